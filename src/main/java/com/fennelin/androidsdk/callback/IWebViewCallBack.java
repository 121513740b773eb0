package com.fennelin.androidsdk.callback;

import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.WebView;

import com.fennelin.sso.sdk.service.AuthBean;

import java.io.Serializable;

/**
 * What the SDK's web pages hand on to their caller: the WebView's events and the saved login.
 */
public interface IWebViewCallBack extends Serializable {

	void initWebViewSettingsCallBack(WebView webview);

	boolean shouldOverrideUrlLoadingCallBack(WebView view, String url);

	void onPageStartedCallBack(WebView view, String url, Bitmap favicon);

	void onPageFinishedCallBack(WebView view, String url);

	void onProgressChangedCallBack(WebView view, int newProgress);

	void onReceivedTitleCallBack(WebView view, String title);

	AuthBean getAuthBean(Context context);

	void saveUserBean(AuthBean authBean, Context context);
}
