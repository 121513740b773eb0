/*
 * Runs the account SDK end to end under Robolectric against a SsoStubServer at the configured SSO
 * address. It covers StartESAccountCenter's static calls, then each ESAccountCenterActivity screen
 * opened by its view type, driven through UIHelper's static fields and clicks on shown text.
 * Results from worker threads are awaited with Fixture.waitFor, which idles the main looper
 * between checks. They are verified through toasts, titles, the saved AuthBean, and direct AuthAPI
 * or UserAPI calls to the server.
 */
package com.fennelin.androidsdk;

import static com.fennelin.Fixture.click;
import static com.fennelin.Fixture.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.apserver.fox.service.APService;
import com.fennelin.Fixture;
import com.fennelin.androidsdk.data.Constant;
import com.fennelin.androidsdk.ui.ESAccountCenterActivity;
import com.fennelin.androidsdk.ui.UIHelper;
import com.fennelin.androidsdk.util.CommonUtils;
import com.fennelin.sso.sdk.AuthAPI;
import com.fennelin.sso.sdk.UserAPI;
import com.fennelin.sso.sdk.service.AuthBean;
import com.fennelin.sso.stub.SsoStubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The account SDK: StartESAccountCenter's calls and the account center's screens. */
@RunWith(RobolectricTestRunner.class)
public class AccountCenterTest {

	/**
	 * Started in setUp and stopped in tearDown, around every test.
	 */
	private SsoStubServer server;
	private Activity host;
	/**
	 * Main-looper handler passed to every StartESAccountCenter call.
	 */
	private Handler handler;

