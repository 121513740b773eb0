package com.fennelin.androidsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.apserver.fox.util.Lg;
import com.fennelin.androidsdk.callback.SimpleWebViewCallBackAdapter;
import com.fennelin.androidsdk.data.Constant;
import com.fennelin.sso.sdk.service.AuthBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * The account's callback: keeps the saved login in the app's files, with a copy on the SD card
 * where there is one.
 */
public class CallBackImplAccount extends SimpleWebViewCallBackAdapter {

	private static final long serialVersionUID = 1L;

	/**
	 * The activity and handler are those of the screen that asks; the saved login does not
	 * depend on them.
	 */
	public CallBackImplAccount(Activity activity, Handler handler) {
	}

	/**
	 * The saved login, from the app's files or else the SD copy; null when none is saved.
	 */
	@Override
	public AuthBean getAuthBean(Context context) {
		AuthBean bean = read(Constant.getLoginInfoFile(context));
		return bean != null ? bean : read(Constant.getSDLoginInfoFile());
	}

	@Override
	public void saveUserBean(AuthBean authBean, Context context) {
		write(authBean, Constant.getLoginInfoFile(context));
		write(authBean, Constant.getSDLoginInfoFile());
	}

	private static AuthBean read(File f) {
		if (f == null || !f.isFile()) {
			return null;
		}
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(f))) {
			return (AuthBean) in.readObject();
		} catch (Exception e) {
			Lg.e("login file unreadable: " + e);
			return null;
		}
	}

	private static void write(AuthBean authBean, File f) {
		if (f == null) {
			return;
		}
		f.getParentFile().mkdirs();
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(f))) {
			out.writeObject(authBean);
		} catch (Exception e) {
			Lg.e("login file not written: " + e);
		}
	}
}
