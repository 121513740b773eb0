/*
 * Holds a single ebNum string with a getter and setter.
 */
package com.fennelin.sso.sdk.service;

public class PayBean {
	private String ebNum;

	public String getEbNum() {
		return ebNum;
	}

	public void setEbNum(String ebNum) {
		this.ebNum = ebNum;
	}
	
}
