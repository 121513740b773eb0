/*
 * Sends a text through SmsManager and reports its sent status, and pulls a numeric code out of any
 * received-SMS broadcast it is given; both results go to the one handler. sendSMS registers the
 * receiver for the sent action, and the first status broadcast unregisters it.
 */
package com.fennelin.androidsdk;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Telephony;
import android.telephony.SmsManager;
import android.telephony.SmsMessage;

import com.fennelin.androidsdk.data.Constant;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads verification codes out of arriving texts (108 with the code), and sends the SMS payment,
 * reporting the send result as HANDLER_SEND_MSG with the result code in arg1.
 */
public class SMSReceiver extends BroadcastReceiver {

	public static final String ACTION_SMS_SENT = "com.fennelin.androidsdk.SMS_SENT";

	/**
	 * Takes the first run of four to eight digits: "code 123456, valid 5 min" gives 123456, and
	 * 1234567890 gives its first eight digits, 12345678.
	 */
	private static final Pattern CODE = Pattern.compile("\\d{4,8}");

	private final Handler handler;
	private final Context context;

	public SMSReceiver(Handler handler, Context context) {
		this.handler = handler;
		this.context = context;
	}

	@Override
	public void onReceive(Context ctx, Intent intent) {
		if (ACTION_SMS_SENT.equals(intent.getAction())) {
			// Undoes the registration made in sendSMS.
			context.unregisterReceiver(this);
			// getResultCode is Activity.RESULT_OK when the text left, otherwise an SmsManager
			// error code.
			Message msg = handler.obtainMessage(Constant.HANDLER_SEND_MSG, getResultCode(), 0);
			msg.sendToTarget();
		} else if (Constant.SMS_RECEIVED_ACTION.equals(intent.getAction())) {
			// A long text arrives in several parts, so the bodies are joined first and a code
			// split across parts still matches.
			StringBuilder text = new StringBuilder();
			for (SmsMessage sms : Telephony.Sms.Intents.getMessagesFromIntent(intent)) {
				text.append(sms.getMessageBody());
			}
			Matcher code = CODE.matcher(text);
			if (code.find()) {
				handler.obtainMessage(Constant.HANDLER_GET_VAL_NUM_RESULT, code.group())
						.sendToTarget();
			}
		}
	}

	public void sendSMS(String number, String content) {
		Intent sent = new Intent(ACTION_SMS_SENT).setPackage(context.getPackageName());
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every send;
		// FLAG_IMMUTABLE is required from Android 12.
		PendingIntent sentIntent = PendingIntent.getBroadcast(context, 0, sent,
				PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
		IntentFilter filter = new IntentFilter(ACTION_SMS_SENT);
		// The exported flag exists only from Android 13; older versions take the two-argument
		// form.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			context.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			context.registerReceiver(this, filter);
		}
		// Registration comes first so the receiver is listening when the status arrives; with no
		// delivery intent, only the sent result is reported.
		SmsManager.getDefault().sendTextMessage(number, null, content, sentIntent, null);
	}
}
