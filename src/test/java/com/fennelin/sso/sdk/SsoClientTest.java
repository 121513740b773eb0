/*
 * Calls each SSO client API (RegisterAPI, AuthAPI, UserAPI) against a local SSO server started
 * fresh for each test, so names such as "hero" and "taken" are always free. ok and refused check
 * the resultCode and message of each EucApiResult. A raw HTTP post checks the server's sign check
 * without going through the client. Phone verification codes are read back through server.lastCode
 * instead of being texted.
 */
package com.fennelin.sso.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.fennelin.Fixture;
import com.fennelin.androidsdk.util.CommonUtils;
import com.fennelin.sso.sdk.service.AuthBean;
import com.fennelin.sso.sdk.service.CodeConstant;
import com.fennelin.sso.sdk.service.EucApiResult;
import com.fennelin.sso.sdk.service.JUser;
import com.fennelin.sso.sdk.service.Md5SignUtil;
import com.fennelin.sso.sdk.service.RequestInfo;
import com.fennelin.sso.stub.SsoStubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

/** The SSO client: every call against the stand-in, on good input and on refusals. */
@RunWith(RobolectricTestRunner.class)
public class SsoClientTest {

	private SsoStubServer server;
	private Context ctx;
	/**
	 * One default RequestInfo is passed to every call in this class.
	 */
	private final RequestInfo info = new RequestInfo();

