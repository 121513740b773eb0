package com.alipay.securepay;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.util.Log;

/**
 * Stand-in for the Alipay secure-pay service (billing). It takes an order as a string in a
 * first-call transaction and answers "fail": nothing is paid. Only a test's own call to
 * setPaid(true) makes it answer "success".
 */
public class SecurePayService extends Service {

	private static volatile boolean paid;

	/** For tests only. */
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return new Binder() {
			@Override
			protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
				Log.i("SecurePayService", "order " + data.readString());
				reply.writeString(paid ? "success" : "fail");
				return true;
			}
		};
	}
}
