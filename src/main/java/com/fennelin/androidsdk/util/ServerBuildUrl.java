/*
 * Builds the trade query string for the pay page from nine named fields in a fixed order. Each
 * field is appended as its key followed by the URL-encoded value, and a sign over the same pairs,
 * made with the SSO key, comes last.
 */
package com.fennelin.androidsdk.util;

import android.content.Context;

import com.apserver.fox.util.Lg;
import com.fennelin.androidsdk.data.Constant;
import com.fennelin.androidsdk.data.TradeInfo;
import com.fennelin.sso.sdk.service.EucAPIException;
import com.fennelin.sso.sdk.service.EucService;
import com.fennelin.sso.sdk.service.Md5SignUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class ServerBuildUrl {

	private ServerBuildUrl() {
	}

	/**
	 * The trade string for Constant.URL_PAY: the trade's fields with appId, partnerId and qn from
	 * the SDK's properties file, values URL-encoded (a missing one as empty), signed over the
	 * plain values with the SSO key.
	 */
	public static String buildPayUrl(TradeInfo trade) {
		// The trade's context must be set; the properties file and the SSO service are both
		// reached through it.
		Context ctx = trade.getmContext();
		// Insertion order fixes the order of the pairs, both in the string and in the map given to
		// the signer.
		Map<String, String> fields = new LinkedHashMap<String, String>();
		fields.put(Constant.APP_ID, CommonUtils.readPropertiesValue(ctx, "appId"));
		fields.put(Constant.PARTENER_ID, CommonUtils.readPropertiesValue(ctx, "partnerId"));
		fields.put(Constant.REQ_FEE, trade.getReqFee());
		fields.put(Constant.TRADE_ID, trade.getTradeId());
		fields.put(Constant.PAYERID, trade.getPayerId());
		fields.put(Constant.QN, CommonUtils.readPropertiesValue(ctx, "qn"));
		fields.put(Constant.TRADE_NAME, trade.getTradeName());
		fields.put(Constant.TRADE_DESC, trade.getTradeDesc());
		fields.put(Constant.EXTER_INFO, trade.getExectInfo());

		Map<String, String> signed = new LinkedHashMap<String, String>();
		StringBuilder url = new StringBuilder();
		try {
			for (Map.Entry<String, String> e : fields.entrySet()) {
				// A null value, from the trade or a missing property, becomes empty in both the
				// string and the sign.
				String value = e.getValue() == null ? "" : e.getValue();
				// No separator is added, so any & or = comes from the key itself; for signing they
				// are stripped, so a key written &reqFee= with 1.00 adds &reqFee=1.00 to the
				// string and reqFee to the signed map.
				signed.put(e.getKey().replace("&", "").replace("=", ""), value);
				url.append(e.getKey()).append(URLEncoder.encode(value, "UTF-8"));
			}
			// The SIGN key is appended before the sign is computed, so if getting the key or
			// signing throws, the returned string ends with that key and no value.
			url.append(Constant.SIGN).append(
					Md5SignUtil.sign(signed, EucService.getInstance(ctx).getKey()));
		} catch (UnsupportedEncodingException | EucAPIException e) {
			Lg.e("trade not signed: " + e);
		}
		return url.toString();
	}
}
