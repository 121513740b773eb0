package com.fennelin.sso.sdk.service;

import java.util.HashMap;

/**
 * The parameters of one call, name to value; the request's sign is made over them.
 */
public class JBody extends HashMap<String, String> {

	private static final long serialVersionUID = 1L;

	public JBody with(String name, String value) {
		put(name, value);
		return this;
	}
}
