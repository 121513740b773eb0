package com.fennelin.sso.sdk;

import android.content.Context;

import com.fennelin.sso.sdk.service.AuthBean;
import com.fennelin.sso.sdk.service.EucAPIException;
import com.fennelin.sso.sdk.service.EucApiResult;
import com.fennelin.sso.sdk.service.EucService;
import com.fennelin.sso.sdk.service.JBody;
import com.fennelin.sso.sdk.service.RequestInfo;

/**
 * Sessions: validate a token, log in by name, and find a password through the bound phone.
 */
public class AuthAPI {

	private AuthAPI() {
	}

	public static EucApiResult<AuthBean> validate(String token, String u, RequestInfo info,
			Context context) throws EucAPIException {
		return EucService.getInstance(context).getResult("validate",
				new JBody().with("token", token).with("u", u), info, AuthBean.class);
	}

	/**
	 * @param needUser whether the session comes back with the account's details
	 */
	public static EucApiResult<AuthBean> login(String name, String pass, boolean needUser,
			RequestInfo info, Context context) throws EucAPIException {
		return EucService.getInstance(context).getResult("login",
				new JBody().with("name", name).with("passwd", pass)
						.with("needUser", String.valueOf(needUser)), info, AuthBean.class);
	}

	/**
	 * Asks the server to text a code to the phone bound to an account.
	 */
	public static EucApiResult<String> requestResetPass(String phone, RequestInfo info,
			Context context) throws EucAPIException {
		return EucService.getInstance(context).getResult("requestResetPass",
				new JBody().with("phone", phone), info, String.class);
	}

	public static EucApiResult<AuthBean> applyResetPass(String phone, String newPw,
			String valNum, RequestInfo info, Context context) throws EucAPIException {
		return EucService.getInstance(context).getResult("applyResetPass",
				new JBody().with("phone", phone).with("passwd", newPw).with("valNum", valNum),
				info, AuthBean.class);
	}
}
