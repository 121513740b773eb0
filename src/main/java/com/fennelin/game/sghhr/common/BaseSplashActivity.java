package com.fennelin.game.sghhr.common;

import android.app.Activity;
import android.os.SystemClock;

/**
 * The splash screen's start-up: init() when its view is up, runWorkflow() off the main thread,
 * which ends in jumpToLoginCenterActivity().
 */
public abstract class BaseSplashActivity extends Activity {

	/** The least time the splash stays up, from init(). */
	public static final long SPLASH_MILLIS = 1000;

	private long startTime;

	protected void init() {
		startTime = SystemClock.uptimeMillis();
	}

	/**
	 * Waits out the rest of the splash time, then leaves for the login screen.
	 */
	protected void runWorkflow() {
		long left = SPLASH_MILLIS - (SystemClock.uptimeMillis() - startTime);
		if (left > 0) {
			SystemClock.sleep(left);
		}
		jumpToLoginCenterActivity();
	}

	public abstract void jumpToLoginCenterActivity();
}
