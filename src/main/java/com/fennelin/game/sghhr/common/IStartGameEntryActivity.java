package com.fennelin.game.sghhr.common;

import android.app.Activity;

/**
 * Opens the game itself from the login screen.
 */
public interface IStartGameEntryActivity {

	void goGameEntryActivity(Activity mActivity);
}
