/*
 * Static launchers that open ESPayCenterActivity in portrait mode. One overload takes a trade-info
 * string that is already built. The other fills a TradeInfo from a map and turns it into that
 * string with ServerBuildUrl.buildPayUrl.
 */
package com.fennelin.androidsdk;

import android.content.Context;
import android.content.Intent;

import com.fennelin.androidsdk.data.Constant;
import com.fennelin.androidsdk.data.TradeInfo;
import com.fennelin.androidsdk.ui.ESPayCenterActivity;
import com.fennelin.androidsdk.util.ServerBuildUrl;

import java.util.Map;

public class StartESPayCenter {

	/**
	 * Private so the class is used only through its static methods.
	 */
	private StartESPayCenter(){
		
	}
	
	/**
	 * 打开聚合支付中心，传入已构建的交易信息
	 * 
	 * @param context 上下文
	 * @param tradeInfo 交易信息字符串
	 */
	public static void startPortraitActivity(final Context context, String tradeInfo){
		Intent intent=new Intent();
		intent.putExtra(Constant.SCREEN_ORITIATION, Constant.PORTRAIT);
		intent.putExtra(Constant.FLAG_TRADE_INFO, tradeInfo);
		intent.setClass(context, ESPayCenterActivity.class);
		context.startActivity(intent);
	}

	/**
	 * 打开聚合支付中心，传入集合参数：tradeInfo
	 * 
	 * @param context 上下文
	 * @param tradeInfo 交易信息的集合
	 */
	public static void startPortraitActivity(final Context context, Map<String, String> tradeInfo){
		Intent intent=new Intent();
		intent.putExtra(Constant.SCREEN_ORITIATION, Constant.PORTRAIT);
		// Keys are read by exact name, such as "reqFee" and "tradeId". A missing key sets that
		// field to null, since Map.get returns null for it.
		TradeInfo trade = new TradeInfo();
		trade.setmContext(context);
		trade.setExectInfo(tradeInfo.get("exectInfo"));
		trade.setPayerId(tradeInfo.get("payerId"));
		trade.setReqFee(tradeInfo.get("reqFee"));
		trade.setTradeName(tradeInfo.get("tradeName"));
		trade.setTradeDesc(tradeInfo.get("tradeDesc"));
		trade.setTradeId(tradeInfo.get("tradeId"));
		
		intent.putExtra(Constant.FLAG_TRADE_INFO, ServerBuildUrl.buildPayUrl(trade));
		intent.setClass(context, ESPayCenterActivity.class);
		context.startActivity(intent);		
	}
}
