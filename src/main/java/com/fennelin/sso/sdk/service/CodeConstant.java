/*
 * String constants for the protocol version and the result codes. "0" means success, and
 * four-digit codes mark the error kinds.
 */
package com.fennelin.sso.sdk.service;

public class CodeConstant {

	public static final String VERSION="2.0";
	/**
	 * 成功代码
	 */
	public static final String OK="0";
	
	/**
	 * 系统错中错误
	 */
	public static final String ERROR="4001";
	
	/**
	 * 没有认证
	 */
	public static final String NOT_AUTH="3001";
	
	/**
	 * 没有IP白名单
	 */
	public static final String NOT_IP_AUTH="3002";
	
	/**
	 * 业务异常抛出的错误代码
	 */
	public static final String BUSI_ERROR="2001";
	
}
