/*
 * Runs the account-center login for this channel on top of BaseLoginActivity and hands each new
 * token to loginHelper. doLogin does the first login. onResume checks the session again whenever
 * the screen comes back, and reports a token only if it differs from the last one sent. onResume
 * also starts the floating SuspensionService, and onPause stops it, so the service runs only while
 * this screen is in front. Once login succeeds, the starter opens GameEntryActivity and closes
 * this screen.
 */
package com.fennelin.game.sghhr.yingyongbao2;

import android.app.Activity;
import android.content.Intent;

import com.fennelin.androidsdk.StartESAccountCenter;
import com.fennelin.bbs.SuspensionService;
import com.fennelin.game.ldsg.GameEntryActivity;
import com.fennelin.game.sghhr.common.BaseLoginActivity;
import com.fennelin.game.sghhr.common.IConfig;
import com.fennelin.game.sghhr.common.IStartGameEntryActivity;
import com.fennelin.game.sghhr.common.ProgressLoading;

public class LoginCenterActivity extends BaseLoginActivity {

	/**
	 * Last token passed to loginSuccCallBack; if the user comes back from the account center with
	 * the same token, onResume does not report it again.
	 */
	private String lastToken;
	private boolean isLoginCenter = false;

	@Override
	protected void initSDK() {

	}

	@Override
	protected void doLogin() {
		ProgressLoading.startProgress(instance, "正在登陆...");
		isLoginCenter = StartESAccountCenter.login(instance, mHandler);
		// When login fails, signOut runs and no token is read.
		if (!isLoginCenter) {
			loginHelper.signOut();
		} else {
			String token = StartESAccountCenter.getLoginToken(instance);
			lastToken = token;
			loginHelper.loginSuccCallBack(instance, token);
		}
	}

	/**
	 * Set when the account center is opened and cleared in onResume, so taps before the screen
	 * resumes open it only once.
	 */
	private boolean isClickUserCenter = false;

	@Override
	protected void accountManager() {
		if (!isClickUserCenter) {
			isClickUserCenter = true;
			StartESAccountCenter.startPortraitActivity(instance);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stopped here to match the startService in onResume.
		Intent intent = new Intent(this, SuspensionService.class);
		stopService(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		isClickUserCenter = false;
		
		boolean isLogin = StartESAccountCenter.doVerifylogin(instance, mHandler);
		
		if (isLogin) {
			String token = StartESAccountCenter.getLoginToken(instance);
				// A null lastToken means no token has been reported yet, so the first verified
				// token is always passed on.
				if (lastToken == null || !lastToken.equals(token)) {
					lastToken = token;
					loginHelper.loginSuccCallBack(instance, token);
				}
			
		} else {
			loginHelper.signOut();
				ProgressLoading.endProgress();
		}
		
		
		Intent intent_su = new Intent(this, SuspensionService.class);
		startService(intent_su);

	}

	@Override
	protected IConfig getConfig() {
		return new Config();
	}

	@Override
	protected IStartGameEntryActivity getStarter() {
		return new StartGameEntryActivity();
	}

	private class StartGameEntryActivity implements IStartGameEntryActivity {

		@Override
		public void goGameEntryActivity(Activity mActivity) {
			Intent intent = new Intent();
			intent.setClass(mActivity, GameEntryActivity.class);
			mActivity.startActivity(intent);
			mActivity.finish();
			// 设置Activity动画效果
			overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
		}

	}

}
