/*
 * Hosts an account centre whose screens and actions are driven by messages to one main-thread
 * handler. Each msg.what code from Constant either swaps in a view built by UIHelper, updates a
 * widget, or starts a worker thread that calls StartESAccountCenter with that handler so it can
 * report back as further messages. init must run first in onCreate, because it sets the static
 * context, activity and handler that every later step reads, builds the user center view and
 * registers the SMS receiver. The opening screen is then chosen by posting the intent's view type
 * as a message. finish and onDestroy share the job of unregistering the receiver.
 */
package com.fennelin.androidsdk.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.fennelin.androidsdk.SMSReceiver;
import com.fennelin.androidsdk.StartESAccountCenter;
import com.fennelin.androidsdk.data.Constant;
import com.fennelin.sso.sdk.service.JUser;

public class ESAccountCenterActivity extends Activity {

	/**
	 * Screen code read from the intent and posted once in onCreate; it falls back to 1 when the
	 * extra is absent.
	 */
	private int view_type;

	/**
	 * Root view currently shown; each view-loading message replaces it and calls setContentView,
	 * and finish sets it to null.
	 */
	private View mainFrameView;

	/**
	 * Static, so worker threads and listeners reach the most recent instance; init reassigns this
	 * and the next two fields on every creation.
	 */
	private static Context mContext;

	private static Activity mActivity;

	private static MHandler mHandler;

	private SMSReceiver receiver;

	/**
	 * Not assigned in this class; when non-null, its nickname overrides any name passed to the
	 * user center view.
	 */
	public static JUser user_info;

	/**
	 * Shown by the quick login view. getStringExtra returns null when the intent lacks the extra,
	 * so this can become null in onCreate.
	 */
	private String userName = "欢迎您回来！";

	/**
	 * mHandler is bound to the main looper, so the message posted here is handled only after
	 * onCreate returns. The setContentView here therefore shows the user center view built in
	 * init, and the posted view type replaces it afterwards; for example, a VIEW_TYPE equal to
	 * HANDLER_LOAD_LOGIN_VIEW switches to the login screen right after creation.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		init();

		Intent intent = getIntent();
		if (null!=intent) {
			userName = intent.getStringExtra(Constant.USER_NAME);
			view_type = intent.getIntExtra(Constant.VIEW_TYPE, 1);
		}

		Message msg = mHandler.obtainMessage();
		msg.what = view_type;
		msg.sendToTarget();

		setContentView(mainFrameView);
	}

	/**
	 * Keeps the platform's default back handling; it does not go through HANDLER_GOBACK.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();

	}

	/**
	 * Created by init on the main thread, so every case runs there; network work is pushed into
	 * new threads instead.
	 */
	@SuppressLint("HandlerLeak")
	private class MHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {

			case Constant.HANDLER_DISMISS_LOADING_DIALOG_MSG:
				LoadingDialog.dismiss();
				break;

			case Constant.HANDLER_CLOSE_ACCOUNT_CENTER:
				finish();
				break;

			case Constant.HANDLER_TOAST_MSG:
				Toast.makeText(mContext, msg.obj.toString(), Toast.LENGTH_SHORT)
						.show();
				break;

			// Posts instead of loading directly, so going back always lands on the user center
			// view, after any messages already queued.
			case Constant.HANDLER_GOBACK:
				Message msg_return = mHandler.obtainMessage();
				msg_return.what = Constant.HANDLER_LOAD_USERCENTER_VIEW;
				msg_return.sendToTarget();
				break;

			case Constant.HANDLER_HIDE_GOBACK_BTN:
				UIHelper.getBackButton().setVisibility(View.INVISIBLE);
				break;

			case Constant.HANDLER_SHOW_GOBACK_BTN:
				UIHelper.getBackButton().setVisibility(View.VISIBLE);
				break;

			case Constant.HANDLER_SET_TITLE:
				UIHelper.getTitle().setText(msg.obj.toString());
				break;

			// Each view-loading case builds a title bar, sets its title, builds the frame with the
			// same handler so its controls can post further messages, and makes that frame the
			// content view.
			case Constant.HANDLER_LOAD_BIND_PHONE_VIEW:
				View titleView_bind_phone = UIHelper.createNavigateBar(mContext,
						mHandler, true);
				UIHelper.getTitle().setText("绑定手机号码");
				ESAccountCenterActivity.this.mainFrameView = UIHelper
						.createBindPhoneNumFrameView(mContext, mHandler,
								titleView_bind_phone);
				ESAccountCenterActivity.this.setContentView(mainFrameView);
				break;

