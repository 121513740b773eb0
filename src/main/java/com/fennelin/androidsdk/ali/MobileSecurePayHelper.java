/*
 * Asks the package manager whether any installed service answers the secure-pay action;
 * MobileSecurePayer.pay makes the same check first, so false here means pay returns false without
 * binding.
 */
package com.fennelin.androidsdk.ali;

import android.app.Activity;
import android.content.Intent;

/**
 * Tells whether the Alipay secure-pay service is installed.
 */
public class MobileSecurePayHelper {

	private final Activity mActivity;

	public MobileSecurePayHelper(Activity activity) {
		this.mActivity = activity;
	}

	public boolean detectMobile_sp() {
		return mActivity.getPackageManager().resolveService(
				new Intent(MobileSecurePayer.ACTION_SECURE_PAY), 0) != null;
	}
}
