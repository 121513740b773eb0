package com.fennelin.game.sghhr.common;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * The game's start-up screens.
 */
public class UIHelper {

	/** How long the flash screen stays up. */
	public static final long FLASH_MILLIS = 2000;

	private UIHelper() {
	}

	/**
	 * Shows the flash screen over the activity where the config has one, then runs next; without
	 * one, runs next at once.
	 */
	public static void start(Activity activity, IConfig config, final Runnable next) {
		if (!config.isHaveFlashScreen()) {
			next.run();
			return;
		}
		final ImageView flash = new ImageView(activity);
		flash.setBackgroundColor(Color.WHITE);
		flash.setImageResource(config.getFlashScreenId());
		activity.addContentView(flash, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				((ViewGroup) flash.getParent()).removeView(flash);
				next.run();
			}
		}, FLASH_MILLIS);
	}
}