	@Before
	public void setUp() throws Exception {
		server = Fixture.startServer();
		host = Robolectric.buildActivity(Activity.class).setup().get();
		handler = new Handler(Looper.getMainLooper());
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Reads the session the SDK last saved for the host, through a new CallBackImplAccount. Tests
	 * compare its user name and token.
	 */
	private AuthBean saved() {
		return new CallBackImplAccount(host, handler).getAuthBean(host);
	}

	/**
	 * Opens the center on one screen and idles the main looper so posted setup work runs. The test
	 * then works through UIHelper's static fields, which refer to the screen opened last.
	 */
	private ESAccountCenterActivity center(int viewType) {
		ESAccountCenterActivity center = Robolectric.buildActivity(ESAccountCenterActivity.class,
				new Intent().putExtra(Constant.VIEW_TYPE, viewType)).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return center;
	}

	private static View screen(Activity a) {
		return a.getWindow().getDecorView();
	}

	/**
	 * Passes only when the latest toast shows exactly this text.
	 */
	private static void toastSays(final String text) throws Exception {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	private static void titleSays(final String text) throws Exception {
		waitFor(() -> text.contentEquals(UIHelper.getTitle().getText()));
	}

	/**
	 * Binds a phone to the logged-in account in the two steps the server requires, taking the
	 * texted code from the server's record. applyBindMobile must answer "0".
	 */
	private void bindPhone(String phone) throws Exception {
		String token = StartESAccountCenter.getLoginToken(host);
		UserAPI.requestBindMobile(token, phone, Constant.getRequestInfo(host), host);
		assertEquals("0", UserAPI.applyBindMobile(token, phone, server.lastCode(phone),
				Constant.getRequestInfo(host), host).getResultCode());
	}

	/**
	 * With nothing saved the token is empty, so the first login registers an account named "fn…"
	 * and starts APService. A second login keeps the same token, so the saved session is validated
	 * rather than replaced.
	 */
	@Test
	public void loginRegistersThenValidatesSavedSession() {
		assertEquals("", StartESAccountCenter.getLoginToken(host));
		assertTrue(StartESAccountCenter.login(host, handler));
		String token = StartESAccountCenter.getLoginToken(host);
		assertFalse(token.isEmpty());
		assertTrue(saved().getUser().getName().startsWith("fn"));
		assertEquals(APService.class.getName(),
				shadowOf(host.getApplication()).getNextStartedService().getComponent().getClassName());

		assertTrue(StartESAccountCenter.login(host, handler));
		assertEquals(token, StartESAccountCenter.getLoginToken(host));
	}

	/**
	 * doVerifylogin is false before any login. After only the saved token is replaced, both checks
	 * fail, yet getLoginToken still returns the forged value, because it reads storage rather than
	 * asking the server.
	 */
	@Test
	public void verifyAcceptsSavedSessionAndRefusesForged() {
		assertFalse(StartESAccountCenter.doVerifylogin(host, handler));
		StartESAccountCenter.login(host, handler);
		assertTrue(StartESAccountCenter.verifylogin(host, handler));
		assertTrue(StartESAccountCenter.doVerifylogin(host, handler));

		AuthBean forged = saved();
		forged.setToken(new AuthBean.Token("forged"));
		new CallBackImplAccount(host, handler).saveUserBean(forged, host);
		assertFalse(StartESAccountCenter.verifylogin(host, handler));
		assertFalse(StartESAccountCenter.doVerifylogin(host, handler));
		assertEquals("forged", StartESAccountCenter.getLoginToken(host));
	}

	/**
	 * On screen 15, the editor action 0xff runs the name check, and its icon turns visible for a
	 * free name. Registering closes the screen and saves the new user. Checking the same name
	 * again gives the taken-name toast and hides the icon. Auto-generation replaces the token and
	 * saves an "fn" name.
	 */
	@Test
	public void registerScreenChecksNameRegistersAndAutoRegisters() throws Exception {
		StartESAccountCenter.login(host, handler);
		final ESAccountCenterActivity center = center(15);
		titleSays("账号注册");
		UIHelper.ed_1.setText("player01");
		UIHelper.ed_1.onEditorAction(0xff);
		waitFor(() -> UIHelper.name_check_img.getVisibility() == View.VISIBLE);
		UIHelper.ed_2.setText("secret1");
		click(screen(center), "马上注册");
		waitFor(center::isFinishing);
		assertEquals("player01", saved().getUser().getName());

		center(15);
		UIHelper.ed_1.setText("player01");
		UIHelper.ed_1.onEditorAction(0xff);
		toastSays("用户名已存在");
		assertEquals(View.GONE, UIHelper.name_check_img.getVisibility());

		final String before = StartESAccountCenter.getLoginToken(host);
		click(screen(center(15)), "自动生成账号");
		waitFor(() -> !before.equals(StartESAccountCenter.getLoginToken(host)));
		assertTrue(saved().getUser().getName().startsWith("fn"));
	}

	/**
	 * Screen 14 masks the password field. A wrong password leaves the screen open with an error
	 * toast, and the right one closes it. The last account made before opening is auto-registered,
	 * so the saved user becomes player02 only through this login.
	 */
	@Test
	public void loginScreenRefusesWrongPasswordAndLogsIn() throws Exception {
		StartESAccountCenter.registByName(host, handler, "player02", "pw2");
		StartESAccountCenter.autoRegister(host, handler);
		final ESAccountCenterActivity center = center(14);
		titleSays("账号登录");
		assertTrue(UIHelper.ed_2.getTransformationMethod() instanceof PasswordTransformationMethod);
		UIHelper.ed_1.setText("player02");
		UIHelper.ed_2.setText("wrong");
		click(screen(center), "登录");
		toastSays("用户名或密码错误");
		assertFalse(center.isFinishing());

		UIHelper.ed_2.setText("pw2");
		click(screen(center), "登录");
		waitFor(center::isFinishing);
		assertEquals("player02", saved().getUser().getName());
	}

	/**
	 * On screen 10, asking for a code opens a dialog offering manual entry. A broadcast text
	 * carrying the code then fills ed_2 without typing. After binding, requestResetPass answering
	 * "0" for the phone shows the binding reached the server.
	 */
	@Test
	public void bindPhoneFillsCodeFromSmsAndBinds() throws Exception {
		StartESAccountCenter.login(host, handler);
		final String phone = "13800138000";
		ESAccountCenterActivity center = center(10);
		UIHelper.ed_1.setText(phone);
		click(screen(center), "获取验证码");
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(Fixture.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
				"手动输入") != null);
		waitFor(() -> server.lastCode(phone) != null);
		String code = server.lastCode(phone);

		// Fixture.smsIntent builds a one-PDU SMS_RECEIVED broadcast. The code sits inside other
		// text, so the screen has to pick it out.
		center.sendBroadcast(Fixture.smsIntent("10690000", "您的验证码是" + code + "，请勿告诉他人"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(code, UIHelper.ed_2.getText().toString());

		click(screen(center), "绑定手机号码");
		titleSays("账号管理");
		assertEquals("0", AuthAPI.requestResetPass(phone, Constant.getRequestInfo(host), host)
				.getResultCode());
	}

	/**
	 * Screen 16 saves a nickname on the editor action, and the new value must show in both the
	 * static user_info and ed_1. Screen 17 then sets a password, which is proved by a direct login
	 * with it.
	 */
	@Test
	public void nicknameAndPasswordChangeReachServer() throws Exception {
		StartESAccountCenter.login(host, handler);
		String name = saved().getUser().getName();
		ESAccountCenterActivity center = center(16);
		UIHelper.ed_1.setText("新昵称");
		UIHelper.ed_1.onEditorAction(0xff);
		waitFor(() -> "新昵称".equals(ESAccountCenterActivity.user_info.getNickName())
				&& "新昵称".equals(UIHelper.ed_1.getText().toString()));

		center = center(17);
		titleSays("修改密码");
		UIHelper.ed_1.setText("newpass1");
		click(screen(center), "设置密码");
		titleSays("账号管理");
		assertEquals("0", AuthAPI.login(name, "newpass1", false, Constant.getRequestInfo(host),
				host).getResultCode());
	}

	/**
	 * Screen 19 requests a reset code for the bound phone and moves to the change-password form.
	 * Its ed_2 takes that code, and the new password then works for the original name.
	 */
	@Test
	public void findPasswordByPhoneResetsIt() throws Exception {
		StartESAccountCenter.login(host, handler);
		String name = saved().getUser().getName();
		final String phone = "13900139000";
		bindPhone(phone);
		ESAccountCenterActivity center = center(19);
		titleSays("找回密码");
		UIHelper.ed_1.setText(phone);
		click(screen(center), "找回密码");
		// The code field must exist before it is filled, so the wait covers ed_2 as well as the
		// title.
		waitFor(() -> "修改密码".contentEquals(UIHelper.getTitle().getText())
				&& UIHelper.ed_2 != null);
		UIHelper.ed_1.setText("reset99");
		UIHelper.ed_2.setText(server.lastCode(phone));
		click(screen(center), "设置密码");
		titleSays("账号管理");
		assertEquals("0", AuthAPI.login(name, "reset99", false, Constant.getRequestInfo(host),
				host).getResultCode());
	}

	/**
	 * Four start calls each queue an ESAccountCenterActivity intent. The queue returns them latest
	 * first, so only the last intent read, from the first call, carries type 14, and the other
	 * three carry 16.
	 */
	@Test
	public void startCallsAndNavigationMessages() throws Exception {
		StartESAccountCenter.login(host, handler);
		StartESAccountCenter.startESAccountCenterActivity(host, 14);
		StartESAccountCenter.startPortraitActivity(host);
		StartESAccountCenter.startLandscapeActivity(host);
		StartESAccountCenter.startEsCenter(host);
		int[] expected = { 16, 16, 16, 14 }; // latest first
		for (int type : expected) {
			Intent intent = shadowOf(host).getNextStartedActivity();
			assertEquals(ESAccountCenterActivity.class.getName(), intent.getComponent().getClassName());
			assertEquals(type, intent.getIntExtra(Constant.VIEW_TYPE, 0));
		}

		// Screen 20's opt-out button finishes the center and stores false under
		// KEY_NEED_NOTICE_BIND_PHONE.
		ESAccountCenterActivity center = center(20);
		titleSays("账号安全提醒");
		click(screen(center), "不再提醒我");
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(center.isFinishing());
		assertFalse(CommonUtils.getSettings(host).getBoolean(Constant.KEY_NEED_NOTICE_BIND_PHONE, true));

		// Checks navigation: screen 29's switch-account button leads to the login title, screen 30
		// opens quick login, and screen 17's back button returns to account management.
		click(screen(center(29)), "更换账号");
		titleSays("账号登录");
		center(30);
		titleSays("快速登录");
		center = center(17);
		click(screen(center), "返回");
		titleSays("账号管理");

		// The center's static handler, read by reflection. Message 9 sets the title from obj, 5
		// toasts obj, and 4 finishes the center opened last.
		Handler centerHandler = ReflectionHelpers.getStaticField(ESAccountCenterActivity.class,
				"mHandler");
		centerHandler.obtainMessage(9, "标题").sendToTarget();
		titleSays("标题");
		centerHandler.obtainMessage(5, "提示").sendToTarget();
		toastSays("提示");
		Message close = centerHandler.obtainMessage(4);
		close.sendToTarget();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(center.isFinishing());
	}

	/**
	 * Every refusal must appear as a toast: empty fields, a full-width password, a nine-character
	 * name, an eleven-digit number not taken as a phone, and empty or full-width new passwords.
	 * ShadowToast.reset is needed because the next refusal repeats the same text, which toastSays
	 * would otherwise match at once. The saved session must survive all of it.
	 */
	@Test
	public void formRulesRefuseBadInputOnTheScreen() throws Exception {
		StartESAccountCenter.login(host, handler);
		View register = screen(center(15));
		click(register, "马上注册");
		toastSays("信息填写不完全");
		UIHelper.ed_1.setText("abc");
		UIHelper.ed_2.setText("ｐａｓｓ");
		click(register, "马上注册");
		toastSays("输入不规范，请重新输入");
		ShadowToast.reset();
		UIHelper.ed_1.setText("一二三四五六七八九");
		UIHelper.ed_2.setText("pass");
		click(register, "马上注册");
		toastSays("输入不规范，请重新输入");

		View bind = screen(center(10));
		UIHelper.ed_1.setText("12345678901");
		click(bind, "获取验证码");
		toastSays("请输入正确的手机号码");

		View change = screen(center(17));
		click(change, "设置密码");
		toastSays("密码不能为空");
		UIHelper.ed_1.setText("ｐａｓｓ");
		click(change, "设置密码");
		toastSays("密码不能有全角字符");
		assertNotEquals(null, saved());
	}
}
