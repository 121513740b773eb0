/*
 * Shows the splash layout, then lets UIHelper.start run with this channel's Config. Its callback
 * runs runWorkflow on a new background thread and logs a "loading" analytics event.
 * jumpToLoginCenterActivity moves on to the login screen and finishes the splash.
 */
package com.fennelin.game.sghhr.yingyongbao2;

import android.content.Intent;
import android.os.Bundle;

import com.fennelin.game.sghhr.common.BaseSplashActivity;
import com.fennelin.game.sghhr.common.UIHelper;
import com.umeng.analytics.MobclickAgent;

public class SplashActivity extends BaseSplashActivity{

	private SplashActivity mActivity;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_splash);
		
		mActivity = this;
		init();
		UIHelper.start(mActivity,new Config(), new Runnable() {
			
			@Override
			public void run() {
				// Runs the workflow off the UI thread so the splash stays responsive.
				new Thread(){
					@Override
					public void run() {
						runWorkflow();
					}
				}.start();
				MobclickAgent.onEvent(mActivity, "loading");
			}
		});
		
	}
	
	/**
	 * Posts the switch to the UI thread, so it can be called from any thread, including the
	 * workflow thread.
	 */
	public void jumpToLoginCenterActivity() {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Intent intent = new Intent(SplashActivity.this,
						LoginCenterActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				finish();
				overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
			}
		});
	}

}
