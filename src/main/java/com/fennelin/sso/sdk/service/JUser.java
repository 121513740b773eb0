/*
 * Plain serializable holder of an account's name, nickname and password. Gson fills it from SSO
 * answers, and it is kept inside AuthBean when a session is saved.
 */
package com.fennelin.sso.sdk.service;

import java.io.Serializable;

/**
 * An account as the SSO server describes it.
 */
public class JUser implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private String nickName;
	private String passwd;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getPasswd() {
		return passwd;
	}

	public void setPasswd(String passwd) {
		this.passwd = passwd;
	}
}
