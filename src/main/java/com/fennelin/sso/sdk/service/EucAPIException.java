package com.fennelin.sso.sdk.service;

/**
 * A call that got no answer from the SSO server, or an answer it could not read.
 */
public class EucAPIException extends Exception {

	private static final long serialVersionUID = 1L;

	public EucAPIException(String message, Throwable cause) {
		super(message, cause);
	}
}
