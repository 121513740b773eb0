package com.fennelin.androidsdk.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.apserver.fox.util.Lg;
import com.fennelin.androidsdk.CallBackImplAccount;
import com.fennelin.androidsdk.data.Constant;
import com.fennelin.androidsdk.ui.ESAccountCenterActivity;
import com.fennelin.sso.sdk.service.AuthBean;
import com.fennelin.sso.sdk.service.CodeConstant;
import com.fennelin.sso.sdk.service.EucApiResult;
import com.fennelin.sso.sdk.service.JUser;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.regex.Pattern;

public class CommonUtils {

	/** The SDK's settings file in the app's assets. */
	public static final String PROPERTIES_FILE = "fennelin_sdk.properties";
	/** The SDK's shared preferences. */
	public static final String SETTINGS_NAME = "fennelin_sdk";
	/** The shared preferences that hold the purchase records. */
	public static final String TRADE_INFO_NAME = "fennelin_trade_info";

	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

	private CommonUtils() {
	}

	/**
	 * An image from the app's assets by file name; null when there is none.
	 */
	public static Bitmap getBitmap(Context context, String name) {
		try (InputStream in = context.getAssets().open(name)) {
			return BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			Lg.e("no image " + name);
			return null;
		}
	}

	/**
	 * A nine-patch from the app's assets; a file without its chunk is stretched as a bitmap.
	 */
	public static Drawable getNinePatchDrawable(Context context, String name) {
		Bitmap bitmap = getBitmap(context, name);
		byte[] chunk = bitmap == null ? null : bitmap.getNinePatchChunk();
		if (chunk != null && NinePatch.isNinePatchChunk(chunk)) {
			return new NinePatchDrawable(context.getResources(), bitmap, chunk, new Rect(), name);
		}
		return new BitmapDrawable(context.getResources(), bitmap);
	}

	public static void postShowMsg(Context context, String msg, Handler handler) {
		Message message = handler.obtainMessage();
		message.what = Constant.HANDLER_TOAST_MSG;
		message.obj = msg;
		message.sendToTarget();
	}

	/**
	 * The token of the saved login, as the first element; null when none is saved.
	 */
	public static String[] getToken(Context context) {
		AuthBean bean = new CallBackImplAccount(null, null).getAuthBean(context);
		if (bean == null || bean.getToken() == null) {
			return null;
		}
		return new String[] { bean.getToken().getToken() };
	}

	/**
	 * The length with every full-width character counted twice.
	 */
	public static int uniLength(String s) {
		int length = 0;
		for (int i = 0; i < s.length(); i++) {
			length += isHalfChar(s.charAt(i)) ? 1 : 2;
		}
		return length;
	}

	/**
	 * Whether every character is half-width.
	 */
	public static boolean isHalfChar(String s) {
		return uniLength(s) == s.length();
	}

	private static boolean isHalfChar(char c) {
		return c <= '\u00ff' || (c >= '\uff61' && c <= '\uff9f');
	}

	/**
	 * An eleven-digit mainland mobile number: 1, then 3 to 9, then nine digits.
	 */
	public static boolean isMobileNumber(String phone) {
		return MOBILE.matcher(phone).matches();
	}

	public static boolean hasSdcard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * A value of the SDK's properties file; null when the file or the key is missing.
	 */
	public static String readPropertiesValue(Context context, String key) {
		Properties properties = new Properties();
		try (InputStream in = context.getAssets().open(PROPERTIES_FILE)) {
			properties.load(in);
		} catch (IOException e) {
			Lg.e("no " + PROPERTIES_FILE);
		}
		return properties.getProperty(key);
	}

	public static SharedPreferences getSettings(Context context) {
		return context.getSharedPreferences(SETTINGS_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * Clears the stored purchase records and says so.
	 */
	public static void deleteTradeInfo(Handler handler, Context context) {
		context.getSharedPreferences(TRADE_INFO_NAME, Context.MODE_PRIVATE).edit().clear()
				.commit();
		postShowMsg(context, "购买记录已清除", handler);
	}

	/**
	 * A new session: saved, and its user kept for the account center.
	 *
	 * @param isLogin the session was the saved login, validated again: welcome the user back
	 */
	public static boolean dealResult(EucApiResult<AuthBean> result, Activity activity,
			Handler handler, boolean isLogin) {
		if (!isOk(result, activity, handler)) {
			return false;
		}
		AuthBean bean = result.getResult();
		new CallBackImplAccount(activity, handler).saveUserBean(bean, activity);
		ESAccountCenterActivity.user_info = bean.getUser();
		if (isLogin && bean.getUser() != null) {
			postShowMsg(activity, "欢迎您回来！" + bean.getUser().getName(), handler);
		}
		return true;
	}

	public static boolean dealStringResult(EucApiResult<String> result, Activity activity,
			Handler handler) {
		return isOk(result, activity, handler);
	}

	public static boolean dealJUserResult(EucApiResult<JUser> result, Activity activity,
			Handler handler) {
		if (!isOk(result, activity, handler)) {
			return false;
		}
		ESAccountCenterActivity.user_info = result.getResult();
		return true;
	}

	/**
	 * The password was reset: the session that comes with it is saved.
	 */
	public static boolean dealChangePwResult(EucApiResult<AuthBean> result, Activity activity,
			Handler handler) {
		return dealResult(result, activity, handler, false);
	}

	/**
	 * A free name shows the check image (110).
	 */
	public static boolean dealCheckResult(EucApiResult<String> result, Activity activity,
			Handler handler) {
		if (!isOk(result, activity, handler)) {
			return false;
		}
		handler.sendEmptyMessage(Constant.HANDLER_CHECK_USERNAME_SUCCESS);
		return true;
	}

	public static boolean quickLogin(EucApiResult<AuthBean> result, Activity activity,
			Handler handler) {
		return dealResult(result, activity, handler, false);
	}

	/**
	 * Ends the loading dialog (3); an answer other than "0" first shows the server's message (5).
	 */
	private static boolean isOk(EucApiResult<?> result, Context context, Handler handler) {
		boolean ok = CodeConstant.OK.equals(result.getResultCode());
		if (!ok) {
			postShowMsg(context, result.getMessage(), handler);
		}
		handler.sendEmptyMessage(Constant.HANDLER_DISMISS_LOADING_DIALOG_MSG);
		return ok;
	}
}