			case Constant.HANDLER_LOAD_LOGIN_VIEW:
				View titleView_login = UIHelper.createCusBar(mContext, mHandler,
						2);
				UIHelper.getTitle().setText("账号登录");
				ESAccountCenterActivity.this.mainFrameView = UIHelper
						.createLoginFrameView(mContext, mHandler,
								titleView_login);
				ESAccountCenterActivity.this.setContentView(mainFrameView);
				break;

			case Constant.HANDLER_LOAD_REGIST_VIEW:
				View titleView_reg = UIHelper.createCusBar(mContext, mHandler,
						1);
				UIHelper.getTitle().setText("账号注册");
				ESAccountCenterActivity.this.mainFrameView = UIHelper
						.createRegistFrameView(mContext, mHandler,
								titleView_reg);
				ESAccountCenterActivity.this.setContentView(mainFrameView);
				break;

			case Constant.HANDLER_LOAD_USERCENTER_VIEW:
				View titleView_user_center = UIHelper.createNavigateBar(
						mContext, mHandler, false);
				UIHelper.getTitle().setText("账号管理");
				ESAccountCenterActivity.this.mainFrameView = UIHelper
						.createUserCenterFrameView(mContext, mHandler,
								titleView_user_center);
				// The name from the message is applied first and user_info's nickname second, so a
				// non-null user_info wins; ed_1 is written only when it is non-null.
				Bundle data_user = msg.getData();
				if (null != data_user&&null!=data_user.get("name")&&null!=UIHelper.ed_1) {
					UIHelper.ed_1.setText(data_user.get("name").toString());
				}

				if (null!=user_info&&null!=UIHelper.ed_1) {
					UIHelper.ed_1.setText(user_info.getNickName());
				}
				setContentView(mainFrameView);
				break;

			case Constant.HANDLER_LOAD_CHANGEPW_VIEW:
				View titleView_change_pw = UIHelper.createNavigateBar(mContext,
						mHandler, true);
				UIHelper.getTitle().setText("修改密码");
				ESAccountCenterActivity.this.mainFrameView = UIHelper
						.createChangePwFrameView(mContext, mHandler,
								titleView_change_pw, false, "");
				ESAccountCenterActivity.this.setContentView(mainFrameView);
				break;

			// Dismisses any open loading dialog before showing a new one, so only one is up. The
			// message must carry a phone entry, because a missing one makes toString throw.
			case Constant.HANDLER_LOAD_CHANGEPW_VIEW_FIND:
				LoadingDialog.dismiss();
				LoadingDialog.show(mActivity, mHandler, true, "正在自动获取验证码",
						"手动输入", false);
				Bundle data_pw_phone = msg.getData();

				View titleView_change_pw_phone = UIHelper.createNavigateBar(
						mContext, mHandler, true);
				UIHelper.getTitle().setText("修改密码");
				ESAccountCenterActivity.this.mainFrameView = UIHelper
						.createChangePwFrameView(mContext, mHandler,
								titleView_change_pw_phone, true, data_pw_phone
										.get("phone").toString());
				ESAccountCenterActivity.this.setContentView(mainFrameView);
				break;

			case Constant.HANDLER_LOAD_FINDPW_VIEW:
				View titleView_find_pw = UIHelper.createNavigateBar(mContext,
						mHandler, true);
				UIHelper.getTitle().setText("找回密码");
				ESAccountCenterActivity.this.mainFrameView = UIHelper
						.createFindPwFrameView(mContext, mHandler,
								titleView_find_pw);
				ESAccountCenterActivity.this.setContentView(mainFrameView);
				break;

			case Constant.HANDLER_LOAD_NOTICE_VIEW:
				View titleView_info = UIHelper.createNavigateBar(mContext,
						mHandler, false);
				UIHelper.getTitle().setText("账号安全提醒");
				ESAccountCenterActivity.this.mainFrameView = UIHelper
						.createContentView(mContext, mHandler, titleView_info);
				ESAccountCenterActivity.this.setContentView(mainFrameView);
				break;

