package com.fennelin.sso.sdk.service;

/**
 * The answer to one SSO call: a CodeConstant result code, the result on success and the server's
 * message on an error.
 */
public class EucApiResult<T> {

	private String resultCode;
	private T result;
	private String message;

	public EucApiResult() {
	}

	public EucApiResult(String resultCode, T result, String message) {
		this.resultCode = resultCode;
		this.result = result;
		this.message = message;
	}

	public String getResultCode() {
		return resultCode;
	}

	public T getResult() {
		return result;
	}

	public String getMessage() {
		return message;
	}
}
