package com.fennelin;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Telephony;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.fennelin.androidsdk.util.CommonUtils;
import com.fennelin.sso.stub.SsoStubServer;

import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

/** What the tests share: the SSO stand-in, waiting for worker threads, views by text. */
public final class Fixture {

	private Fixture() {
	}

	public static SsoStubServer startServer() throws Exception {
		Context ctx = RuntimeEnvironment.getApplication();
		return SsoStubServer.start(CommonUtils.readPropertiesValue(ctx, "ssoUrl"),
				CommonUtils.readPropertiesValue(ctx, "signKey"));
	}

	/** Runs the main looper until the condition holds; fails after ten seconds. */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("condition not reached");
			}
			Thread.sleep(20);
		}
	}

	/** The view in the tree that shows the text, or null. */
	public static View find(View root, String text) {
		return find(root, v -> shows(v, text));
	}

	private static boolean shows(View v, String text) {
		return v instanceof TextView && text.contentEquals(((TextView) v).getText());
	}

	/** The first view in the tree that matches, or null. */
	public static View find(View root, Predicate<View> match) {
		if (match.test(root)) {
			return root;
		}
		if (root instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) root;
			for (int i = 0; i < group.getChildCount(); i++) {
				View found = find(group.getChildAt(i), match);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Clicks the button that shows the text (else the text's row). */
	public static void click(View root, String text) {
		View view = find(root, v -> v instanceof Button && shows(v, text));
		if (view == null) {
			view = find(root, text);
		}
		if (view == null) {
			throw new AssertionError("no view shows " + text);
		}
		while (!view.hasOnClickListeners()) {
			view = (View) view.getParent();
		}
		view.performClick();
	}

	/** The broadcast of an arriving text: one SMS-DELIVER PDU, UCS-2. */
	public static Intent smsIntent(String from, String body) {
		ByteArrayOutputStream pdu = new ByteArrayOutputStream();
		pdu.write(0); // no service centre
		pdu.write(0x04); // SMS-DELIVER
		pdu.write(from.length());
		pdu.write(0x81);
		String digits = from.length() % 2 == 0 ? from : from + "F";
		for (int i = 0; i < digits.length(); i += 2) {
			pdu.write(Integer.parseInt("" + digits.charAt(i + 1) + digits.charAt(i), 16));
		}
		pdu.write(0); // protocol
		pdu.write(0x08); // UCS-2
		pdu.write(new byte[] { 0x62, 0x21, 0x61, 0x21, 0x00, 0x00, 0x23 }, 0, 7);
		byte[] text = body.getBytes(StandardCharsets.UTF_16BE);
		pdu.write(text.length);
		pdu.write(text, 0, text.length);
		Intent intent = new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION);
		intent.putExtra("pdus", new Object[] { pdu.toByteArray() });
		intent.putExtra("format", "3gpp");
		return intent;
	}
}
