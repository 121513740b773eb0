/*
 * Drives the pay SDK under Robolectric without a server. StartESPayCenter builds the signed trade
 * string and launch intent, and ESPayCenterActivity loads it into its WebView and registers
 * JavaScript bridges. The tests call those bridges directly and answer them with sent-SMS
 * broadcasts or SecurePayService's paid flag. The native UIHelper views are built against a
 * handler that records every message, so their clicks are checked by the message codes they post,
 * in order.
 */
package com.fennelin.androidsdk.ui;

import static com.fennelin.Fixture.click;
import static com.fennelin.Fixture.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.SmsManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;

import com.alipay.securepay.SecurePayService;
import com.fennelin.Fixture;
import com.fennelin.androidsdk.SMSReceiver;
import com.fennelin.androidsdk.StartESPayCenter;
import com.fennelin.androidsdk.callback.AndroidCloseForJS;
import com.fennelin.androidsdk.callback.AndroidForJS;
import com.fennelin.androidsdk.callback.AndroidPayForJS;
import com.fennelin.androidsdk.data.Constant;
import com.fennelin.androidsdk.data.PayItem;
import com.fennelin.androidsdk.data.TradeReslutInfo;
import com.fennelin.androidsdk.util.CommonUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/** The pay SDK: the start calls, the pay center page and its bridges, the native views. */
@RunWith(RobolectricTestRunner.class)
public class PayCenterTest {

	private Activity host;
	/**
	 * Holds copies of each message the handler received, in arrival order. Message.obtain(msg)
	 * copies because the looper recycles the original after handleMessage returns.
	 */
	private final List<Message> posted = new ArrayList<Message>();
	private Handler handler;

