/*
 * Holds one purchase record fixed at construction; the getters return the fields as passed, with
 * the date and fee kept as strings.
 */
package com.fennelin.androidsdk.data;

/**
 * One purchase record; type 1 is a successful purchase.
 */
public class PayItem {

	private int type;
	private String tradeName;
	private String createDatetime;
	private String paidFee;

	public PayItem(int type, String tradeName, String createDatetime, String paidFee) {
		this.type = type;
		this.tradeName = tradeName;
		this.createDatetime = createDatetime;
		this.paidFee = paidFee;
	}

	public int getType() {
		return type;
	}

	public String getTradeName() {
		return tradeName;
	}

	public String getCreateDatetime() {
		return createDatetime;
	}

	public String getPaidFee() {
		return paidFee;
	}
}