			case Constant.HANDLER_CHANGEUSER_TOAST_VIEW:
				View titleView_change_user = UIHelper.createNavigateBar(mContext,
						mHandler, true);
				UIHelper.getTitle().setText("更换账号");
				ESAccountCenterActivity.this.mainFrameView = UIHelper
						.createChangeUserToastView(mContext, mHandler,
								titleView_change_user);
				ESAccountCenterActivity.this.setContentView(mainFrameView);
				break;
			
			case Constant.HANDLER_QUICK_LOGIN:
				// The listener calls handleMessage directly rather than posting, so the switch to
				// the user center happens within the click. Its fresh Message carries no name,
				// leaving only user_info to fill ed_1.
				View.OnClickListener quickLoginListener = new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Message message = new Message();
						message.what = Constant.HANDLER_LOAD_USERCENTER_VIEW;
						
						MHandler.this.handleMessage(message);
						
					}
				};
				ESAccountCenterActivity.this.mainFrameView = UIHelper
						.createQuickLogin(mContext, mHandler, userName,quickLoginListener);
				UIHelper.getTitle().setText("快速登录");
				ESAccountCenterActivity.this.setContentView(mainFrameView);
				break;

			case Constant.HANDLER_REGISTER_DO:
				// register by user name
				final Bundle data = msg.getData();
				// Each *_DO case captures its Bundle in a final local and calls
				// StartESAccountCenter off the main thread, passing mHandler, through which that
				// call can report back.
				new Thread() {
					public void run() {
						StartESAccountCenter.registByName(mActivity, mHandler,
								data.getString("name"),
								data.getString("password"));
					}

				}.start();

				break;

			case Constant.HANDLER_LOGIN_DO:
				// login by user name
				final Bundle data_login = msg.getData();
				new Thread() {
					public void run() {
						StartESAccountCenter.loginByName(mActivity, mHandler,
								data_login.getString("name"),
								data_login.getString("password"));
					}

				}.start();
				break;

			case Constant.HANDLER_BIND_PHONE_DO:
				// bind mobile phone
				final Bundle data_bind = msg.getData();
				new Thread() {
					public void run() {
						StartESAccountCenter.applyBindMobile(mActivity,
								mHandler, data_bind.getString("phone"),
								data_bind.getString("val_num"));
					}

				}.start();
				break;

			case Constant.HANDLER_AUTOREGISTER_DO:
				// auto register
				new Thread() {
					public void run() {
						StartESAccountCenter.autoRegister(mActivity, mHandler);
					}

				}.start();
				break;

			case Constant.HANDLER_GET_VAL_NUM_DO:
				// get valid code
				final Bundle data_val = msg.getData();
				// The dialog shown before the request starts is dismissed when
				// HANDLER_GET_VAL_NUM_RESULT or HANDLER_DISMISS_LOADING_DIALOG_MSG arrives.
				LoadingDialog.show(mActivity, mHandler, true, "正在自动获取验证码",
						"手动输入", false);
				new Thread() {
					public void run() {
						StartESAccountCenter.getValByPhone(mActivity, mHandler,
								data_val.getString("phone"));
					}
				}.start();
				break;

			case Constant.HANDLER_SET_USERNAME_DO:
				// set user name
				final Bundle data_set_name = msg.getData();
				new Thread() {
					public void run() {
						StartESAccountCenter.updateUser(mActivity, mHandler,
								data_set_name.getString("name"));
					}
				}.start();
				break;

			case Constant.HANDLER_CHANGE_PASSWORD_DO:
				// change password
				final Bundle data_change_password = msg.getData();
				new Thread() {
					public void run() {
						StartESAccountCenter.updatePasswd(mActivity, mHandler,
								data_change_password.getString("password"));
					}
				}.start();
				break;

			case Constant.HANDLER_CHANGE_PASSWORD_FIND_DO:
				// find password
				final Bundle data_find_password = msg.getData();
				new Thread() {
					public void run() {
						StartESAccountCenter.applyResetPass(mActivity,
								mHandler, data_find_password.getString("phone"),
								data_find_password.getString("password"),
								data_find_password.getString("val_num"));
					}
				}.start();
				break;

			case Constant.HANDLER_GET_VAL_NUM_RESULT:
				LoadingDialog.dismiss();
				// msg.obj must be non-null here; the code is written into ed_2 only when that
				// field is set.
				String val_code = msg.obj.toString();
				if (null != UIHelper.ed_2) {
					UIHelper.ed_2.setText(val_code);
				}
				break;

			case Constant.HANDLER_CHECK_USERNAME_DO:
				// The name is read on the main thread before the worker starts, so a message
				// without a name entry throws here.
				final String check_name = msg.getData().get("name").toString();
				new Thread() {
					public void run() {
						StartESAccountCenter.checkName(mActivity, mHandler,
								check_name);
					}
				}.start();
				break;

			// Only shows the check image; nothing in this class hides it again.
			case Constant.HANDLER_CHECK_USERNAME_SUCCESS:
				if (null != UIHelper.name_check_img) {
					UIHelper.name_check_img.setVisibility(View.VISIBLE);
				}
				break;

			case Constant.HANDLER_FIND_PW_VAL_DO:

				final Bundle data_find_val = msg.getData();
				LoadingDialog.show(mActivity, mHandler, false, "正在找回密码",
						null, false);
				new Thread() {
					public void run() {
						StartESAccountCenter.requestResetPass(mActivity,
								mHandler, data_find_val.getString("phone"));
					}
				}.start();
				break;

			// Unknown codes are ignored.
			default:

				break;
			}
		}

	}

	/**
	 * 初始化布局
	 */
	private void init() {

		// The statics are set before anything else, because the views built below and the handler
		// cases read them.
		mContext = this;
		mActivity = this;
		WindowManager wm = getWindowManager();
		Display display = wm.getDefaultDisplay();

		int screen_height = display.getHeight();
		int screen_width = display.getWidth();

		Rect frame = new Rect();
		this.getWindow().getDecorView()
				.getWindowVisibleDisplayFrame(frame);
		// The status bar height is the top of the visible frame. For example, a 1920 px screen
		// with a 72 px bar leaves 1848 px for the window. init runs in onCreate, before the window
		// is laid out, when that top is still 0; then the platform's status_bar_height is used,
		// unless the window is full screen.
		int statusBarHeight = frame.top;
		int barId = getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (statusBarHeight == 0 && barId != 0 && (this.getWindow().getAttributes().flags
				& WindowManager.LayoutParams.FLAG_FULLSCREEN) == 0) {
			statusBarHeight = getResources().getDimensionPixelSize(barId);
		}

		WindowManager.LayoutParams lp = this.getWindow().getAttributes();
		lp.height = screen_height - statusBarHeight;
		lp.width = screen_width;

		// get the screen size
		UIHelper.screen_Width = screen_width;
		UIHelper.screen_Height = screen_height - statusBarHeight;

		// Created before any view, since createNavigateBar and createUserCenterFrameView take it
		// and onCreate posts to it right after init returns.
		mHandler = new MHandler();

		// 创建主用户界面
		View titleView_user_center = UIHelper.createNavigateBar(mContext,
				mHandler, false);
		UIHelper.getTitle().setText("账号管理");
		mainFrameView = UIHelper.createUserCenterFrameView(mContext,
				mHandler, titleView_user_center);
		setContentView(mainFrameView);

		// 创建验证码广播接受者
		receiver = new SMSReceiver(mHandler, mContext);
		IntentFilter filter = new IntentFilter(Constant.SMS_RECEIVED_ACTION);
		// Priority 1000 lets this receiver get the ordered broadcast ahead of lower-priority
		// receivers.
		filter.setPriority(1000);
		// Registered here and unregistered in finish(), or in onDestroy() when the activity is
		// destroyed without finish() (rotation, reclaim).
		registerReceiver(receiver, filter);
	}

	/**
	 * Clears focus and drops the view before finishing. Setting receiver to null stops onDestroy
	 * from unregistering it a second time, which would throw IllegalArgumentException.
	 */
	@Override
	public void finish() {
		if (null != mainFrameView) {
			mainFrameView.clearFocus();
		}
		mainFrameView = null;
		if (null != receiver) {
			unregisterReceiver(receiver);
			receiver = null;
		}
		super.finish();
	}

	@Override
	protected void onDestroy() {
		// Uses the same null check as finish, so the receiver is unregistered exactly once
		// whichever path runs first.
		if (null != receiver) {
			unregisterReceiver(receiver);
			receiver = null;
		}
		super.onDestroy();
	}

}
