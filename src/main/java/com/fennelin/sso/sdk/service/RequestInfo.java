/*
 * Holds four optional caller fields with plain getters and setters. JHead extends it, so a request
 * header carries these fields alongside its sign, flow code and version.
 */
package com.fennelin.sso.sdk.service;

/**
 * Caller details copied into a request's header where they are set.
 */
public class RequestInfo {

	private String qn;
	private String appId;
	private String agent;
	private String source;

	public String getQn() {
		return qn;
	}

	public void setQn(String qn) {
		this.qn = qn;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getAgent() {
		return agent;
	}

	public void setAgent(String agent) {
		this.agent = agent;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}
}
