package com.fennelin.game.sghhr.common;

import android.app.Activity;

/**
 * Keeps the login screen's session: the token of the account that logged in, or none. Its calls
 * may come off the main thread; the screen is updated on it.
 */
public class LoginHelper {

	private final BaseLoginActivity screen;
	private volatile String token;

	public LoginHelper(BaseLoginActivity screen) {
		this.screen = screen;
	}

	public void loginSuccCallBack(Activity activity, String token) {
		this.token = token;
		ProgressLoading.endProgress();
		refresh();
	}

	public void signOut() {
		token = null;
		ProgressLoading.endProgress();
		refresh();
	}

	/** The token of the logged-in account; null when signed out. */
	public String getToken() {
		return token;
	}

	private void refresh() {
		screen.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				screen.showLoginState(token);
			}
		});
	}
}
