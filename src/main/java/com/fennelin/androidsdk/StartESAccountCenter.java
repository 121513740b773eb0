/*
 * Static entry points for an Android account center. Some methods open ESAccountCenterActivity
 * with a view-type extra. The rest call the SSO AuthAPI, RegisterAPI or UserAPI, pass each
 * EucApiResult to a CommonUtils handler and, on success, send a Constant code to the caller's
 * Handler so the UI can change view or close. Stored credentials come from
 * CallBackImplAccount.getAuthBean or from the first element of CommonUtils.getToken. Each API call
 * returns its result directly to the method, and API failures end as a logged or printed false
 * return.
 */
package com.fennelin.androidsdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.apserver.fox.service.APService;
import com.apserver.fox.util.Lg;
import com.fennelin.androidsdk.data.Constant;
import com.fennelin.androidsdk.ui.ESAccountCenterActivity;
import com.fennelin.androidsdk.ui.LoadingDialog;
import com.fennelin.androidsdk.util.CommonUtils;
import com.fennelin.sso.sdk.AuthAPI;
import com.fennelin.sso.sdk.RegisterAPI;
import com.fennelin.sso.sdk.UserAPI;
import com.fennelin.sso.sdk.service.AuthBean;
import com.fennelin.sso.sdk.service.CodeConstant;
import com.fennelin.sso.sdk.service.EucAPIException;
import com.fennelin.sso.sdk.service.EucApiResult;
import com.fennelin.sso.sdk.service.JUser;

public class StartESAccountCenter {

	/**
	 * Private so the class is used only through its static methods.
	 */
	private StartESAccountCenter(){

	}

	/**
	 * Despite the name, no orientation is set: this builds the same intent as startEsCenter and
	 * startPortraitActivity, opening the activity on the user center view.
	 */
	public static void startLandscapeActivity(Activity context){
		Intent intent=new Intent();
		intent.putExtra(Constant.VIEW_TYPE, Constant.HANDLER_LOAD_USERCENTER_VIEW);
		intent.setClass(context, ESAccountCenterActivity.class);
		context.startActivity(intent);
	}

	/**
	 * type goes unchanged into the VIEW_TYPE extra, so the caller picks the starting view; the
	 * other start methods fix it to HANDLER_LOAD_USERCENTER_VIEW.
	 */
	public static void startESAccountCenterActivity(Activity context,int type){
		Intent intent=new Intent();
		intent.putExtra(Constant.VIEW_TYPE, type);
		intent.setClass(context, ESAccountCenterActivity.class);
		context.startActivity(intent);	
	}


	/**
	* 打开账户中心
	* @param context
	*/
	public static void startEsCenter(final Activity context){
		Intent intent=new Intent();
		intent.putExtra(Constant.VIEW_TYPE, Constant.HANDLER_LOAD_USERCENTER_VIEW);
		intent.setClass(context, ESAccountCenterActivity.class);
		context.startActivity(intent);
	}


	public static void startPortraitActivity(final Activity activity){
		Intent intent=new Intent();
		intent.putExtra(Constant.VIEW_TYPE, Constant.HANDLER_LOAD_USERCENTER_VIEW);
		intent.setClass(activity, ESAccountCenterActivity.class);
		activity.startActivity(intent);
	}

	/**
	* 自动登录，无保存的登录信息时自动注册
	* @param activity
	*/
	public static boolean login(final Activity activity, final Handler handler){
		// The stored AuthBean picks the path. When it is null there is no saved login, so an
		// account is auto-registered; otherwise the saved token is validated through doLogin.
		CallBackImplAccount callBack=new CallBackImplAccount(activity,handler);
		AuthBean authbean = callBack.getAuthBean(activity);

		//启动提示加载dialog
		handler.post(new Runnable() {

			@Override
			public void run() {
				// Posted through the handler so the dialog is shown on the handler's thread, while
				// this method goes on to make blocking API calls.
				LoadingDialog.show(activity, handler,false, "正在登录", null, false);
			}
		});

		//启动sso服务
		Intent service = new Intent();
		// The service is started on every call, whether or not a saved login exists.
		service.setClass(activity, APService.class);
		activity.startService(service);

		//检查登录判断是否需要注册
		boolean result = false;
		if(authbean==null){
			result=autoRegister(activity, handler);
		}else{
			result=doLogin(authbean,activity,handler);
		}
		// False when the chosen call reports failure or its API call throws.
		return result;
	}

