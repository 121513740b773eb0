package com.fennelin.sso.sdk.service;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * Signs a set of parameters with a shared key: the MD5, in lower-case hex, of "name=value" pairs
 * sorted by name and joined with "&", followed by the key. Null values are left out.
 */
public class Md5SignUtil {

	private Md5SignUtil() {
	}

	public static String sign(Map<String, String> params, String key) throws EucAPIException {
		StringBuilder text = new StringBuilder();
		for (Map.Entry<String, String> e : new TreeMap<String, String>(params).entrySet()) {
			if (e.getValue() == null) {
				continue;
			}
			if (text.length() > 0) {
				text.append('&');
			}
			text.append(e.getKey()).append('=').append(e.getValue());
		}
		text.append(key);
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(
					text.toString().getBytes(StandardCharsets.UTF_8));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new EucAPIException("MD5 is not available", e);
		}
	}
}
