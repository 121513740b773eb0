/*
 * Wraps four account-changing SSO calls. Each builds a JBody of string parameters, always
 * including the session token, and hands it with the caller's RequestInfo to a new EucService,
 * which posts it and parses the answer into the given result type. Binding a phone takes two calls
 * in order: requestBindMobile, then applyBindMobile with the code that was texted.
 */
package com.fennelin.sso.sdk;

import android.content.Context;

import com.fennelin.sso.sdk.service.EucAPIException;
import com.fennelin.sso.sdk.service.EucApiResult;
import com.fennelin.sso.sdk.service.EucService;
import com.fennelin.sso.sdk.service.JBody;
import com.fennelin.sso.sdk.service.JUser;
import com.fennelin.sso.sdk.service.RequestInfo;

/**
 * Changes to the account of a session token: phone binding, nickname and password.
 */
public class UserAPI {

	private UserAPI() {
	}

	/**
	 * Asks the server to text a code to the phone that is to be bound.
	 */
	public static EucApiResult<String> requestBindMobile(String token, String phone,
			RequestInfo info, Context context) throws EucAPIException {
		return EucService.getInstance(context).getResult("requestBindMobile",
				new JBody().with("token", token).with("phone", phone), info, String.class);
	}

	public static EucApiResult<JUser> applyBindMobile(String token, String phone,
			String valNum, RequestInfo info, Context context) throws EucAPIException {
		return EucService.getInstance(context).getResult("applyBindMobile",
				new JBody().with("token", token).with("phone", phone).with("valNum", valNum),
				info, JUser.class);
	}

	public static EucApiResult<JUser> updateUser(String token, JUser user, RequestInfo info,
			Context context) throws EucAPIException {
		// Only the nickname of user is sent and its other fields are ignored. A null user throws
		// NullPointerException before any request is made.
		return EucService.getInstance(context).getResult("updateUser",
				new JBody().with("token", token).with("nickName", user.getNickName()), info,
				JUser.class);
	}

	public static EucApiResult<String> updatePasswd(String token, String newPw,
			RequestInfo info, Context context) throws EucAPIException {
		return EucService.getInstance(context).getResult("updatePasswd",
				new JBody().with("token", token).with("passwd", newPw), info, String.class);
	}
}
