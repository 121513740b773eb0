/*
 * Keeps at most one progress dialog up. Start and end post their work to the main looper, so the
 * static dialog is only touched there, and each start first closes any dialog still showing.
 */
package com.fennelin.game.sghhr.common;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * The game's progress dialog. Safe from any thread: the work is done on the main thread.
 */
public class ProgressLoading {

	private static ProgressDialog dialog;

	private ProgressLoading() {
	}

	public static void startProgress(final Context context, final String msg) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				close();
				// The arguments mean no title, an indeterminate spinner, and a dialog the user can
				// cancel.
				dialog = ProgressDialog.show(context, null, msg, true, true);
			}
		});
	}

	public static void endProgress() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				close();
			}
		});
	}

	private static void close() {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}
}
