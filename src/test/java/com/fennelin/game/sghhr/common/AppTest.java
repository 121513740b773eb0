/*
 * Drives the app through Robolectric against a local SSO server that is started before each test
 * and stopped after it. walkthrough follows a player from splash to login center to game entry,
 * printing the visible texts of each screen. The other tests cover several cases: login failing
 * with the server down or with a session it refuses, a new token being reported once per change,
 * the account center opening once, the floating service running from resume to pause, and
 * UIHelper.start choosing whether to show a flash screen. Screens are read through texts and
 * driven with Fixture.click, and waitFor holds each test until an asynchronous result is visible.
 */
package com.fennelin.game.sghhr.common;

import static com.fennelin.Fixture.click;
import static com.fennelin.Fixture.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.view.View;
import android.widget.TextView;

import com.fennelin.androidsdk.ui.ESAccountCenterActivity;
import com.fennelin.bbs.SuspensionService;
import com.fennelin.game.ldsg.GameEntryActivity;
import com.fennelin.game.sghhr.yingyongbao2.Config;
import com.fennelin.game.sghhr.yingyongbao2.LoginCenterActivity;
import com.fennelin.game.sghhr.yingyongbao2.SplashActivity;
import com.fennelin.sso.stub.SsoStubServer;
import com.fennelin.Fixture;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/**
 * The app as a player meets it. walkthrough is also the README's start command: it prints
 * what each screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

	/**
	 * Reassigned inside loginFailureSignsOutAndStays each time the server is restarted, so
	 * tearDown stops whichever server was started last.
	 */
	private SsoStubServer server;

	@Before
	public void setUp() throws Exception {
		server = Fixture.startServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void walkthrough() throws Exception {
		// setup() takes the splash through create, start and resume. The splash starts the login
		// center later, so waitFor uses peekNextStartedActivity, which leaves the intent queued
		// for getNextStartedActivity to take.
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		System.out.println("[splash] " + texts(splash.getWindow().getDecorView()));
		final ShadowActivity shadowSplash = shadowOf(splash);
		waitFor(() -> shadowSplash.peekNextStartedActivity() != null);
		Intent next = shadowSplash.getNextStartedActivity();
		assertEquals(LoginCenterActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
		assertEquals("event loading", ShadowLog.getLogsForTag("MobclickAgent").get(0).msg);

		// Built with the splash's own intent, so the login center gets the same extras the splash
		// sent.
		final LoginCenterActivity login = Robolectric.buildActivity(LoginCenterActivity.class, next)
				.setup().get();
		View screen = login.getWindow().getDecorView();
		System.out.println("[login] " + texts(screen));
		assertTrue(texts(screen).contains("未登录"));

		click(screen, "登录");
		// Login finishes asynchronously, so the test waits until loginHelper holds a token before
		// reading the screen.
		waitFor(() -> login.loginHelper.getToken() != null);
		System.out.println("[login] " + texts(screen));
		assertTrue(texts(screen).contains("已登录：" + login.loginHelper.getToken()));
		assertEquals(View.VISIBLE, Fixture.find(screen, "账号管理").getVisibility());

		click(screen, "进入游戏");
		// Clicking "进入游戏" starts the game at once, so no wait is needed, and
		// getNextStartedActivity takes that intent from the queue.
		Intent game = shadowOf(login).getNextStartedActivity();
		assertEquals(GameEntryActivity.class.getName(), game.getComponent().getClassName());
		assertTrue(login.isFinishing());
		GameEntryActivity entry = Robolectric.buildActivity(GameEntryActivity.class, game).setup()
				.get();
		String shown = texts(entry.getWindow().getDecorView());
		System.out.println("[game] " + shown);
		// The game entry screen shows the token read back through
		// StartESAccountCenter.getLoginToken, so this checks the token was saved where the game
		// looks for it.
		assertTrue(shown.contains(login.loginHelper.getToken()));
	}

	@Test
	public void loginFailureSignsOutAndStays() throws Exception {
		// The server is stopped before the activity is built, so the first login attempt cannot
		// reach it.
		server.stop();
		ActivityController<LoginCenterActivity> controller = Robolectric
				.buildActivity(LoginCenterActivity.class).setup();
		final LoginCenterActivity login = controller.get();
		View screen = login.getWindow().getDecorView();
		// A one-element array lets the anonymous subclass and the waitFor lambdas share a counter
		// they can change.
		final int[] signOuts = { 0 };
		// The helper is replaced after setup so that clicks go to this counting subclass;
		// super.signOut keeps the normal sign-out behaviour.
		login.loginHelper = new LoginHelper(login) {
			@Override
			public void signOut() {
				super.signOut();
				signOuts[0]++;
			}
		};
		// Nothing saved and the server down: the progress ends and no account action is offered.
		click(screen, "登录");
		waitFor(() -> signOuts[0] == 1 && !progressShowing());
		assertFalse(login.isFinishing());
		assertTrue(texts(screen).contains("未登录"));
		assertEquals(View.GONE, Fixture.find(screen, "进入游戏").getVisibility());
		assertEquals(View.GONE, Fixture.find(screen, "账号管理").getVisibility());

		// A saved session the server no longer knows: refused, and the account center logs in anew.
		server = Fixture.startServer();
		click(screen, "登录");
		waitFor(() -> login.loginHelper.getToken() != null);
		// The server keeps its sessions only in memory, so a restart forgets the saved token and
		// the next check of it answers NOT_AUTH with "登录已失效，请重新登录".
		server.stop();
		server = Fixture.startServer();
		controller.pause().resume();
		click(screen, "登录");
		// Two more sign-outs are expected here (count 1 to 3), together with the refusal toast,
		// before the account center button is offered.
		waitFor(() -> signOuts[0] == 3 && !progressShowing()
				&& "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.VISIBLE, Fixture.find(screen, "账号管理").getVisibility());
		click(screen, "账号管理");
		// Pausing the login screen while the center is in front means the resume on the next step
		// acts as a return from it.
		controller.pause();
		ESAccountCenterActivity center = Robolectric.buildActivity(ESAccountCenterActivity.class,
				shadowOf(login).getNextStartedActivity()).setup().get();
		// The main looper is idled after each click, so each screen change in the center settles
		// before the next click.
		for (String step : new String[] { "更换账号", "更换账号", "注册" }) {
			click(center.getWindow().getDecorView(), step);
			ShadowLooper.idleMainLooper();
		}
		// Fully qualified because the unqualified UIHelper in this package is a different class
		// (see flashScreenOnlyWhereTheConfigAsksForOne). The test fills ed_1 and ed_2 before
		// pressing "马上注册".
		com.fennelin.androidsdk.ui.UIHelper.ed_1.setText("player09");
		com.fennelin.androidsdk.ui.UIHelper.ed_2.setText("secret9");
		click(center.getWindow().getDecorView(), "马上注册");
		waitFor(center::isFinishing);
		controller.resume();
		assertTrue(texts(screen).contains("已登录：" + login.loginHelper.getToken()));
		assertEquals(View.VISIBLE, Fixture.find(screen, "进入游戏").getVisibility());
	}

	/**
	 * True if any dialog Robolectric recorded as shown is a ProgressDialog that is still showing;
	 * false when none were shown.
	 */
	private static boolean progressShowing() {
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog instanceof ProgressDialog && dialog.isShowing()) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void resumeReportsNewTokenOnceAndOpensAccountCenterOnce() throws Exception {
		ActivityController<LoginCenterActivity> controller = Robolectric
				.buildActivity(LoginCenterActivity.class).setup();
		final LoginCenterActivity login = controller.get();
		final java.util.List<String> reported = new java.util.ArrayList<String>();
		// Records every token reported to loginSuccCallBack before passing it on, so the test can
		// count the reports.
		login.loginHelper = new LoginHelper(login) {
			@Override
			public void loginSuccCallBack(android.app.Activity a, String token) {
				reported.add(token);
				super.loginSuccCallBack(a, token);
			}
		};
		click(login.getWindow().getDecorView(), "登录");
		waitFor(() -> reported.size() == 1);

		View screen = login.getWindow().getDecorView();
		click(screen, "账号管理");
		// Clicked twice on purpose: only one account center may start, and the next line checks
		// that no second intent is queued.
		click(screen, "账号管理");
		Intent center = shadowOf(login).getNextStartedActivity();
		assertEquals(ESAccountCenterActivity.class.getName(), center.getComponent().getClassName());
		assertEquals(null, shadowOf(login).getNextStartedActivity());

		// The player changes account in the center; on return the new token is reported once.
		assertTrue(com.fennelin.androidsdk.StartESAccountCenter.autoRegister(login, login.mHandler));
		controller.pause().resume();
		// Two resumes after a single change still give exactly one new report: the first login
		// plus the new token make a list size of 2.
		controller.pause().resume();
		assertEquals(2, reported.size());
		assertEquals(com.fennelin.androidsdk.StartESAccountCenter.getLoginToken(login),
				reported.get(1));
		// After the return, the account center button starts an activity again.
		click(screen, "账号管理");
		assertTrue(shadowOf(login).getNextStartedActivity() != null);
	}

	@Test
	public void floatingServiceRunsOnlyWhileInFront() {
		ActivityController<LoginCenterActivity> controller = Robolectric
				.buildActivity(LoginCenterActivity.class).setup();
		// The service is started once the activity is set up and stopped on pause;
		// getNextStartedService and getNextStoppedService each take their intent from the queue.
		org.robolectric.shadows.ShadowApplication app = shadowOf(controller.get().getApplication());
		assertEquals(SuspensionService.class.getName(),
				app.getNextStartedService().getComponent().getClassName());
		controller.pause();
		assertEquals(SuspensionService.class.getName(),
				app.getNextStoppedService().getComponent().getClassName());
	}

	@Test
	public void flashScreenOnlyWhereTheConfigAsksForOne() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final int[] ran = { 0 };
		Runnable next = () -> ran[0]++;
		// With a plain Config there is no flash screen, so next runs immediately: ran goes from 0
		// to 1.
		UIHelper.start(activity, new Config(), next);
		assertEquals(1, ran[0]);

		UIHelper.start(activity, new Config() {
			@Override
			public boolean isHaveFlashScreen() {
				return true;
			}
		}, next);
		// With the flash screen on, an ImageView becomes the first child of the content view and
		// next has not run yet.
		ViewGroup content = activity.findViewById(android.R.id.content);
		assertEquals(1, ran[0]);
		assertTrue(content.getChildAt(0) instanceof ImageView);
		// Advancing the main looper by FLASH_MILLIS lets the delayed step run: ran becomes 2 and
		// the image is removed, leaving the content view empty.
		ShadowLooper.idleMainLooper(UIHelper.FLASH_MILLIS, TimeUnit.MILLISECONDS);
		assertEquals(2, ran[0]);
		assertEquals(0, content.getChildCount());
	}

	/**
	 * Collects the text of each TextView whose own visibility is VISIBLE; the visibility of parent
	 * views is not checked. The predicate always returns false, so it only gathers text and never
	 * picks a view. Texts "A" and "B" give "A | B |", because trim drops only the trailing space.
	 */
	private static String texts(View view) {
		StringBuilder out = new StringBuilder();
		Fixture.find(view, v -> {
			if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
				out.append(((TextView) v).getText()).append(" | ");
			}
			return false;
		});
		return out.toString().trim();
	}
}
