package com.fennelin.sso.stub;

import com.fennelin.sso.sdk.service.AuthBean;
import com.fennelin.sso.sdk.service.CodeConstant;
import com.fennelin.sso.sdk.service.EucAPIException;
import com.fennelin.sso.sdk.service.EucApiResult;
import com.fennelin.sso.sdk.service.JBody;
import com.fennelin.sso.sdk.service.JHead;
import com.fennelin.sso.sdk.service.JUser;
import com.fennelin.sso.sdk.service.Md5SignUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the SSO sign-in server: a plain in-memory server on this machine. It takes the
 * client's calls ({"head", "body"} posted as JSON to /call name), refuses a request whose sign does
 * not match the shared key, and answers each call from its input with an EucApiResult: accounts,
 * sessions, and the verification codes it would text to a phone (printed, and read by
 * lastCode).
 */
public class SsoStubServer {

	private static final Gson GSON = new Gson();

	private final HttpServer server;
	private final String key;
	private final SecureRandom random = new SecureRandom();
	private final Map<String, Account> byName = new HashMap<String, Account>();
	private final Map<String, Account> byPhone = new HashMap<String, Account>();
	private final Map<String, Account> byToken = new HashMap<String, Account>();
	private final Map<String, String> codes = new HashMap<String, String>();

	private static class Account {
		String u;
		String name;
		String nickName;
		String passwd;
		String phone;
	}

