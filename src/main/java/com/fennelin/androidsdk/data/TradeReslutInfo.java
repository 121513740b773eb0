package com.fennelin.androidsdk.data;

/**
 * An order as the pay views show it: the payer's id, the goods, the e币 asked and the balance.
 */
public class TradeReslutInfo {

	private String fennelinId;
	private String tradeName;
	private String reqEb;
	private String eb;

	public TradeReslutInfo(String fennelinId, String tradeName, String reqEb, String eb) {
		this.fennelinId = fennelinId;
		this.tradeName = tradeName;
		this.reqEb = reqEb;
		this.eb = eb;
	}

	public String getFennelinId() {
		return fennelinId;
	}

	public String getTradeName() {
		return tradeName;
	}

	public String getReqEb() {
		return reqEb;
	}

	public String getEb() {
		return eb;
	}
}
