/*
 * Plain mutable holder of one purchase; buildPayUrl reads all seven fields, sending the strings as
 * URL pairs and using the context for the properties file and the SSO key.
 */
package com.fennelin.androidsdk.data;

import android.content.Context;

/**
 * One purchase as the game hands it to the pay center.
 */
public class TradeInfo {

	private Context mContext;
	/**
	 * Sent under Constant.EXTER_INFO; like every field here, left unset it goes out as an empty
	 * value.
	 */
	private String exectInfo;
	private String payerId;
	private String reqFee;
	private String tradeName;
	private String tradeDesc;
	private String tradeId;

	public Context getmContext() {
		return mContext;
	}

	public void setmContext(Context mContext) {
		this.mContext = mContext;
	}

	public String getExectInfo() {
		return exectInfo;
	}

	public void setExectInfo(String exectInfo) {
		this.exectInfo = exectInfo;
	}

	public String getPayerId() {
		return payerId;
	}

	public void setPayerId(String payerId) {
		this.payerId = payerId;
	}

	public String getReqFee() {
		return reqFee;
	}

	public void setReqFee(String reqFee) {
		this.reqFee = reqFee;
	}

	public String getTradeName() {
		return tradeName;
	}

	public void setTradeName(String tradeName) {
		this.tradeName = tradeName;
	}

	public String getTradeDesc() {
		return tradeDesc;
	}

	public void setTradeDesc(String tradeDesc) {
		this.tradeDesc = tradeDesc;
	}

	public String getTradeId() {
		return tradeId;
	}

	public void setTradeId(String tradeId) {
		this.tradeId = tradeId;
	}
}
