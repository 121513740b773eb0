/*
 * Holds the SDK's shared constants: Handler message codes, service addresses, query fragments, SMS
 * settings and storage paths. It also has helpers that build cache file locations and a lazily
 * created RequestInfo. The file helpers return null when their precondition, an SD card or a
 * non-null Context, is not met. getRequestInfo fills its object from the app's properties only on
 * the first call.
 */
package com.fennelin.androidsdk.data;

import android.content.Context;
import android.os.Environment;

import com.fennelin.androidsdk.util.CommonUtils;
import com.fennelin.sso.sdk.service.RequestInfo;

import java.io.File;

public class Constant {
	/**
	 * A mutable process-wide flag, unlike the constants around it; it is false whenever the class
	 * is first loaded.
	 */
	public static boolean isCookieSaved=false;
	
	private Constant(){
			
	}
	
	public static final String RELOGIN="https://sso.sdkvendor.example/user/usersetting.html";
	
	public static final String KEY_FIRST_START="KEY_FIRST_START";
	
	public static final String USER_CENTER_TOOL_WRITE_COOKIE = "https://sso.sdkvendor.example/writeCookie";
	/**
	 * Matches the page name at the end of URL_PAY_TRADE's path.
	 */
	public static final String PAY_HOME_PAGE = "payTrade.e";
	/**
	 * Both pay addresses end with "?", so the query fragments below can be appended straight after
	 * them.
	 */
	public static final String URL_PAY = "https://service.pay.sdkvendor.example/module/trade.e?";
	public static final String URL_PAY_TRADE = "https://service.pay.sdkvendor.example/module/payTrade.e?";
	
	/**
	 * A value is appended directly after the trailing "=".
	 */
	public static final String USER_CENTER_URL="https://sso.sdkvendor.example/redirectTosetting?EASOUTGC=";
	
	/**
	 * FLAG_HOME and FLAG_BIND_PHONE also appear inside the RELOGIN and URL_BIND_PHONE addresses.
	 */
	public static final String FLAG_HOME="usersetting.html";
	public static final String FLAG_SWITCH="switch";
	public static final String FLAG_BIND_PHONE="mbindMobile";
	public static final String FLAG_LOGOUT="logout";
	public static final String FLAG_FIND_PASS="mforget";
	public static final String FLAG_CHANGE_PASS="mchangepass";
	public static final String FLAG_LOGIN="mlogin";
	
	public static final String FLAG_TRADE_INFO="TRADE_INFO";
	public static final String FLAG_RECEIVE_TITLE_NAME="账号管理";
	
	public static final String FLAG_TRADE_RESULT_COMMIT="commit";
	
	public static final String FLAG_TRADE_RESULT_SUC="success";
	public static final String FLAG_TRADE_RESULT_FAIL="fail";
	public static final String FLAG_TRADE_RESULT_NOTENF="eb_not_enough";
	public static final String FLAG_TRADE_RESULT_TOKEN_FAIL="NOT_LOGIN";
	
	public static final String SCREEN_ORITIATION="SCREEN_ORITIATION";
	/**
	 * Values for Message.what. Each number is used once, except for the two aliases further down,
	 * so a handler's switch can tell the codes apart.
	 */
	public static final int HANDLER_LOGIN_DO = 101;
	public static final int HANDLER_REGISTER_DO = 100;
	public static final int HANDLER_GET_VAL_NUM_DO = 104;
	public static final int HANDLER_GET_VAL_NUM_RESULT = 108;
	public static final int HANDLER_CHECK_USERNAME_DO = 109;
	public static final int HANDLER_CHECK_USERNAME_SUCCESS = 110;
	public static final int HANDLER_SET_USERNAME_DO = 105;
	
	public static final int HANDLER_SEND_MSG = 0;
	/**
	 * AndroidPayForJS passes this code to the secure payer, so pay results arrive under it.
	 */
	public static final int HANDLER_RECEIVE_MSG = 1;
	public static final int HANDLER_SHOW_LOADING_DIALOG = 2;
	public static final int HANDLER_DISMISS_LOADING_DIALOG_MSG = 3;	
	public static final int HANDLER_CLOSE_ACCOUNT_CENTER = 4;
	public static final int HANDLER_TOAST_MSG = 5;