	@Before
	public void setUp() {
		host = Robolectric.buildActivity(Activity.class).setup().get();
		handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				posted.add(Message.obtain(msg));
			}
		};
	}

	/**
	 * The paid flag is set through a static call, so it is cleared after each test and cannot leak
	 * into the next one.
	 */
	@After
	public void tearDown() {
		SecurePayService.setPaid(false);
	}

	/**
	 * Opens a center from a raw trade string. The string overload passes it through unchanged, as
	 * the first test's last check shows.
	 */
	private ESPayCenterActivity open() {
		StartESPayCenter.startPortraitActivity(host, "appId=1004&tradeId=T1");
		return Robolectric.buildActivity(ESPayCenterActivity.class,
				shadowOf(host).getNextStartedActivity()).setup().get();
	}

	/**
	 * Wraps the activity's private webView field, read by reflection, in a ShadowWebView. The
	 * tests use it to see loaded URLs, reloads and bridges.
	 */
	private static ShadowWebView web(ESPayCenterActivity center) {
		return shadowOf((WebView) ReflectionHelpers.getField(center, "webView"));
	}

	/**
	 * The map overload must give orientation 1 and a trade string that starts with the fixed ids
	 * and reqFee. The string must contain every value URL-encoded plus a qn field, and end in a
	 * 32-hex-digit sign. The center loads Constant.URL_PAY plus that string over https, locks
	 * portrait, registers both bridges and sets its title.
	 */
	@Test
	public void bothOverloadsOpenThePayCenterAtTheTradeUrl() throws Exception {
		Map<String, String> trade = new HashMap<String, String>();
		trade.put("exectInfo", "区服=1&角色=2");
		trade.put("payerId", "p1");
		trade.put("reqFee", "600");
		trade.put("tradeName", "元宝");
		trade.put("tradeDesc", "60 元宝");
		trade.put("tradeId", "T100");
		StartESPayCenter.startPortraitActivity(host, trade);
		Intent intent = shadowOf(host).getNextStartedActivity();
		assertEquals(1, intent.getIntExtra(Constant.SCREEN_ORITIATION, 0));
		String tradeInfo = intent.getStringExtra(Constant.FLAG_TRADE_INFO);
		assertTrue(tradeInfo, tradeInfo.startsWith("appId=1004&partnerId=1004&reqFee=600"));
		for (String value : trade.values()) {
			assertTrue(value, tradeInfo.contains("=" + URLEncoder.encode(value, "UTF-8")));
		}
		assertTrue(tradeInfo.contains("&qn=yingyongbao2&"));
		assertTrue(tradeInfo, tradeInfo.matches(".*&sign=[0-9a-f]{32}$"));

		ESPayCenterActivity center = Robolectric.buildActivity(ESPayCenterActivity.class, intent)
				.setup().get();
		assertEquals(Constant.URL_PAY + tradeInfo, web(center).getLastLoadedUrl());
		assertTrue(web(center).getLastLoadedUrl().startsWith("https://"));
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, center.getRequestedOrientation());
		assertTrue(web(center).getJavascriptInterface("AndroidForJS") instanceof AndroidForJS);
		assertTrue(web(center).getJavascriptInterface("AndroidPayForJS") instanceof AndroidPayForJS);
		assertEquals("支付中心", UIHelper.getTitle().getText().toString());

		assertEquals(Constant.URL_PAY + "appId=1004&tradeId=T1", web(open()).getLastLoadedUrl());
	}

	/**
	 * closeWindow from the page finishes the center once the main looper runs the posted work.
	 */
	@Test
	public void pageCloseWindowClosesTheCenter() {
		ESPayCenterActivity center = open();
		((AndroidCloseForJS) web(center).getJavascriptInterface("AndroidCloseForJS")).closeWindow();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(center.isFinishing());
	}

	/**
	 * startSmsPay sends the text through SmsManager and shows a wait dialog. A sent broadcast with
	 * a failure result loads the given error URL and dismisses the dialog. RESULT_OK reloads the
	 * page instead.
	 */
	@Test
	public void smsPaySendsTheTextAndAFailedSendLoadsTheErrorPage() {
		ESPayCenterActivity center = open();
		AndroidForJS js = (AndroidForJS) web(center).getJavascriptInterface("AndroidForJS");
		js.startSmsPay("PAY600", "10658000", "http://pay.test/error");
		shadowOf(Looper.getMainLooper()).idle();
		ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault())
				.getLastSentTextMessageParams();
		assertEquals("10658000", sms.getDestinationAddress());
		assertEquals("PAY600", sms.getText());
		assertNotNull(Fixture.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
				"正在进行安全支付"));

		// setPackage limits the broadcast to the app's own package. The result code given to
		// sendOrderedBroadcast is the one the receiver sees.
		Intent sent = new Intent(SMSReceiver.ACTION_SMS_SENT).setPackage(center.getPackageName());
		center.sendOrderedBroadcast(sent, null, null, null, SmsManager.RESULT_ERROR_GENERIC_FAILURE,
				null, null);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("http://pay.test/error", web(center).getLastLoadedUrl());
		assertTrue(!ShadowDialog.getLatestDialog().isShowing());

		js.startSmsPay("PAY600", "10658000", "http://pay.test/error2");
		center.sendOrderedBroadcast(sent, null, null, null, Activity.RESULT_OK, null, null);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, web(center).getReloadInvocations());
	}

	/**
	 * check() must report the bound service. While unpaid, pay loads the redirect URL. Once paid,
	 * it reloads the current page, which therefore stays the first redirect.
	 */
	@Test
	public void alipayUnpaidLoadsTheRedirectPagePaidReloads() throws Exception {
		final ESPayCenterActivity center = open();
		// Routes bindService for SecurePayService to this service's binder, so the bridge can
		// reach it.
		shadowOf(center.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName(center, SecurePayService.class),
				Robolectric.setupService(SecurePayService.class).onBind(null));
		AndroidPayForJS js = (AndroidPayForJS) web(center).getJavascriptInterface("AndroidPayForJS");
		assertTrue(js.check());

		js.pay("order=1", "http://pay.test/redirect");
		waitFor(() -> "http://pay.test/redirect".equals(web(center).getLastLoadedUrl()));

		SecurePayService.setPaid(true);
		js.pay("order=2", "http://pay.test/redirect2");
		waitFor(() -> web(center).getReloadInvocations() == 1);
		assertEquals("http://pay.test/redirect", web(center).getLastLoadedUrl());
	}

	/**
	 * Each native view posts one message per action to handler, and codes are expected in action
	 * order. The grid click carries card_id 1, clearing records wipes the trade-info preferences
	 * and posts the cleared text, and the card form's final message carries value, channel and
	 * card number. No toast is shown directly.
	 */
	@Test
	public void nativePayViewsBuildAndPostTheirMessages() {
		TradeReslutInfo info = new TradeReslutInfo("u1", "元宝", "600", "1000");
		View pay = UIHelper.createPayCenterView(host, handler, bar(), 3, info);
		assertNotNull(Fixture.find(pay, "元宝"));
		click(pay, "e币余额支付");
		View channels = UIHelper.createPayCenterView(host, handler, bar(), 2, null);
		GridView grid = findGrid(channels);
		grid.performItemClick(null, 1, 1);

		View result = UIHelper.createPayResultView(host, handler, bar(), 1, "ok", info);
		assertNotNull(Fixture.find(result, "恭喜您，购买成功！"));
		click(result, "查看购买记录");

		host.getSharedPreferences(CommonUtils.TRADE_INFO_NAME, 0).edit().putString("T1", "x")
				.commit();
		LinkedList<PayItem> items = new LinkedList<PayItem>();
		items.add(new PayItem(1, "元宝", "2026-12-16 10:00", "600"));
		items.add(new PayItem(2, "礼包", "2026-12-16 11:00", "100"));
		View list = UIHelper.createMainPayListView(host, handler, bar(), items);
		click(list, "清除购买记录");
		assertTrue(host.getSharedPreferences(CommonUtils.TRADE_INFO_NAME, 0).getAll().isEmpty());

		View card = UIHelper.createCardPayView(host, handler, bar(), 1, "8000", 2);
		// Position 4 picks the card whose value is later posted as "100.0", and the view then
		// shows the two amounts checked below.
		findGrid(card).performItemClick(null, 4, 4);
		assertNotNull(Fixture.find(card, "10000e币"));
		assertNotNull(Fixture.find(card, "-20.0e币"));
		UIHelper.ed_1.setText("card1");
		UIHelper.ed_2.setText("pass1");
		click(card, "充值");

		shadowOf(Looper.getMainLooper()).idle();
		int[] whats = new int[posted.size()];
		for (int i = 0; i < whats.length; i++) {
			whats[i] = posted.get(i).what;
		}
		// Arrays.toString gives the codes as one string, so a wrong or missing message shows up in
		// a single comparison.
		assertEquals("[200, 28, 21, 5, 203, 204]", java.util.Arrays.toString(whats));
		assertEquals(1, posted.get(1).getData().getInt("card_id"));
		Bundle cardPay = posted.get(5).getData();
		assertEquals("100.0", cardPay.getString("value"));
		assertEquals(2, cardPay.getInt("channel"));
		assertEquals("card1", cardPay.getString("card_num"));
		assertEquals("购买记录已清除", posted.get(3).obj);
		assertTrue(ShadowToast.shownToastCount() == 0);
	}

	/**
	 * Builds a new navigation bar for each view, using the same recording handler.
	 */
	private View bar() {
		return UIHelper.createNavigateBar(host, handler, true);
	}

	/**
	 * Returns the first GridView in the tree, or null when there is none, which makes the
	 * following item click fail.
	 */
	private static GridView findGrid(View root) {
		return (GridView) Fixture.find(root, v -> v instanceof GridView);
	}
}
