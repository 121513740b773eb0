/*
 * Starts an SMS payment from page script. startSmsPay shows a loading dialog and records the
 * call's arguments in static fields. It then hands the send to a new SMSReceiver bound to the
 * Handler. The static getters let other code read back the number, text and error page of the
 * latest request.
 */
package com.fennelin.androidsdk.callback;

import android.content.Context;
import android.os.Handler;
import android.webkit.JavascriptInterface;

import com.fennelin.androidsdk.SMSReceiver;
import com.fennelin.androidsdk.ui.LoadingDialog;

public class AndroidForJS {

    private Context mContext;
    private Handler mHandler;
    /**
     * Static, so these three are shared by every instance. Each startSmsPay call overwrites them,
     * and they read as empty strings before the first call.
     */
    private static String errorRedirectUrl = "";
    private static String number = "";
    private static String sendContent = "";

    public AndroidForJS(Context context, Handler mHandler) {
        this.mContext = context;
        this.mHandler = mHandler;
    }

    /**
     * 通过JS传发送短信的内容，发短信
     * 
     * @param content
     *            发送的短信内容
     * @param numbers
     *            电话号码
     * @param redirectUrl
     *            出错时跳转的页面地址
     */
    @JavascriptInterface
    public void startSmsPay(String content, String numbers, String redirectUrl) {
        LoadingDialog.show(mContext, "正在进行安全支付", false);
        errorRedirectUrl = redirectUrl;
        sendContent = content;
        number = numbers;
        SMSReceiver receiver = new SMSReceiver(mHandler, mContext);
        receiver.sendSMS(number, content);
    }

    public static String getErrorRedirectUrl() {
        return errorRedirectUrl;
    }

    public static String getPhoneNumber() {
        return number;
    }

    public static String getSendContent() {
        return sendContent;
    }

}