	private SsoStubServer(String address, String key) throws IOException {
		URI uri = URI.create(address);
		this.key = key;
		server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				answer(exchange);
			}
		});
		server.start();
	}

	/**
	 * Starts the server at the SSO address (http://host:port) with the shared signing key.
	 */
	public static SsoStubServer start(String address, String key) throws IOException {
		return new SsoStubServer(address, key);
	}

	public void stop() {
		server.stop(0);
	}

	/** The last code texted to the phone, or null. */
	public synchronized String lastCode(String phone) {
		return codes.get(phone);
	}

	private void answer(HttpExchange exchange) throws IOException {
		EucApiResult<?> result;
		try {
			JsonObject request = GSON.fromJson(new InputStreamReader(exchange.getRequestBody(),
					StandardCharsets.UTF_8), JsonObject.class);
			JHead head = GSON.fromJson(request.get("head"), JHead.class);
			JBody body = GSON.fromJson(request.get("body"), JBody.class);
			if (!Md5SignUtil.sign(body, key).equals(head.getSign())) {
				result = fail(CodeConstant.NOT_AUTH, "签名错误");
			} else {
				result = call(exchange.getRequestURI().getPath().substring(1), body);
			}
		} catch (RuntimeException | EucAPIException e) {
			result = fail(CodeConstant.ERROR, "请求无法读取：" + e.getMessage());
		}
		byte[] bytes = GSON.toJson(result).getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	private synchronized EucApiResult<?> call(String name, JBody b) {
		boolean needUser = "true".equals(b.get("needUser"));
		Account acc = b.containsKey("token") ? byToken.get(b.get("token")) : null;
		if (b.containsKey("token") && acc == null) {
			return fail(CodeConstant.NOT_AUTH, "登录已失效，请重新登录");
		}
		switch (name) {
		case "autoRegist":
			String auto;
			do {
				auto = "fn" + digits(8);
			} while (byName.containsKey(auto));
			return session(create(auto, digits(6), auto), needUser, true);
		case "registByName":
			if (empty(b.get("name")) || empty(b.get("passwd"))) {
				return fail(CodeConstant.BUSI_ERROR, "用户名和密码不能为空");
			}
			if (byName.containsKey(b.get("name"))) {
				return fail(CodeConstant.BUSI_ERROR, "用户名已存在");
			}
			String nick = empty(b.get("nickName")) ? b.get("name") : b.get("nickName");
			return session(create(b.get("name"), b.get("passwd"), nick), needUser, false);
		case "checkName":
			return byName.containsKey(b.get("name")) ? fail(CodeConstant.BUSI_ERROR, "用户名已存在")
					: ok("用户名可用");
		case "login":
			Account login = byName.containsKey(b.get("name")) ? byName.get(b.get("name"))
					: byPhone.get(b.get("name"));
			if (login == null || !login.passwd.equals(b.get("passwd"))) {
				return fail(CodeConstant.BUSI_ERROR, "用户名或密码错误");
			}
			return session(login, needUser, false);
		case "validate":
			if (!empty(b.get("u")) && !b.get("u").equals(acc.u)) {
				return fail(CodeConstant.NOT_AUTH, "登录已失效，请重新登录");
			}
			return ok(bean(b.get("token"), acc, true, false));
		case "requestBindMobile":
			Account holder = byPhone.get(b.get("phone"));
			if (holder != null && holder != acc) {
				return fail(CodeConstant.BUSI_ERROR, "该手机号码已绑定其他账号");
			}
			return text(b.get("phone"));
		case "applyBindMobile":
			if (!checkCode(b)) {
				return fail(CodeConstant.BUSI_ERROR, "验证码错误");
			}
			byPhone.remove(acc.phone);
			acc.phone = b.get("phone");
			byPhone.put(acc.phone, acc);
			return ok(user(acc, false));
		case "updateUser":
			acc.nickName = b.get("nickName");
			return ok(user(acc, false));
		case "updatePasswd":
			if (empty(b.get("passwd"))) {
				return fail(CodeConstant.BUSI_ERROR, "密码不能为空");
			}
			acc.passwd = b.get("passwd");
			return ok("密码已修改");
		case "requestResetPass":
			if (!byPhone.containsKey(b.get("phone"))) {
				return fail(CodeConstant.BUSI_ERROR, "该手机号码未绑定账号");
			}
			return text(b.get("phone"));
		case "applyResetPass":
			Account reset = byPhone.get(b.get("phone"));
			if (reset == null || !checkCode(b)) {
				return fail(CodeConstant.BUSI_ERROR, "验证码错误");
			}
			reset.passwd = b.get("passwd");
			return session(reset, true, false);
		default:
			return fail(CodeConstant.ERROR, "未知的调用：" + name);
		}
	}

	private Account create(String name, String passwd, String nickName) {
		Account acc = new Account();
		acc.u = UUID.randomUUID().toString();
		acc.name = name;
		acc.passwd = passwd;
		acc.nickName = nickName;
		byName.put(name, acc);
		return acc;
	}

	private EucApiResult<AuthBean> session(Account acc, boolean needUser, boolean withPasswd) {
		String token = UUID.randomUUID().toString().replace("-", "");
		byToken.put(token, acc);
		return ok(bean(token, acc, needUser, withPasswd));
	}

	private static AuthBean bean(String token, Account acc, boolean needUser, boolean withPasswd) {
		AuthBean bean = new AuthBean();
		bean.setToken(new AuthBean.Token(token));
		bean.setU(new AuthBean.U(acc.u));
		if (needUser) {
			bean.setUser(user(acc, withPasswd));
		}
		return bean;
	}

	private static JUser user(Account acc, boolean withPasswd) {
		JUser user = new JUser();
		user.setName(acc.name);
		user.setNickName(acc.nickName);
		if (withPasswd) {
			user.setPasswd(acc.passwd);
		}
		return user;
	}

	/** Makes a code for the phone and "texts" it: here, prints it. */
	private EucApiResult<String> text(String phone) {
		String code = digits(6);
		codes.put(phone, code);
		System.out.println("SSO stand-in: code " + code + " texted to " + phone);
		return ok("验证码已发送");
	}

	private boolean checkCode(JBody b) {
		String code = codes.get(b.get("phone"));
		if (code == null || !code.equals(b.get("valNum"))) {
			return false;
		}
		codes.remove(b.get("phone"));
		return true;
	}

	private String digits(int n) {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < n; i++) {
			s.append(random.nextInt(10));
		}
		return s.toString();
	}

	private static boolean empty(String s) {
		return s == null || s.isEmpty();
	}

	private static <T> EucApiResult<T> ok(T result) {
		return new EucApiResult<T>(CodeConstant.OK, result, null);
	}

	private static EucApiResult<Object> fail(String code, String message) {
		return new EucApiResult<Object>(code, null, message);
	}
}