	public static final int HANDLER_GOBACK = 6;
	public static final int HANDLER_HIDE_GOBACK_BTN = 7;
	public static final int HANDLER_SHOW_GOBACK_BTN = 8;
	public static final int HANDLER_SET_TITLE = 9;
	
	public static final int HANDLER_LOAD_BIND_PHONE_VIEW = 10;
	public static final int HANDLER_BIND_PHONE = 11;
	public static final int HANDLER_BIND_PHONE_DO = 102;
	public static final int HANDLER_RELOAD_WEBVIEW = 12;
	/**
	 * AndroidCloseForJS sends this code when the page asks to close.
	 */
	public static final int HANDLER_CLOSE_VIEW = 13;
	public static final int HANDLER_LOAD_LOGIN_VIEW = 14;
	public static final int HANDLER_LOAD_REGIST_VIEW = 15;
	public static final int HANDLER_LOAD_USERCENTER_VIEW = 16;
	public static final int HANDLER_LOAD_CHANGEPW_VIEW = 17;
	public static final int HANDLER_LOAD_CHANGEPW_VIEW_FIND = 18;
	public static final int HANDLER_LOAD_FINDPW_VIEW = 19;
	public static final int HANDLER_CHANGE_PASSWORD_DO = 106;
	public static final int HANDLER_CHANGE_PASSWORD_FIND_DO = 107;
	public static final int HANDLER_LOAD_NOTICE_VIEW = 20;
	public static final int HANDLER_PAYLIST_SHOW_VIEW = 21;
	public static final int HANDLER_PAY_MAIN_NORMAL_VIEW = 22;
	public static final int HANDLER_PAY_MAIN_BUY_VIEW = 23;
	public static final int HANDLER_PAY_RESULT_SUCCESS_VIEW = 24;
	public static final int HANDLER_PAY_RESULT_FAIL_VIEW = 25;
	public static final int HANDLER_PAY_RESULT_UNFINISH_VIEW = 26;
	public static final int HANDLER_PAY_RESULT_TOEKNFAIL_VIEW = 27;
	
	public static final int HANDLER_PAY_ECORN = 200;
	public static final int HANDLER_PAY_ALI = 202;
	public static final int HANDLER_GET_PAY_LIST = 205;
	public static final int HANDLER_PAY_CARD = 204;
	public static final int HANDLER_BUY_CARD_VIEW = 28;
	
	public static final int HANDLER_CHANGEUSER_TOAST_VIEW = 29;
	public static final int HANDLER_QUICK_LOGIN = 30;
	public static final int HANDLER_FIND_PW_VAL_DO = 120;
	
	public static final int HANDLER_AUTOREGISTER_DO = 103;
	/**
	 * Aliases: REGIST_AUTO_USER equals 103 and SEND_MESSAGE_VALNUM equals 104, so a handler cannot
	 * tell them apart from the codes they copy.
	 */
	public static final int REGIST_AUTO_USER = HANDLER_AUTOREGISTER_DO;
	public static final int SEND_MESSAGE_VALNUM = HANDLER_GET_VAL_NUM_DO;
	/** A denomination picked on the card pay view; no screen handles it. */
	public static final int PAY_WITH_CARD_COST = 203;
	
	public static final int HANDLER_PAY_TOAST_WAITING_VIEW = 35;
	public static final int HANDLER_PAY_TOAST_OUTOFTIME_VIEW = 36;
	
	public static final int HANDLER_CHECKFORRESULT_DO = 206;
	public static final int HANDLER_CANCELTIMEER_DO = 207;

	public static final String NOTIFY_URL="&notifyUrl=";
	/**
	 * APP_ID has no leading "&", so it goes first, right after a pay address's "?"; each later
	 * fragment starts with "&". For example, URL_PAY + APP_ID + "a1" + REQ_FEE + "100" gives
	 * "...trade.e?appId=a1&reqFee=100".
	 */
	public static final String APP_ID="appId=";
	public static final String PARTENER_ID="&partnerId=";
	public static final String REQ_FEE="&reqFee=";
	public static final String TRADE_ID="&tradeId=";
	public static final String PAYERID="&payerId=";
	public static final String SIGN="&sign=";
	public static final String USER_NAME = "USER_NAME";
	public static final String QN = "&qn=";
	public static final String TRADE_DESC = "&tradeDesc=";
	public static final String TRADE_NAME = "&tradeName=";
	public static final String REDIRECT_URL="&redirectUrl=";
	public static final String EXTER_INFO="&extInfo=";
	public static final String SEPARBLE="&separable=";
	/**
	 * The standard broadcast action the system sends for an incoming SMS.
	 */
	public static final String SMS_RECEIVED_ACTION = "android.provider.Telephony.SMS_RECEIVED";
	public static final String SMS_DES_PHONE_NUMBER = "1065800000000";
	public static final String SMS_SUCCESS_FLAG="示例搜索";
	public static final int LAND_SCAPE=0;
	public static final int PORTRAIT=1;
	
