package com.fennelin.sso.sdk.service;

import java.io.Serializable;

/**
 * A login session: its token, the account's u and the account itself. Saved to a file by the
 * account SDK, so every part is serializable.
 */
public class AuthBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private Token token;
	private U u;
	private JUser user;

	public Token getToken() {
		return token;
	}

	public void setToken(Token token) {
		this.token = token;
	}

	public U getU() {
		return u;
	}

	public void setU(U u) {
		this.u = u;
	}

	public JUser getUser() {
		return user;
	}

	public void setUser(JUser user) {
		this.user = user;
	}

	public static class Token implements Serializable {

		private static final long serialVersionUID = 1L;

		private String token;

		public Token(String token) {
			this.token = token;
		}

		public String getToken() {
			return token;
		}
	}

	public static class U implements Serializable {

		private static final long serialVersionUID = 1L;

		private String u;

		public U(String u) {
			this.u = u;
		}

		public String getU() {
			return u;
		}
	}
}
