/*
 * Performs one SSO call per getResult. It puts a header from OAuthParametric.getVeriHeader, built
 * from the body, this service and the caller info, beside the body. It posts that map as UTF-8
 * JSON to the configured address plus "/" and the call name, then parses the reply into
 * EucApiResult of the requested type. I/O and runtime failures reach the caller as
 * EucAPIException.
 */
package com.fennelin.sso.sdk.service;

import android.content.Context;

import com.fennelin.androidsdk.util.CommonUtils;
import com.fennelin.sso.sdk.para.OAuthParametric;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Sends SSO calls: posts {"head": JHead, "body": JBody} as JSON to "SSO address/call name" and
 * reads the EucApiResult that comes back. The address and the signing key come from the SDK's
 * properties file ("ssoUrl", "signKey").
 */
public class EucService {

	private static final Gson GSON = new Gson();

	private final String url;
	private final String key;

	private EucService(String url, String key) {
		this.url = url;
		this.key = key;
	}

	/**
	 * Builds a new service on every call, with both values read through
	 * CommonUtils.readPropertiesValue.
	 */
	public static EucService getInstance(Context context) {
		return new EucService(CommonUtils.readPropertiesValue(context, "ssoUrl"),
				CommonUtils.readPropertiesValue(context, "signKey"));
	}

	public JHead buildDefaultRequestHeader() {
		JHead head = new JHead();
		head.setVersion(CodeConstant.VERSION);
		return head;
	}

	public String getKey() {
		return key;
	}

	public <T> EucApiResult<T> getResult(String call, JBody body, RequestInfo info,
			Class<T> resultType) throws EucAPIException {
		Map<String, Object> request = new HashMap<String, Object>();
		request.put("head", new OAuthParametric().getVeriHeader(body, this, info));
		request.put("body", body);
		try {
			// Both timeouts are ten seconds. An error status makes getInputStream throw
			// IOException, which is rethrown below as EucAPIException.
			HttpURLConnection conn = (HttpURLConnection) new URL(url + "/" + call).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			OutputStream out = conn.getOutputStream();
			out.write(GSON.toJson(request).getBytes(StandardCharsets.UTF_8));
			out.close();
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream answer = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			// read blocks until at least one byte arrives, so the loop ends only at end of stream
			// (-1).
			for (int n; (n = in.read(buf)) > 0;) {
				answer.write(buf, 0, n);
			}
			in.close();
			conn.disconnect();
			// Builds the type EucApiResult<resultType> at runtime. This lets Gson fill result with
			// the requested class, for example AuthBean, instead of a generic map.
			Type type = TypeToken.getParameterized(EucApiResult.class, resultType).getType();
			EucApiResult<T> result = GSON.fromJson(answer.toString("UTF-8"), type);
			// Gson gives null for an empty reply. A reply without resultCode is treated the same
			// way, as no answer. This exception is neither IOException nor RuntimeException, so it
			// passes the catch below unchanged.
			if (result == null || result.getResultCode() == null) {
				throw new EucAPIException("empty answer to " + call, null);
			}
			return result;
		} catch (IOException | RuntimeException e) {
			throw new EucAPIException(call + " failed: " + e, e);
		}
	}
}
