package com.fennelin.androidsdk.ali;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Parcel;

import com.apserver.fox.util.Lg;
import com.fennelin.androidsdk.data.Constant;

/**
 * Hands an order to the Alipay secure-pay service. The service takes the order as a string in a
 * first-call transaction and answers Constant.FLAG_TRADE_RESULT_SUC for a completed payment, any
 * other string for one that did not complete.
 */
public class MobileSecurePayer {

	public static final String ACTION_SECURE_PAY = "com.alipay.securepay.PAY";
	public static final String KEY_REDIRECT_URL = "redirectUrl";

	/**
	 * @return whether the order was handed over; the service's answer is then posted to the
	 *         handler as what, with the answer as obj and redirectUrl in the data
	 */
	public boolean pay(final String orderInfo, final Handler handler, final int what,
			final Activity activity, final String redirectUrl) {
		Intent intent = new Intent(ACTION_SECURE_PAY);
		ResolveInfo service = activity.getPackageManager().resolveService(intent, 0);
		if (service == null) {
			return false;
		}
		intent.setClassName(service.serviceInfo.packageName, service.serviceInfo.name);
		ServiceConnection connection = new ServiceConnection() {
			@Override
			public void onServiceConnected(ComponentName name, final IBinder binder) {
				final ServiceConnection self = this;
				new Thread() {
					public void run() {
						String answer = Constant.FLAG_TRADE_RESULT_FAIL;
						Parcel data = Parcel.obtain();
						Parcel reply = Parcel.obtain();
						try {
							data.writeString(orderInfo);
							binder.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
							answer = reply.readString();
						} catch (Exception e) {
							Lg.e("secure pay failed: " + e);
						} finally {
							data.recycle();
							reply.recycle();
						}
						activity.unbindService(self);
						Message msg = handler.obtainMessage(what, answer);
						Bundle bundle = new Bundle();
						bundle.putString(KEY_REDIRECT_URL, redirectUrl);
						msg.setData(bundle);
						msg.sendToTarget();
					}
				}.start();
			}

			@Override
			public void onServiceDisconnected(ComponentName name) {
			}
		};
		return activity.bindService(intent, connection, Context.BIND_AUTO_CREATE);
	}
}
