/*
 * Keeps at most one dialog, in a static field: opening one first dismisses the current one, and
 * dismiss clears the field. Every view step goes through onMain. Calls from worker threads are
 * therefore posted to the main looper in call order, so a dismiss queued before a show still runs
 * first.
 */
package com.fennelin.androidsdk.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The SDK's one loading dialog. Safe from any thread: the work is done on the main thread.
 */
public class LoadingDialog {

	/**
	 * Null when no dialog is up; read and written only inside runnables run on the main thread.
	 */
	private static Dialog dialog;

	private LoadingDialog() {
	}

	/**
	 * context must be able to host a window, such as an Activity, for the dialog to show.
	 */
	public static void show(Context context, String msg, boolean cancelable) {
		open(context, msg, null, cancelable);
	}

	/**
	 * @param showButton whether the dialog has a button, labelled btnText, that closes it (as
	 *            "手动输入" where the code is typed by hand)
	 */
	public static void show(Activity activity, Handler handler, boolean showButton, String msg,
			String btnText, boolean cancelable) {
		// Without a button, btnText is passed on as null, which open reads as no button.
		open(activity, msg, showButton ? btnText : null, cancelable);
	}

	public static void dismiss() {
		onMain(new Runnable() {
			@Override
			public void run() {
				if (dialog != null) {
					dialog.dismiss();
					dialog = null;
				}
			}
		});
	}

	private static void open(final Context context, final String msg, final String btnText,
			final boolean cancelable) {
		// Queued ahead of the new dialog's runnable, so the old dialog is gone before the new one
		// is stored.
		dismiss();
		onMain(new Runnable() {
			@Override
			public void run() {
				LinearLayout layout = new LinearLayout(context);
				layout.setOrientation(LinearLayout.VERTICAL);
				// These values are in pixels.
				layout.setPadding(30, 30, 30, 30);
				layout.setBackgroundColor(Color.WHITE);
				layout.addView(new ProgressBar(context));
				TextView text = new TextView(context);
				text.setText(msg);
				text.setTextColor(Color.BLACK);
				layout.addView(text);
				if (btnText != null) {
					Button button = new Button(context);
					button.setText(btnText);
					button.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Goes through the static dismiss, so the field is cleared too.
							dismiss();
						}
					});
					layout.addView(button);
				}
				dialog = new Dialog(context);
				dialog.setContentView(layout);
				dialog.setCancelable(cancelable);
				dialog.show();
			}
		});
	}

	private static void onMain(Runnable r) {
		// A thread without a looper has myLooper() null, so it posts as well.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			r.run();
		} else {
			new Handler(Looper.getMainLooper()).post(r);
		}
	}
}
