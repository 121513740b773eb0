/*
 * Shows a navigation bar above a WebView that loads the pay page with the trade string from the
 * launching intent. The three JavaScript bridges and the bar all post to one PayHandler. That
 * handler closes the screen, shows toasts and steps back in history. After an SMS or Alipay
 * payment it either reloads the page or sends it to an error or redirect URL. The WebView's page,
 * progress and title events are passed on to a CallBackImplAccount.
 */
package com.fennelin.androidsdk.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.fennelin.androidsdk.CallBackImplAccount;
import com.fennelin.androidsdk.ali.MobileSecurePayer;
import com.fennelin.androidsdk.callback.AndroidCloseForJS;
import com.fennelin.androidsdk.callback.AndroidForJS;
import com.fennelin.androidsdk.callback.AndroidPayForJS;
import com.fennelin.androidsdk.callback.IWebViewCallBack;
import com.fennelin.androidsdk.data.Constant;

/**
 * The pay center: the navigation bar over the pay page (Constant.URL_PAY + TRADE_INFO), with
 * the page's bridges for closing, SMS pay and Alipay.
 */
public class ESPayCenterActivity extends Activity {

	private WebView webView;
	private Handler mHandler;
	private IWebViewCallBack callBack;

	@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// An intent without the orientation extra gets portrait.
		boolean portrait = getIntent().getIntExtra(Constant.SCREEN_ORITIATION,
				Constant.PORTRAIT) == Constant.PORTRAIT;
		setRequestedOrientation(portrait ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
				: ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		// Created before the callback, bar and bridges, which all take it.
		mHandler = new PayHandler();
		callBack = new CallBackImplAccount(this, mHandler);

		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		View bar = UIHelper.createNavigateBar(this, mHandler, true);
		UIHelper.getTitle().setText("支付中心");
		layout.addView(bar);

		webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		// Runs after JavaScript is switched on, so any setting the callback makes is applied last.
		callBack.initWebViewSettingsCallBack(webView);
		// The second argument is the name the page's script uses for each bridge, so it must match
		// the page.
		webView.addJavascriptInterface(new AndroidForJS(this, mHandler), "AndroidForJS");
		webView.addJavascriptInterface(new AndroidPayForJS(this, mHandler), "AndroidPayForJS");
		webView.addJavascriptInterface(new AndroidCloseForJS(mHandler), "AndroidCloseForJS");
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return callBack.shouldOverrideUrlLoadingCallBack(view, url);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				callBack.onPageStartedCallBack(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				callBack.onPageFinishedCallBack(view, url);
			}
		});
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				callBack.onProgressChangedCallBack(view, newProgress);
			}

			@Override
			public void onReceivedTitle(WebView view, String title) {
				callBack.onReceivedTitleCallBack(view, title);
			}
		});
		// Height 0 with weight 1 gives the WebView all the height the bar leaves.
		layout.addView(webView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		// The extra is appended as it stands, so it must already be URL-encoded; a missing extra
		// appends the text "null".
		webView.loadUrl(Constant.URL_PAY + getIntent().getStringExtra(Constant.FLAG_TRADE_INFO));
		setContentView(layout);
	}

	@SuppressLint("HandlerLeak")
	private class PayHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			// Created on the main thread in onCreate, so messages posted from any thread are
			// handled there, where the views may be touched.
			switch (msg.what) {
			case Constant.HANDLER_DISMISS_LOADING_DIALOG_MSG:
				LoadingDialog.dismiss();
				break;
			case Constant.HANDLER_CLOSE_ACCOUNT_CENTER:
			case Constant.HANDLER_CLOSE_VIEW:
				finish();
				break;
			case Constant.HANDLER_TOAST_MSG:
				// obj must be set; its text is what the toast shows.
				Toast.makeText(ESPayCenterActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT)
						.show();
				break;
			case Constant.HANDLER_GOBACK:
				// On the first page of the history this message does nothing.
				if (webView.canGoBack()) {
					webView.goBack();
				}
				break;
			case Constant.HANDLER_SEND_MSG:
				// The SMS payment was sent (RESULT_OK): the page shows the trade again.
				LoadingDialog.dismiss();
				// Any other code, such as an SmsManager error, loads the error page AndroidForJS
				// gives.
				if (msg.arg1 == Activity.RESULT_OK) {
					webView.reload();
				} else {
					webView.loadUrl(AndroidForJS.getErrorRedirectUrl());
				}
				break;
			case Constant.HANDLER_RECEIVE_MSG:
				// The secure-pay service's answer to AndroidPayForJS.pay.
				if (Constant.FLAG_TRADE_RESULT_SUC.equals(msg.obj)) {
					webView.reload();
				} else {
					webView.loadUrl(msg.getData().getString(MobileSecurePayer.KEY_REDIRECT_URL));
				}
				break;
			default:
				break;
			}
		}
	}
}