	/**
	* 只验证登录，并更新会话
	* @param activity
	*/
	public static boolean doVerifylogin(final Activity activity, final Handler handler){
		// Unlike verifylogin, a successful validation is saved through the callback, which
		// refreshes the stored session.
		CallBackImplAccount callBack=new CallBackImplAccount(activity,handler);
		AuthBean authbean = callBack.getAuthBean(activity);

		if(authbean!=null){
			String token=authbean.getToken().getToken();
			// A missing user part is sent as an empty string.
			String u="";
			if(authbean.getU()!=null){
				u=authbean.getU().getU();
			}

			try {
				EucApiResult<AuthBean> apiResult=AuthAPI.validate(token, u, Constant.getRequestInfo(activity) , activity);
				// Only CodeConstant.OK counts as success. Any other code, or an EucAPIException,
				// gives false.
				if(CodeConstant.OK.equals(apiResult.getResultCode())){
					callBack.saveUserBean(apiResult.getResult(), activity);
					return true;
				}
			} catch (EucAPIException e) {
				Lg.e(e.toString());
			}
		}
		return false;
	}
	/**
	* 只验证登录，不更新会话
	* @param activity
	*/
	public static boolean verifylogin(final Activity activity, final Handler handler){
		// Same validation as doVerifylogin, but nothing is saved. Any Exception, including one
		// from the token lookup inside the try, gives false.
		CallBackImplAccount callBack=new CallBackImplAccount(activity,handler);
		AuthBean  authbean = callBack.getAuthBean(activity);
		if(authbean==null){
			return false;
		}
		String u="";
		if(authbean.getU()!=null){
			u=authbean.getU().getU();
		}
		try {
			String token=authbean.getToken().getToken();
			EucApiResult<AuthBean> apiResult=AuthAPI.validate(token, u, Constant.getRequestInfo(activity) , activity);
			if(CodeConstant.OK.equals(apiResult.getResultCode())){
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	/**
	* 获取登录的token,不一定是正确的，需要验证
	* @param activity
	*/
	public static String getLoginToken(final Activity activity){
		// Returns the first stored token, or an empty string when the array is null or empty; no
		// server check is made.
		String tokens[] = CommonUtils.getToken(activity);
		if(tokens!=null&&tokens.length>0){
			return tokens[0];
		}
		return "";
	}
	
	/**
	* 快速登录，保存用户相关信息
	*
	* @param authBean
	*/
	private static void doQuickLogin(AuthBean authBean,Activity activity, Handler handler) {
		// Unlike doLogin, the validation result goes to CommonUtils.quickLogin and nothing is
		// returned, so a failure shows only in the log.
		String token = authBean.getToken().getToken();
		String u="";
		if(authBean.getU()!=null)
			u=authBean.getU().getU();
		try {
			EucApiResult<AuthBean> apiResult=AuthAPI.validate(token, u,  Constant.getRequestInfo(activity) , activity);
			CommonUtils.quickLogin(apiResult,activity,handler);
		} catch (EucAPIException e) {
			Lg.e(e.toString());
		}
	}

	/**
	* 验证登录信息
	*
	* @param authBean
	*/
	private static boolean doLogin(AuthBean authBean,Activity activity, Handler handler) {
		String token = authBean.getToken().getToken();
		String u="";
		if(authBean.getU()!=null)
			u=authBean.getU().getU();
		try {
			EucApiResult<AuthBean> apiResult=AuthAPI.validate(token, u, Constant.getRequestInfo(activity) , activity);
			// Passes true as the last argument to dealResult; registByName, loginByName and
			// autoRegister pass false.
			return CommonUtils.dealResult(apiResult,activity,handler,true);
		} catch (EucAPIException e) {
			Lg.e(e.toString());
		}
		return false;
	}
	/**
	*注册(用户名+密码)
	*
	* @param username 用户名
	* @param pass 密码
	*/
	public static boolean registByName(final Activity activity,
		final Handler handler, String username, String pass) {
		try {
			// On success a HANDLER_CLOSE_ACCOUNT_CENTER message is sent to the handler. On a
			// failed result no message is sent from here and false is returned.
			EucApiResult<AuthBean> apiResult=RegisterAPI.registByName(username, pass, true, null, Constant.getRequestInfo(activity) , activity);
			if(CommonUtils.dealResult(apiResult,activity,handler,false)){
				Message msgPreFinish=handler.obtainMessage();
				msgPreFinish.what=Constant.HANDLER_CLOSE_ACCOUNT_CENTER;
				msgPreFinish.sendToTarget();
				return true;
			}
		} catch (EucAPIException e) {
			Lg.e(e.toString());
		}
		return false;
	}
	/**
	* 登录（用户名+密码）
	*
	* @param username 用户名
	* @param pass 密码
	*/
	public static boolean loginByName(final Activity activity,
		final Handler handler, String username, String pass) {
		try {
			// Same shape as registByName, but with AuthAPI.login on an existing name and password.
			EucApiResult<AuthBean> apiResult=AuthAPI.login(username, pass, true, Constant.getRequestInfo(activity), activity);
			if(CommonUtils.dealResult(apiResult,activity,handler,false)){
				Message msgPreFinish=handler.obtainMessage();
				msgPreFinish.what=Constant.HANDLER_CLOSE_ACCOUNT_CENTER;
				msgPreFinish.sendToTarget();
				return true;
			}
		} catch (EucAPIException e) {
			Lg.e(e.toString());
		}
		return false;
	}
	/**
	* 通过手机号获取验证码
	*
	* @param phone 手机号
	*/
	public static boolean getValByPhone(Activity activity, Handler handler, String phone) {
		boolean result=false;
		try {
			String token="";
			// With no stored token array, an empty string is sent as the token.
			if(CommonUtils.getToken(activity)!=null){
				token=CommonUtils.getToken(activity)[0];
			}
			EucApiResult<String> apiResult=UserAPI.requestBindMobile(token, phone, Constant.getRequestInfo(activity), activity);
			// No message is sent from here; the outcome is only what dealStringResult returns.
			result= CommonUtils.dealStringResult(apiResult, activity, handler);
		} catch (EucAPIException e) {
			Lg.e(e.toString());
		}
		return result;
	}
	/**
	* 绑定手机号
	*
	* @param phone
	* @param val_num
	*/
	public static boolean applyBindMobile(final Activity activity, final Handler handler, String phone, String val_num) {
		boolean result=false;
		try {
			String token="";
			if(CommonUtils.getToken(activity)!=null){
				token=CommonUtils.getToken(activity)[0];
			}
			EucApiResult<JUser> apiResult=UserAPI.applyBindMobile(token, phone, val_num, Constant.getRequestInfo(activity), activity);
			// On success the handler is told to load the user center view again.
			if(CommonUtils.dealJUserResult(apiResult, activity, handler)){
				Message msg_return_login=handler.obtainMessage();
				msg_return_login.what=Constant.HANDLER_LOAD_USERCENTER_VIEW;
				msg_return_login.sendToTarget();
				result=true;
			}
		} catch (EucAPIException e) {
			Lg.e(e.toString());
		}
		return result;
	}
	/**
	* 修改昵称
	*
	* @param name 待修改昵称
	*/
	public static boolean updateUser(final Activity activity, final Handler handler, String name) {
		boolean result=false;
		try {
			String token="";
			if(CommonUtils.getToken(activity)!=null){
				token=CommonUtils.getToken(activity)[0];
			}
			// The nickname is written into the shared static user_info before the request, so that
			// object holds the new name even if the update fails.
			if(ESAccountCenterActivity.user_info==null)
			ESAccountCenterActivity.user_info=new JUser();
			ESAccountCenterActivity.user_info.setNickName(name);
			EucApiResult<JUser> apiResult=UserAPI.updateUser(token, ESAccountCenterActivity.user_info, Constant.getRequestInfo(activity), activity);
			if(CommonUtils.dealJUserResult(apiResult, activity, handler)){
				Message msg_return_login=handler.obtainMessage();
				Bundle bind_data=new Bundle();
				// The new name is passed to the handler in the message Bundle under key "name".
				bind_data.putString("name", name);
				msg_return_login.setData(bind_data);	
				msg_return_login.what=Constant.HANDLER_LOAD_USERCENTER_VIEW;
				msg_return_login.sendToTarget();
				result=true;
			}
		} catch (EucAPIException e) {
			Lg.e(e.toString());
		}
		return result;
	}
	/**
	* 修改密码
	*
	* @param newPw
	*/
	public static boolean updatePasswd(final Activity activity, final Handler handler, String newPw) {
		boolean result=false;
		try {
			String token="";
			if(CommonUtils.getToken(activity)!=null){
				token=CommonUtils.getToken(activity)[0];
			}
			// Only the new password and the session token are sent; no old password is taken.
			EucApiResult<String> apiResult=UserAPI.updatePasswd(token, newPw, Constant.getRequestInfo(activity), activity);
			if(CommonUtils.dealStringResult(apiResult, activity, handler)){
				Message msg_return_login=handler.obtainMessage();
				msg_return_login.what=Constant.HANDLER_LOAD_USERCENTER_VIEW;
				msg_return_login.sendToTarget();
				result=true;
			}
		} catch (EucAPIException e) {
			Lg.e(e.toString());
		}
		return result;
	}
	/**
	* 提交找回密码申请
	*
	* @param phone
	* @param newPw
	* @param val_num
	*/
	public static boolean applyResetPass(final Activity activity, final Handler handler, String phone, String newPw, String val_num) {
		boolean result=false;
		try {
			// Needs no stored token: phone, new password and verification code go straight to
			// AuthAPI, and dealChangePwResult judges the reply.
			EucApiResult<AuthBean> apiResult=AuthAPI.applyResetPass(phone, newPw, val_num, Constant.getRequestInfo(activity), activity);
			if(CommonUtils.dealChangePwResult(apiResult, activity, handler)){
				Message msg_return_login=handler.obtainMessage();
				msg_return_login.what=Constant.HANDLER_LOAD_USERCENTER_VIEW;
				msg_return_login.sendToTarget();
				result=true;
			}
		}  catch (EucAPIException e) {
			Lg.e(e.toString());
		}
		return result;
	}
	/**
	* 请求找回密码
	*
	* @param phone
	*/
	public static boolean requestResetPass(final Activity activity, final Handler handler, String phone) {
		boolean result=false;
		try {
			EucApiResult<String> apiResult=AuthAPI.requestResetPass(phone, Constant.getRequestInfo(activity), activity);
			if(CommonUtils.dealStringResult(apiResult, activity, handler)){
				Message msg_find_view=handler.obtainMessage();
				Bundle bind_data=new Bundle();
				// The phone number travels under key "phone" with HANDLER_LOAD_CHANGEPW_VIEW_FIND,
				// so the handler has it for the reset step.
				bind_data.putString("phone", phone);
				msg_find_view.setData(bind_data);
				msg_find_view.what=Constant.HANDLER_LOAD_CHANGEPW_VIEW_FIND;
				msg_find_view.sendToTarget();
				result=true;
			}
		} catch (EucAPIException e) {
			Lg.e(e.toString());
		}
		return result;
	}
	/**
	* 根据昵称来查看昵称是否可用
	*
	* @param name
	*/
	public static boolean checkName(final Activity activity, final Handler handler, String name) {
		boolean result=false;
		try {
			// Catches any Exception, so a runtime error also gives false.
			EucApiResult<String> apiResult=RegisterAPI.checkName(name, Constant.getRequestInfo(activity), activity);
			result = CommonUtils.dealCheckResult(apiResult, activity, handler);
		} catch (Exception e) {
			Lg.e(e.toString());
		}
		return result;
	}
	/**
	* 向服务器请求一个自动生成的帐号
	*
	* @param activity
	* @param handler
	*/
	public static boolean autoRegister(final Activity activity, final Handler handler) {
		boolean result=false;
		try {
			// Asks the server for a generated account and treats the reply like a name login,
			// passing false to dealResult; login calls this when no AuthBean is stored.
			EucApiResult<AuthBean> apiBean=RegisterAPI.autoRegist(true, Constant.getRequestInfo(activity), activity);
			result =CommonUtils.dealResult(apiBean,activity,handler,false);
		} catch (EucAPIException e) {
			Lg.e(e.toString());
		}
		return result;
	}
}
