package com.fennelin.sso.sdk;

import android.content.Context;

import com.fennelin.sso.sdk.service.AuthBean;
import com.fennelin.sso.sdk.service.EucAPIException;
import com.fennelin.sso.sdk.service.EucApiResult;
import com.fennelin.sso.sdk.service.EucService;
import com.fennelin.sso.sdk.service.JBody;
import com.fennelin.sso.sdk.service.RequestInfo;

/**
 * New accounts: by name, made up by the server, and the check whether a name is free.
 */
public class RegisterAPI {

	private RegisterAPI() {
	}

	/**
	 * @param needUser whether the session comes back with the account's details
	 * @param nickName the nickname to start with; null gives the name
	 */
	public static EucApiResult<AuthBean> registByName(String name, String pass,
			boolean needUser, String nickName, RequestInfo info, Context context)
			throws EucAPIException {
		return EucService.getInstance(context).getResult("registByName",
				new JBody().with("name", name).with("passwd", pass).with("nickName", nickName)
						.with("needUser", String.valueOf(needUser)), info, AuthBean.class);
	}

	/**
	 * The server makes up the name and the password; with needUser both come back in the user.
	 */
	public static EucApiResult<AuthBean> autoRegist(boolean needUser, RequestInfo info,
			Context context) throws EucAPIException {
		return EucService.getInstance(context).getResult("autoRegist",
				new JBody().with("needUser", String.valueOf(needUser)), info, AuthBean.class);
	}

	public static EucApiResult<String> checkName(String name, RequestInfo info, Context context)
			throws EucAPIException {
		return EucService.getInstance(context).getResult("checkName",
				new JBody().with("name", name), info, String.class);
	}
}
