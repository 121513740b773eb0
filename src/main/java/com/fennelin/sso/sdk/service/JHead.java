package com.fennelin.sso.sdk.service;

/**
 * The header of a request: who calls, which flow, and the sign of the body.
 */
public class JHead extends RequestInfo {

	private String sign;
	private String flowCode;
	private String version;

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public String getFlowCode() {
		return flowCode;
	}

	public void setFlowCode(String flowCode) {
		this.flowCode = flowCode;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}
}