	public static final String VIEW_TYPE="VIEW_TYPE";
	public static final String KEY_BIND_PHONE = "KEY_BIND_PHONE";
	public static final String KEY_NEED_NOTICE_BIND_PHONE = "needNotice";
	public static final String URL_BIND_PHONE = "https://sso.sdkvendor.example/user/mbindMobile";

	
	/**
	 * Directory layout on external storage. The root is computed once when the class is first
	 * loaded, and every other path is the root plus one subfolder; for example, CACHE_SAVEPATH is
	 * the root + "/cache".
	 */
	public static class SdcardPath{
		/**
		 * 软件目录
		 */
		public static final String SAVE_ROOTPATH = Environment.getExternalStorageDirectory()+"/.VendorSDK";
	    /**
	     * Not final, unlike its neighbours, so it can be reassigned at runtime.
	     */
	    public static String releaseCurrentTime="2013826191454";
		/**
		 * 图片存放目录
		 */
		public static final String IMAGE_SAVEPATH = SAVE_ROOTPATH + "/images";
		/**
		 * 缓存文件存放目录
		 */
		public static final String CACHE_SAVEPATH = SAVE_ROOTPATH + "/cache";
		/**
		 * 更新软件存放目录
		 */
		public static final String UPDATE_APK_SAVEPATH = SAVE_ROOTPATH + "/update";
		/**
		 * 下载临时文件存放目录
		 */
		public static final String DOWNLOAD_TMP_SAVEPATH = SAVE_ROOTPATH + "/tmp";
		/**
		 * 日志存放目录
		 */
		public static final String LOG_SAVEPATH = SAVE_ROOTPATH + "/log";
	}

	/**
	 * 登录缓存文件
	 */
	public static final File getSDLoginInfoFile() {
		// Returns null when CommonUtils.hasSdcard() is false, so callers must check for null. Only
		// the path is built here; no file is created.
		File f = null ;
		if(CommonUtils.hasSdcard()) {
			f = new File(SdcardPath.CACHE_SAVEPATH, ".login");
		}
		return f;
	}
	/**
	 * 登录信息缓存文件
	 */
	public static final File getLoginInfoFile(Context ctx) {
		// Uses the same ".login" name as the SD card variant, but inside the app's private files
		// directory; returns null when ctx is null.
		File f = null ;
		if(ctx != null) {
			f = new File(ctx.getFilesDir(), ".login");
		}
		return f;
	}

	/**
	 * 个人信息缓存文件
	 */
	public static final File getJuserInfoFile(Context ctx) {
		File f = null ;
		if(ctx != null) {
			f = new File(ctx.getFilesDir(), ".juser");
		}
		return f;
	}
	
	/**
	 * 个人信息缓存文件
	 */
	public static final File getSDJUserInfoFile() {
		File f = null ;
		if(CommonUtils.hasSdcard()) {
			f = new File(SdcardPath.CACHE_SAVEPATH, ".juser");
		}
		return f;
	}
	private static RequestInfo requestInfo;
	/**
	 * Built on the first call only. Later calls return the same object and ignore their ctx, so
	 * the values read at that moment stay in use for the rest of the process.
	 */
	public static RequestInfo getRequestInfo(Context ctx){
		if(requestInfo ==null){
			requestInfo =new RequestInfo();
			// The agent is fixed, while qn, appId and source come from the app's properties
			// through CommonUtils.readPropertiesValue.
			requestInfo.setAgent("SDK_Android_Client");
			requestInfo.setQn(CommonUtils.readPropertiesValue(ctx, "qn"));
			requestInfo.setAppId(CommonUtils.readPropertiesValue(ctx, "appId"));
			requestInfo.setSource(CommonUtils.readPropertiesValue(ctx, "source"));
		}
		return requestInfo;
	}
}