	@Before
	public void setUp() throws Exception {
		server = Fixture.startServer();
		ctx = RuntimeEnvironment.getApplication();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * The server's message is the assertion's failure text, so a refused call shows why it failed.
	 */
	private static <T> T ok(EucApiResult<T> result) {
		assertEquals(result.getMessage(), CodeConstant.OK, result.getResultCode());
		return result.getResult();
	}

	private static void refused(String code, String message, EucApiResult<?> result) {
		assertEquals(code, result.getResultCode());
		assertEquals(message, result.getMessage());
	}

	@Test
	public void everyCallAnswersZeroAndItsResult() throws Exception {
		// Auto-registration with needUser true answers the generated password with the user, and
		// the next call logs in with it; generated names start with "fn".
		AuthBean auto = ok(RegisterAPI.autoRegist(true, info, ctx));
		assertNotNull(auto.getUser().getPasswd());
		assertTrue(ok(AuthAPI.login(auto.getUser().getName(), auto.getUser().getPasswd(), true,
				info, ctx)).getUser().getName().startsWith("fn"));

		assertEquals("用户名可用", ok(RegisterAPI.checkName("hero", info, ctx)));
		// A null nickName makes the server use the name as the nickname, which the next assertion
		// checks.
		AuthBean hero = ok(RegisterAPI.registByName("hero", "pw1", true, null, info, ctx));
		String token = hero.getToken().getToken();
		assertEquals("hero", hero.getUser().getNickName());
		assertEquals(hero.getU().getU(),
				ok(AuthAPI.validate(token, hero.getU().getU(), info, ctx)).getU().getU());

		ok(UserAPI.requestBindMobile(token, "13700137000", info, ctx));
		assertNotNull(ok(UserAPI.applyBindMobile(token, "13700137000",
				server.lastCode("13700137000"), info, ctx)));
		JUser nick = new JUser();
		nick.setNickName("英雄");
		assertEquals("英雄", ok(UserAPI.updateUser(token, nick, info, ctx)).getNickName());
		ok(UserAPI.updatePasswd(token, "pw2", info, ctx));
		// Logging in with "pw2" proves the password change took effect.
		ok(AuthAPI.login("hero", "pw2", false, info, ctx));

		ok(AuthAPI.requestResetPass("13700137000", info, ctx));
		AuthBean reset = ok(AuthAPI.applyResetPass("13700137000", "pw3",
				server.lastCode("13700137000"), info, ctx));
		// Resetting the password opens a new session, so its token differs from the one
		// registration gave.
		assertNotEquals(token, reset.getToken().getToken());
		// The server looks up login names first by account name and then by phone number, so the
		// bound number works as a login name.
		ok(AuthAPI.login("13700137000", "pw3", false, info, ctx));
	}

	@Test
	public void refusalsCarryACodeAndTheServersMessage() throws Exception {
		String token = ok(RegisterAPI.registByName("taken", "pw", false, null, info, ctx))
				.getToken().getToken();
		refused(CodeConstant.BUSI_ERROR, "用户名已存在",
				RegisterAPI.registByName("taken", "x", false, null, info, ctx));
		refused(CodeConstant.BUSI_ERROR, "用户名已存在", RegisterAPI.checkName("taken", info, ctx));
		refused(CodeConstant.BUSI_ERROR, "用户名或密码错误",
				AuthAPI.login("taken", "wrong", false, info, ctx));
		refused(CodeConstant.NOT_AUTH, "登录已失效，请重新登录",
				AuthAPI.validate("no-such-token", "", info, ctx));
		// Any call that carries an unknown token is refused with NOT_AUTH before the call itself
		// is handled.
		refused(CodeConstant.NOT_AUTH, "登录已失效，请重新登录",
				UserAPI.updatePasswd("no-such-token", "pw", info, ctx));

		ok(UserAPI.requestBindMobile(token, "13600136000", info, ctx));
		String code = server.lastCode("13600136000");
		// Picks a six-digit code that is sure to differ from the one sent.
		String wrong = code.equals("000000") ? "111111" : "000000";
		refused(CodeConstant.BUSI_ERROR, "验证码错误",
				UserAPI.applyBindMobile(token, "13600136000", wrong, info, ctx));
		// The bind failed because the code was wrong, so no account holds this number and the
		// reset request is refused.
		refused(CodeConstant.BUSI_ERROR, "该手机号码未绑定账号",
				AuthAPI.requestResetPass("13600136000", info, ctx));
	}

	@Test
	public void aRequestWhoseSignDoesNotMatchIsRefused() throws Exception {
		Map<String, String> body = new HashMap<String, String>();
		body.put("name", "free");
		String key = CommonUtils.readPropertiesValue(ctx, "signKey");
		String good = Md5SignUtil.sign(body, key);
		// The sign must not depend on map order: a HashMap and a TreeMap with the same entries
		// give the same value.
		assertEquals(good, Md5SignUtil.sign(new java.util.TreeMap<String, String>(body), key));
		assertNotEquals(good, Md5SignUtil.sign(body, key + "x"));

		// A request signed with a different key is answered with resultCode "3001" and "签名错误"; the
		// same body signed with the shared key is answered with "0".
		String answer = post("checkName", "{\"head\":{\"sign\":\"" + Md5SignUtil.sign(body, "other")
				+ "\"},\"body\":{\"name\":\"free\"}}");
		assertTrue(answer, answer.contains("\"resultCode\":\"3001\""));
		assertTrue(answer, answer.contains("签名错误"));
		answer = post("checkName", "{\"head\":{\"sign\":\"" + good + "\"},\"body\":{\"name\":\"free\"}}");
		assertTrue(answer, answer.contains("\"resultCode\":\"0\""));
	}

	/**
	 * Posts raw JSON to the ssoUrl property plus "/" plus the call name. The "\\A" delimiter makes
	 * Scanner return the whole response body as one token.
	 */
	private String post(String call, String json) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(
				CommonUtils.readPropertiesValue(ctx, "ssoUrl") + "/" + call).openConnection();
		conn.setDoOutput(true);
		try (OutputStream out = conn.getOutputStream()) {
			out.write(json.getBytes(StandardCharsets.UTF_8));
		}
		try (Scanner in = new Scanner(conn.getInputStream(), "UTF-8")) {
			return in.useDelimiter("\\A").next();
		}
	}
}
