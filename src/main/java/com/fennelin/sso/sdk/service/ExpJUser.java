/*
 * JUser subtype that keeps the password in its own field.
 */
package com.fennelin.sso.sdk.service;

public class ExpJUser extends JUser{

	private String passwd;

	@Override
	public String getPasswd() {
		return passwd;
	}

	@Override
	public void setPasswd(String passwd) {
		this.passwd = passwd;
	}
	
}
