/*
 * Default IWebViewCallBack whose hooks do nothing, so a caller can subclass it and override only
 * what it needs. Its one active behavior keeps link navigation inside the same WebView.
 */
package com.fennelin.androidsdk.callback;

import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.WebView;

import com.fennelin.sso.sdk.service.AuthBean;

public class SimpleWebViewCallBackAdapter implements IWebViewCallBack {


	private static final long serialVersionUID = 201305151003L;
	
	@Override
	public void initWebViewSettingsCallBack(WebView webview)
	{
		
	}
	@Override
	public boolean shouldOverrideUrlLoadingCallBack(WebView view, String url) {
		// Loads the link in this same view and returns true, telling the WebView that the URL has
		// been handled here.
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onPageStartedCallBack(WebView view, String url, Bitmap favicon) {

	}

	@Override
	public void onPageFinishedCallBack(WebView view, String url) {

	}

	@Override
	public void onProgressChangedCallBack(WebView view, int newProgress) {

	}

	@Override
	public void onReceivedTitleCallBack(WebView view, String title) {

	}

	@Override
	public AuthBean getAuthBean(Context context) {
		return null;
	}

	@Override
	public void saveUserBean(AuthBean authBean, Context context) {		
	}
}
