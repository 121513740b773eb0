/*
 * Builds, entirely in code, the views of an account and payment dialog: title bars, register,
 * login, phone binding, password change and recovery, user center, purchase, card top-up and
 * purchase history screens, plus the small parts they share. Screen builders take a Handler and a
 * prebuilt title bar view, and most user actions become a Message with a Constant code, often with
 * a Bundle of the typed values, sent to that handler instead of doing the work here. Static fields
 * carry the current screen's state: the bar's title and back button, the edit boxes in ed_1 and
 * ed_2, and name, password, phone and val_num, which text watchers write and click listeners read.
 * Each builder resets the fields it uses, so only the most recently built screen's values are
 * live. Helpers that must hand back inner widgets return a HashMap keyed by strings such as
 * "View", "editText" and "Pay_List_Adapter".
 */
package com.fennelin.androidsdk.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.fennelin.androidsdk.CallBackImplAccount;
import com.fennelin.androidsdk.data.Constant;
import com.fennelin.androidsdk.data.PayItem;
import com.fennelin.androidsdk.data.TradeReslutInfo;
import com.fennelin.androidsdk.util.CommonUtils;
import com.fennelin.sso.sdk.service.AuthBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * 公共可变UI类
 */
public class UIHelper {
	public static String TAG = "UIHelper";
	/**
	 * Most sizes in this file are fractions of these two values, so they should hold the real
	 * screen size before any builder runs; with the defaults a title bar is 800 / 10 = 80 px tall
	 * and a full-width button row is 76 px.
	 */
	public static int screen_Width = 480;// 全局变量屏幕宽度，初始值为默认值，启动时自动调整
	public static int screen_Height = 800;// 全局变量屏幕高度，初始值为默认值，启动时自动调整

	/**
	 * Title view of the most recently built bar; createNavigateBar and createCusBar both replace
	 * it, and getTitle hands it out, so text set through getTitle always goes to the newest bar,
	 * not necessarily the one on screen.
	 */
	private static TextView titleText;
	private static TextView toastText;
	private static TextView toastText_1;
	/**
	 * Replaced by every createNavigateBar call and read back by getBackButton; createCusBar does
	 * not touch it.
	 */
	private static Button backBtn;// 返回按钮
	/**
	 * First and second edit boxes of the screen built last. Each frame builder clears both and
	 * then sets the ones it creates, so a screen with one box leaves ed_2 null, and the card
	 * payment listener reads them again at click time.
	 */
	public static EditText ed_1;
	public static EditText ed_2;
	/**
	 * Right-side icon of the register screen's account box; it is hidden when built and public so
	 * other code can show it.
	 */
	public static ImageView name_check_img;

	/**
	 * Shared input buffers: text watchers copy the typed text here after every change, and click
	 * and editor listeners validate and send these copies. A builder resets the ones its screen
	 * uses to "" before wiring listeners, so text typed on an earlier screen is not sent from a
	 * new one.
	 */
	static String name = "";
	static String password = "";
	static String phone = "";
	private static String val_num = "";

	/*
	 * 创建导航栏 参数： context - 上下文对象 handler - 主UI类的mHandler isPos - 导航栏是否显示返回按钮
	 */
	public static View createNavigateBar(final Context context,
			final Handler handler, boolean isPos) {

		// Builds a bar of height screen_Height / 10 with a left back area, a centred title and a
		// right close area. The back area is a fixed 7/24 by 1/12 of the screen, 140 by 66 px at
		// the 480x800 defaults; tapping it posts HANDLER_GOBACK and tapping the close area posts
		// HANDLER_CLOSE_ACCOUNT_CENTER. isPos changes only the button's visibility: INVISIBLE
		// keeps its space, and the clickable area around it still sends the message when tapped.
		RelativeLayout back_layout = new RelativeLayout(context);
		RelativeLayout.LayoutParams back_layoutParams = new RelativeLayout.LayoutParams(
				screen_Width * 7 / 24, screen_Height / 12);
		back_layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		back_layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		back_layout.setLayoutParams(back_layoutParams);
		back_layout.setClickable(true);// 设置锚点

		// Kept in the static backBtn so getBackButton can reach this button after the bar is
		// built.
		backBtn = new Button(context);
		if (isPos) {
			backBtn.setVisibility(View.VISIBLE);
		} else {
			backBtn.setVisibility(View.INVISIBLE);
		}

		final Bitmap backImg = CommonUtils.getBitmap(context,
				"navigate_back_btn_nor.png");
		final Bitmap backImg_pressed = CommonUtils.getBitmap(context,
				"navigate_back_btn_pressed.png");
		backBtn.setText("返回");
		backBtn.setTextSize(15);
		backBtn.setTextColor(Color.WHITE);
		backBtn.setPadding(2, 2, 2, 2);
		// 480 / 5 = 96 px wide and 800 / 18 = 44 px tall at the defaults.
		backBtn.setWidth(screen_Width / 5);
		backBtn.setHeight(screen_Height / 18);
		// Not clickable, so touches pass to back_layout, which owns both the click listener and
		// the normal/pressed image swap.
		backBtn.setClickable(false);
		backBtn.setBackgroundDrawable(new BitmapDrawable(context.getResources(),
				backImg));

		back_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Message msg = handler.obtainMessage();
				msg.what = Constant.HANDLER_GOBACK;
				msg.sendToTarget();
			}
		});
		// backBtn moves on to the next bar built, so the listener keeps this bar's own button.
		final Button barBackBtn = backBtn;
		// ACTION_DOWN shows the pressed image and ACTION_UP restores the normal one; returning
		// false leaves the event unconsumed, so back_layout's click listener still runs after the
		// swap.
		back_layout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					barBackBtn.setBackgroundDrawable(new BitmapDrawable(context
							.getResources(), backImg));
				}
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					barBackBtn.setBackgroundDrawable(new BitmapDrawable(context
							.getResources(), backImg_pressed));
				}
				return false;
			}
		});
		RelativeLayout.LayoutParams backBtnParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		backBtnParams.addRule(RelativeLayout.CENTER_VERTICAL);
		backBtnParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		// Left margin of screen_Width / 30, 16 px at 480, keeps the button off the bar's edge.
		backBtnParams.leftMargin = screen_Width / 30;
		back_layout.addView(backBtn, backBtnParams);

		// Assigned to the static field and left empty here; callers set the text afterwards
		// through getTitle.
		titleText = new TextView(context);
		titleText.setTextColor(Color.WHITE);
		titleText.setTextSize(20);
		// A fixed 300 px cap that does not scale with screen_Width, unlike the other bar sizes.
		titleText.setMaxWidth(300);
		titleText.setSingleLine();
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);

		RelativeLayout close_layout = new RelativeLayout(context);
		RelativeLayout.LayoutParams close_layoutParams = new RelativeLayout.LayoutParams(
				70, LayoutParams.MATCH_PARENT);
		close_layout.setPadding(20, 30, 20, 30);
		close_layout.setLayoutParams(close_layoutParams);
		close_layout.setGravity(Gravity.CENTER);
		// Icon size screen_Width / 20 by screen_Height / 30, 24 by 26 px at the defaults.
		RelativeLayout.LayoutParams close_imgParams = new RelativeLayout.LayoutParams(
				screen_Width / 20, screen_Height / 30);
		final ImageView close = new ImageView(context);
		final Bitmap closeImg = CommonUtils.getBitmap(context,
				"alert_view_close_btn.png");
		final Bitmap closeImg_pressed = CommonUtils.getBitmap(context,
				"alert_view_close_btn_pressed.png");
		close.setImageDrawable(new BitmapDrawable(context.getResources(),
				closeImg));
		close_layout.addView(close, close_imgParams);
		close_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Message msg = handler.obtainMessage();
				msg.what = Constant.HANDLER_CLOSE_ACCOUNT_CENTER;
				msg.sendToTarget();
			}
		});
		// Same press feedback as the back area, but the pressed image is set as the ImageView's
		// background, behind the normal image given with setImageDrawable; returning false lets
		// the click through.
		close_layout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					close.setBackgroundDrawable(new BitmapDrawable(context
							.getResources(), closeImg));
				}
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					close.setBackgroundDrawable(new BitmapDrawable(context
							.getResources(), closeImg_pressed));
				}
				return false;
			}
		});
		RelativeLayout.LayoutParams closeBtnParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		closeBtnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		closeBtnParams.addRule(RelativeLayout.CENTER_VERTICAL);
		// closeBtnParams, not close_layoutParams, positions close_layout in the bar, because the
		// params passed to addView replace the ones set on the view beforehand.
		closeBtnParams.rightMargin = screen_Width / 30;

		// 设置导航栏背景
		RelativeLayout layout = new RelativeLayout(context);
		// The nine-patch background stretches to the full bar width while keeping its edges.
		layout.setBackgroundDrawable(CommonUtils.getNinePatchDrawable(context,
				"es_alertview_title_bg.9.png"));
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, screen_Height / 10);
		layout.setLayoutParams(layoutParams);
		// Added in order back area, title, close area; RelativeLayout places them by their rules,
		// not by this order.
		layout.addView(back_layout, back_layoutParams);
		layout.addView(titleText, titleParams);
		layout.addView(close_layout, closeBtnParams);

		return layout;
	}

	/**
	 * Same bar as createNavigateBar, but the left button is a labelled action chosen by type: 1
	 * posts HANDLER_LOAD_LOGIN_VIEW, 2 HANDLER_LOAD_REGIST_VIEW, 3 HANDLER_PAYLIST_SHOW_VIEW and 4
	 * HANDLER_QUICK_LOGIN, types 3 and 4 with smaller 11 sp text. Any other type leaves the button
	 * blank and its clickable area sends nothing. It replaces the static title too, but not
	 * backBtn, so getBackButton keeps returning the last navigate bar's button.
	 */
	public static View createCusBar(final Context context,
			final Handler handler, int type) {

		RelativeLayout back_layout = new RelativeLayout(context);
		RelativeLayout.LayoutParams back_layoutParams = new RelativeLayout.LayoutParams(
				screen_Width * 7 / 24, screen_Height / 12);
		back_layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		back_layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		back_layout.setLayoutParams(back_layoutParams);
		back_layout.setClickable(true);// 设置锚点

		final Button left_pos_Btn = new Button(context);

		final Bitmap backImg = CommonUtils.getBitmap(context,
				"navigate_back_btn_nor.png");
		final Bitmap backImg_pressed = CommonUtils.getBitmap(context,
				"navigate_back_btn_pressed.png");
		left_pos_Btn.setBackgroundDrawable(new BitmapDrawable(context
				.getResources(), backImg));
		left_pos_Btn.setTextColor(Color.WHITE);
		// One line only, so the label never wraps inside the 96 by 44 px button.
		left_pos_Btn.setLines(1);
		left_pos_Btn.setGravity(Gravity.CENTER);
		left_pos_Btn.setPadding(2, 2, 2, 2);
		left_pos_Btn.setWidth(screen_Width / 5);
		left_pos_Btn.setHeight(screen_Height / 18);
		// Not clickable, so taps reach back_layout and its type-specific listener.
		left_pos_Btn.setClickable(false);

		if (type == 1) {
			left_pos_Btn.setTextSize(15);
			left_pos_Btn.setText("登录");
			back_layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Message msg = handler.obtainMessage();
					msg.what = Constant.HANDLER_LOAD_LOGIN_VIEW;
					msg.sendToTarget();
				}
			});
		} else if (type == 2) {
			left_pos_Btn.setTextSize(15);
			left_pos_Btn.setText("注册");
			back_layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Message msg = handler.obtainMessage();
					msg.what = Constant.HANDLER_LOAD_REGIST_VIEW;
					msg.sendToTarget();
				}
			});
		} else if (type == 3) {
			left_pos_Btn.setTextSize(11);
			left_pos_Btn.setText("购买记录");
			back_layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Message msg = handler.obtainMessage();
					msg.what = Constant.HANDLER_PAYLIST_SHOW_VIEW;
					msg.sendToTarget();
				}
			});
		}else if(type == 4){
			left_pos_Btn.setTextSize(11);
			left_pos_Btn.setText("快速登录");
			back_layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Message msg = handler.obtainMessage();
					msg.what = Constant.HANDLER_QUICK_LOGIN;
					msg.sendToTarget();
				}
			});
		}
		// Swaps normal and pressed images on DOWN and UP for every type, including one with no
		// click listener; returning false keeps the click working.
		back_layout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					left_pos_Btn.setBackgroundDrawable(new BitmapDrawable(
							context.getResources(), backImg));
				}
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					left_pos_Btn.setBackgroundDrawable(new BitmapDrawable(
							context.getResources(), backImg_pressed));
				}
				return false;
			}
		});
		RelativeLayout.LayoutParams backBtnParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		backBtnParams.addRule(RelativeLayout.CENTER_VERTICAL);
		backBtnParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		backBtnParams.leftMargin = screen_Width / 30;
		back_layout.addView(left_pos_Btn, backBtnParams);

		// Replaces the static title, so getTitle now returns this bar's title; its text size is 22
		// sp against 20 in the navigate bar.
		titleText = new TextView(context);
		titleText.setTextColor(Color.WHITE);
		titleText.setTextSize(22);
		titleText.setMaxWidth(300);
		titleText.setSingleLine();
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);

		RelativeLayout close_layout = new RelativeLayout(context);
		RelativeLayout.LayoutParams close_layoutParams = new RelativeLayout.LayoutParams(
				70, LayoutParams.MATCH_PARENT);
		close_layout.setLayoutParams(close_layoutParams);
		close_layout.setPadding(20, 30, 20, 30);
		close_layout.setGravity(Gravity.CENTER);
		// 24 by 26 px at the defaults, the same icon box as the navigate bar.
		final RelativeLayout.LayoutParams close_imgParams = new RelativeLayout.LayoutParams(
				screen_Width / 20, screen_Height / 30);
		final ImageView close = new ImageView(context);
		final Bitmap closeImg = CommonUtils.getBitmap(context,
				"alert_view_close_btn.png");
		final Bitmap closeImg_pressed = CommonUtils.getBitmap(context,
				"alert_view_close_btn_pressed.png");
		close.setImageDrawable(new BitmapDrawable(context.getResources(),
				closeImg));
		close_layout.addView(close, close_imgParams);
		close_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Message msg = handler.obtainMessage();
				msg.what = Constant.HANDLER_CLOSE_ACCOUNT_CENTER;
				msg.sendToTarget();
			}
		});
		close_layout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					close.setBackgroundDrawable(new BitmapDrawable(context
							.getResources(), closeImg));
				}
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					close.setBackgroundDrawable(new BitmapDrawable(context
							.getResources(), closeImg_pressed));
				}
				return false;
			}
		});
		RelativeLayout.LayoutParams closeBtnParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		closeBtnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		closeBtnParams.addRule(RelativeLayout.CENTER_VERTICAL);
		// These params, not close_layoutParams, place the close area at the right edge once
		// addView applies them.
		closeBtnParams.rightMargin = screen_Width / 30;

		// 设置导航栏背景
		RelativeLayout layout = new RelativeLayout(context);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, screen_Height / 10);
		layout.setBackgroundDrawable(CommonUtils.getNinePatchDrawable(context,
				"es_alertview_title_bg.9.png"));
		layout.setLayoutParams(layoutParams);
		layout.addView(back_layout, back_layoutParams);
		layout.addView(titleText, titleParams);
		layout.addView(close_layout, closeBtnParams);

		return layout;
	}

	/*
	 * 画面框架：
	 */
	public static View createMainFrameView(Context context, Handler handler,
			View titleView) {
		// Returns a vertical frame with an 8 px margin on each side, the main background and the
		// given title view as its only child.
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		layoutParams.setMargins(8, 8, 8, 8);
		layout.setLayoutParams(layoutParams);

		// 此为背景处
		Bitmap main_bg_Img = CommonUtils.getBitmap(context, "main_bg.png");
		layout.setBackgroundDrawable(new BitmapDrawable(context.getResources(),
				main_bg_Img));

		layout.addView(titleView);

		return layout;
	}

	/**
	 * 注册
	 */
	public static View createRegistFrameView(final Context context,
			final Handler handler, View titleView) {
		// Register screen under the given title view: an account box, a password box and a row of
		// two buttons. It resets name and password first and points ed_1 and ed_2 at its own
		// boxes, so listeners from this screen read only what is typed here.
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		layout.setLayoutParams(layoutParams);

		Bitmap main_bg_Img = CommonUtils.getBitmap(context, "main_bg.png");
		layout.setBackgroundDrawable(new BitmapDrawable(context.getResources(),
				main_bg_Img));
		layout.addView(titleView);

		LinearLayout layout_center = new LinearLayout(context);
		layout_center.setOrientation(LinearLayout.VERTICAL);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Weight 1 with MATCH_PARENT height lets layout_center take all the space left below the
		// title view.
		params.weight = 1;
		layout_center.setLayoutParams(params);

		LinearLayout.LayoutParams rightParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Shared by both input rows: 20 px sides and 35 px above each box.
		rightParams.setMargins(20, 35, 20, 0);

		name = "";
		password = "";

		// Acts only when actionId equals the value createInputBoxView passes to setImeOptions for
		// boxes given an editor listener. It then stores the name, asks the handler for
		// HANDLER_CHECK_USERNAME_DO with it and hides the keyboard; returning false leaves the
		// event to the default handling as well.
		OnEditorActionListener name_listener = new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				if (actionId == 0x000000ff) {
					name = v.getText().toString();
					Message msg = handler.obtainMessage();
					Bundle bind = new Bundle();
					bind.putString("name", name);
					msg.setData(bind);
					msg.what = Constant.HANDLER_CHECK_USERNAME_DO;
					msg.sendToTarget();

					InputMethodManager imm = (InputMethodManager) context
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
				return false;
			}
		};
		// Keeps name in step with the box after every edit, so the register button reads the
		// current text without touching the EditText.
		TextWatcher name_txt_listener = new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				name = s.toString();
			}
		};
		// Type 1 gives a plain text box; because a right image is passed and no listener, the map
		// also carries the check icon under "ImageView".
		HashMap<String, Object> view = createInputBoxView(context, "请输入账号",
				"username_icon.png", "username_check_img.png", null,
				name_txt_listener, name_listener, 1);
		ed_1 = null;
		ed_2 = null;
		ed_1 = (EditText) view.get("editText");
		name_check_img = (ImageView) view.get("ImageView");
		// GONE hides the icon and frees its width until other code shows it.
		name_check_img.setVisibility(View.GONE);
		layout_center.addView((View) view.get("View"), rightParams);

		OnEditorActionListener password_listener = new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				if (actionId == 0x000000ff) {
					password = v.getText().toString();
					InputMethodManager imm = (InputMethodManager) context
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
				return false;
			}
		};
		TextWatcher password_txt_listener = new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				password = s.toString();
			}
		};
		// Type 2 masks the password; with no right image and no listener the box fills the row.
		HashMap<String, Object> view_2 = createInputBoxView(context, "请输入密码",
				"password_icon.png", null, null, password_txt_listener,
				password_listener, 2);
		ed_2 = null;
		ed_2 = (EditText) view_2.get("editText");
		layout_center.addView((View) view_2.get("View"), rightParams);

		LinearLayout layout_btn = new LinearLayout(context);
		LinearLayout.LayoutParams btn_Params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Both buttons are MATCH_PARENT with weights, so LinearLayout shares the width in inverse
		// to the weights: weight 10 gets about 9/19 of the row and weight 9 about 10/19, before
		// margins.
		btn_Params.weight = 10;
		btn_Params.setMargins(25, 35, 20, 0);
		LinearLayout.LayoutParams btn_Params_right = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		btn_Params_right.weight = 9;
		btn_Params_right.setMargins(0, 35, 25, 0);

		// Sends REGIST_AUTO_USER with no data; the typed name and password are not read.
		OnClickListener listener_auto_regist = new OnClickListener() {
			@Override
			public void onClick(View v) {
				Message msg = handler.obtainMessage();
				msg.what = Constant.REGIST_AUTO_USER;
				msg.sendToTarget();
			}
		};
		OnClickListener listener_regist = new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Hides the keyboard before validating, so the error toast or next screen is not
				// covered.
				InputMethodManager imm = (InputMethodManager) context
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				// Both fields must be non-empty, the password made of half-width characters, and
				// both at most 16 by CommonUtils.uniLength. A 20-character name fails and shows
				// 输入不规范，请重新输入; empty fields show 信息填写不完全; a pass sends HANDLER_REGISTER_DO with
				// name and password.
				if (name.length() > 0 && password.length() > 0) {
					if (CommonUtils.isHalfChar(password)
							&& CommonUtils.uniLength(password) <= 16
							&& CommonUtils.uniLength(name) <= 16) {
						Message msg = handler.obtainMessage();
						Bundle bind = new Bundle();
						bind.putString("name", name);
						bind.putString("password", password);
						msg.setData(bind);
						msg.what = Constant.HANDLER_REGISTER_DO;
						msg.sendToTarget();
					} else {
						CommonUtils.postShowMsg(context, "输入不规范，请重新输入",
								handler);
					}
				} else {
					CommonUtils.postShowMsg(context, "信息填写不完全", handler);
				}
			}
		};
		// The left button rests on normal_btn.9.png and shows pressed_btn.9.png while held; the
		// register button on the right uses the pair the other way round.
		layout_btn.addView(createButtonView(context, "自动生成账号",
				"normal_btn.9.png", "pressed_btn.9.png",
				listener_auto_regist), btn_Params);
		layout_btn.addView(createButtonView(context, "马上注册",
				"pressed_btn.9.png", "normal_btn.9.png", listener_regist),
				btn_Params_right);

		layout_center.addView(layout_btn);
		layout.addView(layout_center);

		return layout;
	}

	/*
	 * 登录框架：
	 */
	public static View createLoginFrameView(final Context context,
			final Handler handler, View titleView) {

		// Login screen: account box, password box and a row with find-password and login buttons.
		// Neither box gets an editor listener, so the keyboard's action key sends nothing here;
		// only the login button submits.
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		layout.setLayoutParams(layoutParams);

		Bitmap main_bg_Img = CommonUtils.getBitmap(context, "main_bg.png");
		layout.setBackgroundDrawable(new BitmapDrawable(context.getResources(),
				main_bg_Img));
		layout.addView(titleView);

		LinearLayout layout_center = new LinearLayout(context);
		layout_center.setOrientation(LinearLayout.VERTICAL);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		params.weight = 1;
		layout_center.setLayoutParams(params);

		LinearLayout.LayoutParams rightParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		rightParams.setMargins(20, 35, 20, 0);

		// Reset so a name or password left by an earlier screen cannot be sent from this one.
		name = "";
		password = "";

		TextWatcher name_txt_listener = new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				name = s.toString();
			}
		};
		// Type 1 plain text box with no right image, so the returned map has no "ImageView" key.
		HashMap<String, Object> view = createInputBoxView(context,
				"手机号码/账号", "username_icon.png", null, null,
				name_txt_listener, null, 1);
		ed_1 = null;
		ed_2 = null;
		ed_1 = (EditText) view.get("editText");
		layout_center.addView((View) view.get("View"), rightParams);

		TextWatcher pw_txt_listener = new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				password = s.toString();
			}
		};
		// Type 2 masked password box; ed_2 ends up pointing at it.
		HashMap<String, Object> view_2 = createInputBoxView(context, "请输入密码",
				"password_icon.png", null, null, pw_txt_listener, null, 2);
		ed_2 = null;
		ed_2 = (EditText) view_2.get("editText");
		layout_center.addView((View) view_2.get("View"), rightParams);

		OnClickListener listener_login = new OnClickListener() {
			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) context
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				// Only checks that both fields are non-empty; unlike registration there is no
				// half-width or length check before HANDLER_LOGIN_DO is sent.
				if (name.length() > 0 && password.length() > 0) {
					Message msg = handler.obtainMessage();
					Bundle bind = new Bundle();
					bind.putString("name", name);
					bind.putString("password", password);
					msg.setData(bind);
					msg.what = Constant.HANDLER_LOGIN_DO;
					msg.sendToTarget();
				} else {
					CommonUtils.postShowMsg(context, "信息填写不完全", handler);
				}
			}
		};
		// Sends HANDLER_LOAD_FINDPW_VIEW with no data; the typed fields are not read.
		OnClickListener listener_findPw = new OnClickListener() {
			@Override
			public void onClick(View v) {
				Message msg = handler.obtainMessage();
				msg.what = Constant.HANDLER_LOAD_FINDPW_VIEW;
				msg.sendToTarget();
			}
		};
		LinearLayout layout_btn = new LinearLayout(context);
		LinearLayout.LayoutParams btn_Params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Weights 10 and 9 on MATCH_PARENT widths give the left button about 9/19 and the right
		// about 10/19 of the row.
		btn_Params.weight = 10;
		btn_Params.setMargins(25, 35, 20, 0);
		LinearLayout.LayoutParams btn_Params_right = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		btn_Params_right.weight = 9;
		btn_Params_right.setMargins(0, 35, 25, 0);
		layout_btn.addView(createButtonView(context, "找回密码",
				"normal_btn.9.png", "pressed_btn.9.png", listener_findPw),
				btn_Params);
		layout_btn.addView(createButtonView(context, "登录", "pressed_btn.9.png",
				"normal_btn.9.png", listener_login), btn_Params_right);
		layout_center.addView(layout_btn);

		layout.addView(layout_center);

		return layout;
	}

	/**
	 * Phone binding screen: a phone box whose keyboard action requests a code, a code box with an
	 * inner 获取验证码 button, and a bind button. It resets phone and val_num, and the bind button
	 * sends HANDLER_BIND_PHONE_DO with both once neither is empty.
	 */
	public static View createBindPhoneNumFrameView(final Context context,
			final Handler handler, View titleView) {

		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		layout.setLayoutParams(layoutParams);

		Bitmap main_bg_Img = CommonUtils.getBitmap(context, "main_bg.png");
		layout.setBackgroundDrawable(new BitmapDrawable(context.getResources(),
				main_bg_Img));
		layout.addView(titleView);

		LinearLayout layout_center = new LinearLayout(context);
		layout_center.setOrientation(LinearLayout.VERTICAL);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		params.weight = 1;
		layout_center.setLayoutParams(params);

		LinearLayout.LayoutParams rightParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		rightParams.setMargins(20, 35, 20, 0);

		phone = "";
		val_num = "";

		TextWatcher phone_txt_listener = new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				phone = s.toString();
			}
		};
		TextWatcher val_num_txt_listener = new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				val_num = s.toString();
			}
		};

		// Runs only for the IME action value set by createInputBoxView; with a non-empty phone it
		// sends HANDLER_GET_VAL_NUM_DO, without the mobile-number format check the inner button
		// applies.
		OnEditorActionListener phone_listener = new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				if (actionId == 0x000000ff) {
					InputMethodManager imm = (InputMethodManager) context
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
					if (phone.length() > 0) {
						Message msg = handler.obtainMessage();
						Bundle bind = new Bundle();
						bind.putString("phone", phone);
						msg.setData(bind);
						msg.what = Constant.HANDLER_GET_VAL_NUM_DO;
						msg.sendToTarget();
					} else {
						CommonUtils.postShowMsg(context, "手机号码不能为空", handler);
					}
				}
				return false;
			}
		};

		// Type 3 gives the phone keypad, and with no images the box fills the row.
		HashMap<String, Object> view = createInputBoxView(context,
				"请输入你要绑定的手机号码", null, null, null, phone_txt_listener,
				phone_listener, 3);
		ed_1 = null;
		ed_2 = null;
		ed_1 = (EditText) view.get("editText");
		layout_center.addView((View) view.get("View"), rightParams);

		// createInnerButtonView sets this listener on its Button itself, so v is that Button and
		// the casts to Button below hold.
		OnClickListener listener_verify = new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The phone must be non-empty and accepted by CommonUtils.isMobileNumber;
				// otherwise 请输入正确的手机号码 is shown and no timer starts.
				if (phone.length() > 0
						&& CommonUtils.isMobileNumber(phone)) {
					Message msg = handler.obtainMessage();
					// Checks the state of the thread behind the handler's looper; when it has
					// terminated, a message from Message.obtain() is used in place of the one from
					// obtainMessage.
					Thread.State state_1 = msg.getTarget().getLooper()
							.getThread().getState();
					if (state_1 == Thread.State.TERMINATED) {
						msg = Message.obtain();
					}
					Bundle bind = new Bundle();
					bind.putString("phone", phone);
					msg.setData(bind);
					msg.what = Constant.SEND_MESSAGE_VALNUM;
					msg.sendToTarget();

					// Locks the button for 60 s and updates it every second; with 42 000 ms left
					// it shows 剩余42秒 (42000 / 1000 as a long), and onFinish re-enables it with
					// 重新获得. Each passing click starts a new timer and sends SEND_MESSAGE_VALNUM.
					new CountDownTimer(60000, 1000) {
						public void onTick(long millisUntilFinished) {
							v.setEnabled(false);
							((Button) v).setText("剩余"
									+ millisUntilFinished / 1000 + "秒");
						}

						public void onFinish() {
							v.setEnabled(true);
							((Button) v).setText("重新获得");
						}
					}.start();
				} else {
					CommonUtils.postShowMsg(context, "请输入正确的手机号码", handler);
				}
			}
		};
		// Type 4 keeps the EditText's default input type; right_img plus a listener makes
		// createInputBoxView add the inner button next to the box instead of an icon.
		HashMap<String, Object> view_2 = createInputBoxView(context, "请输入验证码",
				null, "boxin_btn_bg.png", listener_verify,
				val_num_txt_listener, null, 4);
		ed_2 = null;
		ed_2 = (EditText) view_2.get("editText");
		layout_center.addView((View) view_2.get("View"), rightParams);

		LinearLayout layout_btn = new LinearLayout(context);
		LinearLayout.LayoutParams bottomParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		layout_btn.setLayoutParams(bottomParams);
		bottomParams.setMargins(50, 50, 50, 0);
		LinearLayout.LayoutParams btn_Params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, 80);
		btn_Params.weight = 1;
		btn_Params.setMargins(25, 0, 25, 0);
		OnClickListener listener_bind = new OnClickListener() {
			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) context
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				// Both phone and code must be non-empty; the phone format is not checked again
				// here.
				if (phone.length() > 0 && val_num.length() > 0) {
					Message msg = handler.obtainMessage();
					Bundle bind = new Bundle();
					bind.putString("phone", phone);
					bind.putString("val_num", val_num);
					msg.setData(bind);
					msg.what = Constant.HANDLER_BIND_PHONE_DO;
					msg.sendToTarget();
				} else {
					CommonUtils.postShowMsg(context, "信息填写不完全", handler);
				}
			}
		};
		// The bind button goes straight into layout_center with 25 px sides and 35 px above.
		LinearLayout.LayoutParams long_btn_Params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		long_btn_Params.setMargins(25, 35, 25, 0);
		layout_center.addView(
				createButtonView(context, "绑定手机号码", "pressed_btn.9.png",
						"normal_btn.9.png", listener_bind), long_btn_Params);

		layout.addView(layout_center);
		return layout;
	}

	/**
	 * Password screen in two modes chosen by isShowAuth. Without it there is one new-password box
	 * and the button sends HANDLER_CHANGE_PASSWORD_DO; with it a code box is added and the button
	 * sends HANDLER_CHANGE_PASSWORD_FIND_DO with phone, password and code. _phone goes straight
	 * into the shared phone field, since this screen has no phone box.
	 */
	public static View createChangePwFrameView(final Context context,
			final Handler handler, View titleView, boolean isShowAuth,
			String _phone) {
		phone = _phone;
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		layout.setLayoutParams(layoutParams);

		Bitmap main_bg_Img = CommonUtils.getBitmap(context, "main_bg.png");
		layout.setBackgroundDrawable(new BitmapDrawable(context.getResources(),
				main_bg_Img));
		layout.addView(titleView);

		LinearLayout layout_center = new LinearLayout(context);
		layout_center.setOrientation(LinearLayout.VERTICAL);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		params.weight = 1;
		layout_center.setLayoutParams(params);

		LinearLayout.LayoutParams rightParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		rightParams.setMargins(20, 35, 20, 0);

		// Cleared so only text typed on this screen is sent; phone was set from _phone just above
		// and is not cleared.
		password = "";
		val_num = "";

		TextWatcher password_txt_listener = new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				password = s.toString();
			}
		};
		// Type 2 masked box; it becomes ed_1, and ed_2 stays null unless isShowAuth adds the code
		// box.
		HashMap<String, Object> view = createInputBoxView(context, "输入新密码",
				null, null, null, password_txt_listener, null, 2);
		ed_1 = null;
		ed_2 = null;
		ed_1 = (EditText) view.get("editText");
		layout_center.addView((View) view.get("View"), rightParams);

		OnClickListener listener_phone = new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (phone.length() > 0) {
					Message msg = handler.obtainMessage();
					Bundle bind = new Bundle();
					bind.putString("phone", phone);
					msg.setData(bind);
					msg.what = Constant.HANDLER_GET_VAL_NUM_DO;
					msg.sendToTarget();
				} else {
					CommonUtils.postShowMsg(context, "手机号码不能为空", handler);
				}
			}
		};

		OnClickListener listener_setPw = new OnClickListener() {
			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) context
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				// Without the code box: a non-empty, all half-width password is enough, with no
				// 16-character limit; a full-width character shows 密码不能有全角字符.
				if (!isShowAuth) {
					if (password.length() > 0) {
						if (!CommonUtils.isHalfChar(password)) {
							CommonUtils.postShowMsg(context, "密码不能有全角字符",
									handler);
						} else {
							Message msg = handler.obtainMessage();
							Bundle bind = new Bundle();
							bind.putString("password", password);
							msg.setData(bind);
							msg.what = Constant.HANDLER_CHANGE_PASSWORD_DO;
							msg.sendToTarget();
						}
					} else {
						CommonUtils.postShowMsg(context, "密码不能为空", handler);
					}
				} else {
					// With the code box: phone, password and code must all be non-empty, and the
					// password half-width and at most 16 by uniLength, e.g. 17 characters shows
					// 密码格式异常，请重新输入.
					if (phone.length() > 0 && password.length() > 0
							&& val_num.length() > 0) {
						if (CommonUtils.isHalfChar(password)
								&& CommonUtils.uniLength(password) <= 16) {
							Message msg = handler.obtainMessage();
							Bundle bind = new Bundle();
							bind.putString("phone", phone);
							bind.putString("password", password);
							bind.putString("val_num", val_num);
							msg.setData(bind);
							msg.what = Constant.HANDLER_CHANGE_PASSWORD_FIND_DO;
							msg.sendToTarget();
						} else {
							CommonUtils.postShowMsg(context, "密码格式异常，请重新输入",
									handler);
						}
					} else {
						CommonUtils.postShowMsg(context, "信息填写不完全", handler);
					}
				}
			}
		};
		// The code box and its watcher exist only in this mode, so val_num stays "" otherwise.
		if (isShowAuth) {
			TextWatcher val_num_txt_listener = new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					val_num = s.toString();
				}
			};
			// Type 4 box with default input type, no images and no editor listener; only the
			// button submits.
			HashMap<String, Object> view_2 = createInputBoxView(context,
					"请输入验证码", null, null, null, val_num_txt_listener, null, 4);
			ed_2 = null;
			ed_2 = (EditText) view_2.get("editText");
			layout_center.addView((View) view_2.get("View"), rightParams);
		}
		LinearLayout.LayoutParams long_btn_Params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		long_btn_Params.setMargins(25, 35, 25, 0);
		// One button serves both modes; listener_setPw reads isShowAuth when clicked to choose the
		// message.
		layout_center.addView(
				createButtonView(context, "设置密码", "pressed_btn.9.png",
						"normal_btn.9.png", listener_setPw), long_btn_Params);

		layout.addView(layout_center);
		return layout;
	}

	/**
	 * Find-password screen with a single phone box; the button sends HANDLER_FIND_PW_VAL_DO with
	 * the phone once it is non-empty. Only phone is reset here, so name and password keep whatever
	 * an earlier screen left.
	 */
	public static View createFindPwFrameView(final Context context,
			final Handler handler, View titleView) {

		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		layout.setLayoutParams(layoutParams);

		Bitmap main_bg_Img = CommonUtils.getBitmap(context, "main_bg.png");
		layout.setBackgroundDrawable(new BitmapDrawable(context.getResources(),
				main_bg_Img));
		layout.addView(titleView);

		LinearLayout layout_center = new LinearLayout(context);
		layout_center.setOrientation(LinearLayout.VERTICAL);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		params.weight = 1;
		layout_center.setLayoutParams(params);

		LinearLayout.LayoutParams rightParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		rightParams.setMargins(20, 35, 20, 0);

		phone = "";

		TextWatcher phone_txt_listener = new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				phone = s.toString();
			}
		};
		// Type 3 phone keypad, no images, no editor listener.
		HashMap<String, Object> view = createInputBoxView(context,
				"请输入手机号码", null, null, null, phone_txt_listener, null, 3);
		ed_1 = null;
		ed_2 = null;
		ed_1 = (EditText) view.get("editText");
		layout_center.addView((View) view.get("View"), rightParams);

		OnClickListener listener_findPw = new OnClickListener() {
			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) context
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				if (phone.length() > 0) {
					Message msg_find_view = handler.obtainMessage();
					Bundle bind_data = new Bundle();
					bind_data.putString("phone", phone);
					msg_find_view.setData(bind_data);
					msg_find_view.what = Constant.HANDLER_FIND_PW_VAL_DO;
					msg_find_view.sendToTarget();
				} else {
					CommonUtils.postShowMsg(context, "手机号码不能为空", handler);
				}
			}
		};
		LinearLayout.LayoutParams long_btn_Params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		long_btn_Params.setMargins(25, 35, 25, 0);
		layout_center.addView(
				createButtonView(context, "找回密码", "pressed_btn.9.png",
						"normal_btn.9.png", listener_findPw), long_btn_Params);

		layout.addView(layout_center);
		return layout;
	}

	/*
	 * 用户中心：
	 */
	public static View createUserCenterFrameView(final Context context,
			final Handler handler, View titleView) {
		// User center: a user-name line, a nickname box, bind-phone and change-password rows, a
		// find-password row and a change-account button, all but the name line inside a scroll
		// view. context must be an Activity, because it is cast to build CallBackImplAccount, and
		// the shown name stays 获取失败 when the AuthBean has no user.
		String userName = "获取失败";

		CallBackImplAccount callBack = new CallBackImplAccount((Activity) context, handler);
		AuthBean authBean = callBack.getAuthBean(context);
		if(authBean.getUser() != null){
			userName = authBean.getUser().getName();
		}

		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		layout.setLayoutParams(layoutParams);

		Bitmap main_bg_Img = CommonUtils.getBitmap(context, "main_bg.png");
		layout.setBackgroundDrawable(new BitmapDrawable(context.getResources(),
				main_bg_Img));

		layout.addView(titleView);

		LinearLayout layout_center = new LinearLayout(context);
		layout_center.setOrientation(LinearLayout.VERTICAL);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, screen_Height * 9 / 10);
		layout_center.setGravity(Gravity.CENTER_HORIZONTAL);
		layout_center.setLayoutParams(params);

		LinearLayout.LayoutParams rightParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		rightParams.setMargins(20, 20, 20, 0);
		TextView userNameText = new TextView(context);
		userNameText.setTextColor(Color.BLACK);
		userNameText.setTextSize(16);
		userNameText.setText("用户名：" + userName);
		LinearLayout.LayoutParams userNameTextLP = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		userNameTextLP.setMargins(30, 20, 30, 0);
		// Added to the outer layout, not layout_center, so the user name stays between the title
		// and the scroll view and does not scroll.
		layout.addView(userNameText, userNameTextLP);

		name = "";

		// On the IME action set by createInputBoxView, hides the keyboard and checks the nickname:
		// empty shows 信息填写不完全, more than 16 by uniLength shows 昵称过长, otherwise
		// HANDLER_SET_USERNAME_DO is sent with it.
		OnEditorActionListener name_listener = new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				if (actionId == 0x000000ff) {
					InputMethodManager imm = (InputMethodManager) context
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
					if (name != null && name.length() > 0) {
						if (CommonUtils.uniLength(name) > 16) {
							CommonUtils.postShowMsg(context, "昵称过长", handler);
						} else {
							Message msg = handler.obtainMessage();
							Bundle bind = new Bundle();
							bind.putString("name", name);
							msg.setData(bind);
							msg.what = Constant.HANDLER_SET_USERNAME_DO;
							msg.sendToTarget();
						}
					} else {
						CommonUtils.postShowMsg(context, "信息填写不完全", handler);
					}
				}
				return false;
			}
		};
		TextWatcher username_txt_listener = new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				name = s.toString();
			}
		};

		// Type 1 text box with no images; the listener makes the keyboard action submit the
		// nickname.
		HashMap<String, Object> view = createInputBoxView(context, "设置昵称",
				null, null, null, username_txt_listener, name_listener, 1);
		ed_1 = null;
		ed_2 = null;

		ed_1 = (EditText) view.get("editText");
		layout_center.addView((View) view.get("View"), rightParams);

		ImageButton arrow_btn = new ImageButton(context);
		final Bitmap arrowImg = CommonUtils.getBitmap(context,
				"arrow_right.png");
		// A transparent background drops the ImageButton's default one, so only the arrow shows.
		arrow_btn.setBackgroundColor(Color.TRANSPARENT);// 默认
		arrow_btn.setPadding(1, 1, 1, 1);
		arrow_btn.setImageDrawable(new BitmapDrawable(context.getResources(),
				arrowImg));
		// One params object is given to all three arrow buttons, and txtBtnParams to all three
		// labels; addView keeps the object itself, so changing either would move all three rows.
		RelativeLayout.LayoutParams arrowBtnParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		arrowBtnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		arrowBtnParams.addRule(RelativeLayout.CENTER_VERTICAL);
		arrowBtnParams.rightMargin = 30;

		TextView bindPhoneText = new TextView(context);
		bindPhoneText.setText("绑定手机号码");
		bindPhoneText.setTextSize(16);
		bindPhoneText.setTextColor(Color.DKGRAY);
		RelativeLayout.LayoutParams txtBtnParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		txtBtnParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		txtBtnParams.addRule(RelativeLayout.CENTER_VERTICAL);

		// 中部按键1
		LinearLayout centerBtnlayout_1 = new LinearLayout(context);
		centerBtnlayout_1.setOrientation(LinearLayout.VERTICAL);
		centerBtnlayout_1.setBackgroundDrawable(CommonUtils
				.getNinePatchDrawable(context, "usercenter_center_bg.9.png"));
		// centerBtnParams is reused for centerBtnlayout_1, its two rows, centerBottomBtnlayout and
		// the third row; the later addView of centerBtnlayout_1 and centerBottomBtnlayout with
		// rightParams replaces it for those two.
		LinearLayout.LayoutParams centerBtnParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		centerBtnParams.weight = 1;
		centerBtnParams.setMargins(20, 20, 0, 20);
		centerBtnlayout_1.setLayoutParams(centerBtnParams);

		RelativeLayout centerTxtBtnlayout_1 = new RelativeLayout(context);
		// Set on the rows with setLayoutParams, then replaced when each row is added with
		// centerBtnParams.
		RelativeLayout.LayoutParams itemlayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		itemlayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		itemlayoutParams.setMargins(20, 20, 0, 20);
		centerTxtBtnlayout_1.setLayoutParams(itemlayoutParams);
		centerTxtBtnlayout_1.addView(bindPhoneText, txtBtnParams);
		centerTxtBtnlayout_1.addView(arrow_btn, arrowBtnParams);

		TextView changePassWordText = new TextView(context);
		changePassWordText.setText("修改密码");
		changePassWordText.setTextSize(16);
		changePassWordText.setTextColor(Color.DKGRAY);

		ImageButton arrow_btn_2 = new ImageButton(context);
		arrow_btn_2.setBackgroundColor(Color.TRANSPARENT);// 默认
		arrow_btn_2.setPadding(1, 1, 1, 1);
		arrow_btn_2.setImageDrawable(new BitmapDrawable(context.getResources(),
				arrowImg));
		// 中部按键2
		RelativeLayout centerTxtBtnlayout_2 = new RelativeLayout(context);
		centerTxtBtnlayout_2.setLayoutParams(itemlayoutParams);
		centerTxtBtnlayout_2.addView(changePassWordText, txtBtnParams);
		centerTxtBtnlayout_2.addView(arrow_btn_2, arrowBtnParams);

		OnClickListener listener_bindPhone = new OnClickListener() {
			@Override
			public void onClick(View v) {
				Message msg = handler.obtainMessage();
				msg.what = Constant.HANDLER_LOAD_BIND_PHONE_VIEW;
				msg.sendToTarget();
			}
		};
		OnClickListener listener_changePw = new OnClickListener() {
			@Override
			public void onClick(View v) {
				Message msg = handler.obtainMessage();
				msg.what = Constant.HANDLER_LOAD_CHANGEPW_VIEW;
				msg.sendToTarget();
			}
		};
		// The whole row is the click target: row 1 posts HANDLER_LOAD_BIND_PHONE_VIEW and row 2
		// HANDLER_LOAD_CHANGEPW_VIEW.
		centerTxtBtnlayout_1.setOnClickListener(listener_bindPhone);
		centerTxtBtnlayout_2.setOnClickListener(listener_changePw);

		centerBtnlayout_1.addView(centerTxtBtnlayout_1, centerBtnParams);
		centerBtnlayout_1.addView(centerTxtBtnlayout_2, centerBtnParams);

		TextView refindPassWordText = new TextView(context);
		refindPassWordText.setText("手机账号找回密码");
		refindPassWordText.setTextSize(16);
		refindPassWordText.setTextColor(Color.DKGRAY);

		ImageButton arrow_btn_3 = new ImageButton(context);
		arrow_btn_3.setBackgroundColor(Color.TRANSPARENT);// 默认
		arrow_btn_3.setPadding(1, 1, 1, 1);
		arrow_btn_3.setImageDrawable(new BitmapDrawable(context.getResources(),
				arrowImg));
		// 中部按键3
		LinearLayout centerBottomBtnlayout = new LinearLayout(context);
		// The third row sits in its own box with a different nine-patch, apart from the first two.
		centerBottomBtnlayout.setBackgroundDrawable(CommonUtils
				.getNinePatchDrawable(context, "box_bg.9.png"));
		centerBottomBtnlayout.setLayoutParams(centerBtnParams);

		RelativeLayout centerTxtBtnlayout_3 = new RelativeLayout(context);
		centerTxtBtnlayout_3.setLayoutParams(itemlayoutParams);
		centerTxtBtnlayout_3.addView(refindPassWordText, txtBtnParams);
		centerTxtBtnlayout_3.addView(arrow_btn_3, arrowBtnParams);
		centerBottomBtnlayout
				.addView(centerTxtBtnlayout_3, centerBtnParams);

		OnClickListener listener_findPw = new OnClickListener() {
			@Override
			public void onClick(View v) {
				Message msg = handler.obtainMessage();
				msg.what = Constant.HANDLER_LOAD_FINDPW_VIEW;
				msg.sendToTarget();
			}
		};

		// Row 3 posts HANDLER_LOAD_FINDPW_VIEW, the same code as the login screen's find-password
		// button.
		centerTxtBtnlayout_3.setOnClickListener(listener_findPw);

		layout_center.addView(centerBtnlayout_1, rightParams);

		layout_center.addView(centerBottomBtnlayout, rightParams);

		// Posts HANDLER_CHANGEUSER_TOAST_VIEW with no data.
		OnClickListener listener_changeuser = new OnClickListener() {
			@Override
			public void onClick(View v) {
				Message msg = handler.obtainMessage();
				msg.what = Constant.HANDLER_CHANGEUSER_TOAST_VIEW;
				msg.sendToTarget();
			}
		};
		LinearLayout.LayoutParams long_btn_Params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		long_btn_Params.setMargins(25, 20, 25, 0);

		layout_center.addView(createButtonView(context, "更换账号",
				"normal_btn.9.png", "pressed_btn.9.png", listener_changeuser),
				long_btn_Params);

		// createScrollView sets 17/20 of the screen; the params below replace that with 9/10, 720
		// px at the defaults.
		ScrollView mScroll_View = (ScrollView) createScrollView(context);
		LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, screen_Height * 9 / 10);
		mScroll_View.setLayoutParams(scrollParams);
		mScroll_View.addView(layout_center);
		layout.addView(mScroll_View);

		return layout;
	}

	/*
	 * 主活动区域内容view：
	 */
	public static View createContentView(Context context, Handler handler,
			View titleView) {
		// Prompt screen urging the user to bind a phone: an image, two lines of coloured text and
		// two buttons. 不再提醒我 posts HANDLER_CLOSE_ACCOUNT_CENTER and stores false under
		// KEY_NEED_NOTICE_BIND_PHONE; 马上绑定手机号码 posts HANDLER_LOAD_BIND_PHONE_VIEW.
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		layout.setGravity(Gravity.CENTER_HORIZONTAL);
		layout.setLayoutParams(layoutParams);

		// 此为背景处
		Bitmap main_bg_Img = CommonUtils.getBitmap(context, "main_bg.png");
		layout.setBackgroundDrawable(new BitmapDrawable(context.getResources(),
				main_bg_Img));
		layout.addView(titleView);

		// 中部图片
		ImageView image = new ImageView(context);
		final Bitmap showImg = CommonUtils
				.getBitmap(context, "show_img.png");
		image.setBackgroundDrawable(new BitmapDrawable(context.getResources(),
				showImg));

		LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		imageParams.setMargins(50, 25, 50, 25);
		layout.addView(image, imageParams);

		// 提示文字
		TextView titleText = new TextView(context);
		// This titleText is a local that shadows the static field, so it does not become
		// getTitle's target.
		titleText.setText("您的安全账号级别");
		titleText.setTextSize(18);
		titleText.setTextColor(Color.parseColor("#9b9797"));

		TextView titleText_1 = new TextView(context);
		titleText_1.setText("极低！");
		titleText_1.setTextSize(20);
		titleText_1.setTextColor(Color.parseColor("#fe0101"));

		TextView titleText_2 = new TextView(context);
		titleText_2.setText("我们建议您");
		titleText_2.setTextSize(18);
		titleText_2.setTextColor(Color.parseColor("#9b9797"));

		TextView titleText_3 = new TextView(context);
		titleText_3.setText("绑定");
		titleText_3.setTextSize(20);
		titleText_3.setTextColor(Color.parseColor("#ff632c"));

		TextView titleText_4 = new TextView(context);
		titleText_4.setText("手机号码");
		titleText_4.setTextSize(18);
		titleText_4.setTextColor(Color.parseColor("#9b9797"));

		// One WRAP_CONTENT params object is shared by every text and both lines, so each line is
		// as wide as its words.
		LinearLayout.LayoutParams rightParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		LinearLayout layout_center = new LinearLayout(context);
		layout_center.setOrientation(LinearLayout.VERTICAL);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layout_center.setLayoutParams(params);

		LinearLayout layout_line_one = new LinearLayout(context);
		layout_line_one.setOrientation(LinearLayout.HORIZONTAL);
		layout_line_one.setLayoutParams(rightParams);
		layout_line_one.addView(titleText, rightParams);
		layout_line_one.addView(titleText_1, rightParams);

		LinearLayout layout_line_two = new LinearLayout(context);
		layout_line_two.setOrientation(LinearLayout.HORIZONTAL);
		layout_line_two.setLayoutParams(rightParams);
		layout_line_two.addView(titleText_2, rightParams);
		layout_line_two.addView(titleText_3, rightParams);
		layout_line_two.addView(titleText_4, rightParams);

		layout_center.addView(layout_line_one, rightParams);
		layout_center.addView(layout_line_two, rightParams);

		// Centring the block in a full-width RelativeLayout puts the two lines in the middle, with
		// 25 px above and below.
		RelativeLayout.LayoutParams titleTextParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleTextParams.addRule(RelativeLayout.CENTER_IN_PARENT);

		titleTextParams.setMargins(0, 25, 0, 25);
		RelativeLayout layout_center_lay = new RelativeLayout(context);
		RelativeLayout.LayoutParams layoutcenterParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		layout_center_lay.setLayoutParams(layoutcenterParams);
		layout_center_lay.addView(layout_center, titleTextParams);
		layout.addView(layout_center_lay);

		// 底部按键

		LinearLayout layout_btn = new LinearLayout(context);
		LinearLayout.LayoutParams layout_btn_Params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		layout_btn_Params.setMargins(0, 20, 0, 0);
		layout_btn.setLayoutParams(layout_btn_Params);

		LinearLayout.LayoutParams btn_Params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Weights 9 and 7 on MATCH_PARENT widths split the row in inverse: the left button gets
		// about 7/16 and the right about 9/16, before margins.
		btn_Params.weight = 9;
		btn_Params.setMargins(25, 35, 20, 0);
		LinearLayout.LayoutParams btn_Params_right = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		btn_Params_right.weight = 7;
		btn_Params_right.setMargins(0, 35, 25, 0);
		OnClickListener listener_donotask = new OnClickListener() {
			@Override
			public void onClick(View v) {
				Message msg = handler.obtainMessage();
				msg.what = Constant.HANDLER_CLOSE_ACCOUNT_CENTER;
				msg.sendToTarget();
				// commit writes the flag synchronously rather than in the background as apply
				// would.
				CommonUtils.getSettings(context).edit()
						.putBoolean(Constant.KEY_NEED_NOTICE_BIND_PHONE, false)
						.commit();
			}
		};
		OnClickListener listener_bindPhone = new OnClickListener() {
			@Override
			public void onClick(View v) {
				Message msg = handler.obtainMessage();
				msg.what = Constant.HANDLER_LOAD_BIND_PHONE_VIEW;
				msg.sendToTarget();
			}
		};
		layout_btn.addView(createButtonView(context, "不再提醒我",
				"normal_btn.9.png", "pressed_btn.9.png", listener_donotask),
				btn_Params);
		layout_btn.addView(createButtonView(context, "马上绑定手机号码",
				"pressed_btn.9.png", "normal_btn.9.png", listener_bindPhone),
				btn_Params_right);
		layout.addView(layout_btn);
		return layout;
	}


	/*
	 * 切换用户Toast区域：
	 */
	public static View createChangeUserToastView(final Context context, final Handler handler, View titleView) {
        // Confirmation screen before switching accounts: two warning lines and two buttons; 取消
        // posts HANDLER_GOBACK and 更换账号 posts HANDLER_LOAD_LOGIN_VIEW.
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setLayoutParams(layoutParams);

        // 此为背景处
        Bitmap main_bg_Img = CommonUtils.getBitmap(context, "main_bg.png");
        layout.setBackgroundDrawable(new BitmapDrawable(context.getResources(), main_bg_Img));

        layout.addView(titleView);

        // 提示文字
        TextView titleText = new TextView(context);
        // A local titleText again, shadowing the static one, so the bar title is unaffected.
        titleText.setText("您保存在手机上的用户登录信息将被清空！");
        titleText.setTextSize(18);
        titleText.setTextColor(Color.parseColor("#9b9797"));

        TextView titleText_2 = new TextView(context);
        titleText_2.setText("如果您没有绑定手机号或者第三方账号，您的信息将无法找回！");
        titleText_2.setTextSize(18);
        titleText_2.setTextColor(Color.parseColor("#9b9797"));


        LinearLayout.LayoutParams rightParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Shared by both text lines and their rows, giving 20 px on each side.
        rightParams.setMargins(20, 0, 20, 0);

        LinearLayout layout_center = new LinearLayout(context);
        layout_center.setOrientation(LinearLayout.VERTICAL);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(30, 30, 30, 30);
        layout_center.setLayoutParams(params);

        LinearLayout layout_line_one = new LinearLayout(context);
        layout_line_one.setOrientation(LinearLayout.HORIZONTAL);
        layout_line_one.setLayoutParams(rightParams);
        layout_line_one.addView(titleText, rightParams);

        LinearLayout layout_line_two = new LinearLayout(context);
        layout_line_two.setOrientation(LinearLayout.HORIZONTAL);
        layout_line_two.setLayoutParams(rightParams);
        layout_line_two.addView(titleText_2, rightParams);

        layout_center.addView(layout_line_one, rightParams);
        layout_center.addView(layout_line_two, rightParams);

        RelativeLayout.LayoutParams titleTextParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleTextParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleTextParams.setMargins(0, 50, 0, 50);
        RelativeLayout layout_center_lay = new RelativeLayout(context);
        RelativeLayout.LayoutParams layoutcenterParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layout_center_lay.setLayoutParams(layoutcenterParams);
        layout_center_lay.addView(layout_center, titleTextParams);
        layout.addView(layout_center_lay);

        // 底部按键
        LinearLayout layout_btn = new LinearLayout(context);
        LinearLayout.LayoutParams layout_btn_Params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layout_btn_Params.setMargins(0, 30, 0, 0);
        layout_btn.setLayoutParams(layout_btn_Params);

        LinearLayout.LayoutParams btn_Params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Weights 9 and 7 give the cancel button about 7/16 and the change button about 9/16 of
        // the row.
        btn_Params.weight = 9;
        btn_Params.setMargins(25, 35, 20, 0);
        LinearLayout.LayoutParams btn_Params_right = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        btn_Params_right.weight = 7;
        btn_Params_right.setMargins(0, 35, 25, 0);
        OnClickListener listener_cancel = new OnClickListener() {
            @Override
            public void onClick(View v) {
                Message msg = handler.obtainMessage();
                msg.what = Constant.HANDLER_GOBACK;
                msg.sendToTarget();
            }
        };
        OnClickListener listener_changeuser = new OnClickListener() {
            @Override
            public void onClick(View v) {
                Message msg = handler.obtainMessage();
                msg.what = Constant.HANDLER_LOAD_LOGIN_VIEW;
                msg.sendToTarget();
            }
        };
        layout_btn.addView(createButtonView(context, "取消", "normal_btn.9.png", "pressed_btn.9.png", listener_cancel), btn_Params);
        layout_btn.addView(createButtonView(context, "更换账号", "pressed_btn.9.png", "normal_btn.9.png", listener_changeuser), btn_Params_right);
        layout.addView(layout_btn);
        return layout;
    }

	/*
	 * 买点中心区域content view：
	 */
	public static View createPayCenterView(final Context context,
			final Handler handler, View titleView, int type,
			TradeReslutInfo mTradeInfo) {
		// Purchase screen. Type 3 adds a notice on top and an e币 pay button that posts
		// HANDLER_PAY_ECORN; type 2 adds a prompt and the payment-method grid; any other type
		// shows only the order form. A null mTradeInfo gives a form with empty ID and goods and
		// 0.00 amounts.
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		layout.setGravity(Gravity.CENTER_HORIZONTAL);
		layout.setLayoutParams(layoutParams);

		// 此为背景处
		Bitmap main_bg_Img = CommonUtils.getBitmap(context, "main_bg.png");
		layout.setBackgroundDrawable(new BitmapDrawable(context.getResources(),
				main_bg_Img));
		layout.addView(titleView);
		LinearLayout center_layout = new LinearLayout(context);
		center_layout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams center_layoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, screen_Height * 9 / 10);
		center_layout.setGravity(Gravity.CENTER_HORIZONTAL);
		center_layout.setLayoutParams(center_layoutParams);
		if (type == 3) {
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			lp.setMargins(40, 20, 40, 5);
			// createCenterToastView type 1 returns the box under "View"; the notice's text view is
			// not needed here.
			center_layout.addView((View) createCenterToastView(context,
					"您的e币余额足够支付该笔订单，请点击下方的支付按钮进行支付！", null, 1).get("View"),lp);
		}

		// Layout 1 of createOrderFormView: ID, balance, goods, then amount due.
		if (mTradeInfo != null) {
			center_layout.addView(createOrderFormView(context,
					mTradeInfo.getFennelinId(), mTradeInfo.getTradeName(),
					mTradeInfo.getReqEb(), mTradeInfo.getEb(), 1));
		} else {
			center_layout.addView(createOrderFormView(context, "", "", "0.00",
					"0.00", 1));
		}

		LinearLayout.LayoutParams rightParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		rightParams.setMargins(30, 30, 30, 30);
		// Type 2 adds a prompt and the grid from createCardListButtonView, whose taps post
		// HANDLER_BUY_CARD_VIEW.
		if (type == 2) {
			TextView tostText = new TextView(context);
			tostText.setText("e币余额不足，请选择充值方式");
			tostText.setTextColor(Color.BLACK);
			tostText.setTextSize(16);
			LinearLayout.LayoutParams toastTextParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
			toastTextParams.setMargins(50, 0, 45, 0);
			center_layout.addView(tostText,toastTextParams);
			center_layout.addView(createCardListButtonView(context, handler),
					rightParams);
		} else if (type == 3) {
			OnClickListener listener_epay = new OnClickListener() {
				@Override
				public void onClick(View v) {
					Message msg = handler.obtainMessage();
					msg.what = Constant.HANDLER_PAY_ECORN;
					msg.sendToTarget();
				}
			};
			LinearLayout.LayoutParams long_btn_Params = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			long_btn_Params.setMargins(25, 0, 25, 0);
			center_layout.addView(
					createButtonView(context, "e币余额支付", "normal_btn.9.png",
							"pressed_btn.9.png", listener_epay), long_btn_Params);
		}

		// The centre content scrolls inside a view of 9/10 screen height, replacing
		// createScrollView's default 17/20.
		ScrollView mScroll_View = (ScrollView) createScrollView(context);
		LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, screen_Height * 9 / 10);
		mScroll_View.setLayoutParams(scrollParams);
		mScroll_View.addView(center_layout);
		layout.addView(mScroll_View);
		return layout;
	}

	/*
	 * 支付结果区域content view：
	 */
	public static View createPayResultView(final Context context,
			final Handler handler, View titleView, int type, String msg,
			TradeReslutInfo mTradeInfo) {
		// Result screen. Type 1 adds a success banner above the order form, types 2 and 3 show msg
		// in a notice below it, and every type ends with a 查看购买记录 button posting
		// HANDLER_PAYLIST_SHOW_VIEW. The form uses layout 2, with the paid amount before the
		// balance.
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		layout.setGravity(Gravity.CENTER_HORIZONTAL);
		layout.setLayoutParams(layoutParams);

		// 此为背景处
		Bitmap main_bg_Img = CommonUtils.getBitmap(context, "main_bg.png");
		layout.setBackgroundDrawable(new BitmapDrawable(context.getResources(),
				main_bg_Img));

		layout.addView(titleView);

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp.setMargins(0, 15, 0, 15);
		// Only type 1 gets the pay_success_right.png banner; other types have no status icon.
		if (type == 1) {
			layout.addView(createPayResultStatusAlert(context,
					"pay_success_right.png", "恭喜您，购买成功！"), lp);
		}
		if (mTradeInfo != null) {
			layout.addView(createOrderFormView(context,
					mTradeInfo.getFennelinId(), mTradeInfo.getTradeName(),
					mTradeInfo.getReqEb(), mTradeInfo.getEb(), 2));
		} else {
			layout.addView(createOrderFormView(context, "", "", "0.00",
					"0.00", 2));
		}

		// Types 2 and 3 build the same notice from msg; createCenterToastView type 1 ignores its
		// msg_2 argument.
		if (type == 2) {
			layout.addView((View) createCenterToastView(context, msg, "", 1)
					.get("View"));
		} else if (type == 3) {
			layout.addView((View) createCenterToastView(context, msg, "", 1)
					.get("View"));
		}
		LinearLayout.LayoutParams rightParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		rightParams.setMargins(30, 30, 30, 30);

		OnClickListener listener_getpaylist = new OnClickListener() {
			@Override
			public void onClick(View v) {
				Message msg = handler.obtainMessage();
				msg.what = Constant.HANDLER_PAYLIST_SHOW_VIEW;
				msg.sendToTarget();
			}
		};
		LinearLayout.LayoutParams long_btn_Params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		long_btn_Params.setMargins(25, 35, 25, 0);
		layout.addView(
				createButtonView(context, "查看购买记录", "normal_btn.9.png",
						"pressed_btn.9.png", listener_getpaylist),
				long_btn_Params);

		return layout;
	}

	/**
	 * Purchase history screen: the list from createPayListView above a clear button.
	 */
	public static View createMainPayListView(final Context context,
			final Handler handler, View titleView, LinkedList<PayItem> datalist) {
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		layout.setGravity(Gravity.CENTER_HORIZONTAL);
		layout.setLayoutParams(layoutParams);

		// 此为背景处
		Bitmap main_bg_Img = CommonUtils.getBitmap(context, "main_bg.png");
		layout.setBackgroundDrawable(new BitmapDrawable(context.getResources(),
				main_bg_Img));
		layout.addView(titleView);

		LinearLayout.LayoutParams rightParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		rightParams.setMargins(20, 20, 20, 10);
		HashMap<String, Object> lay = createPayListView(context, handler,
				datalist);
		layout.addView((View) lay.get("View"), rightParams);

		// The adapter comes back through the map so the clear button can empty the list on screen.
		final Pay_List_Adapter list_Adapter = (Pay_List_Adapter) lay
				.get("Pay_List_Adapter");
		OnClickListener listener_clearpaylist = new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Gives the adapter a new empty list instead of clearing datalist, then redraws;
				// CommonUtils.deleteTradeInfo runs whether or not the adapter was found.
				if (list_Adapter != null) {
					LinkedList<PayItem> datalist_new = new LinkedList<PayItem>();
					list_Adapter.set_list_value(datalist_new);
					list_Adapter.notifyDataSetChanged();
				}
				CommonUtils.deleteTradeInfo(handler,context);
			}
		};
		LinearLayout.LayoutParams long_btn_Params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		long_btn_Params.setMargins(30, 0, 30, 0);
		layout.addView(
				createButtonView(context, "清除购买记录", "normal_btn.9.png",
						"pressed_btn.9.png", listener_clearpaylist),
				long_btn_Params);

		return layout;
	}

	/*
	 * 支付结果状态区域content view：
	 */
	private static View createPayResultStatusAlert(Context context,
			String iconName, String msg) {
		// Returns a centred row with the icon, a 15 px gap and the message in 20 sp green text.
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setGravity(Gravity.CENTER);

		ImageView image = new ImageView(context);
		final Bitmap bitmap = CommonUtils.getBitmap(context, iconName);
		image.setBackgroundDrawable(new BitmapDrawable(context.getResources(),
				bitmap));

		LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		imageParams.rightMargin = 15;

		TextView tv = new TextView(context);
		tv.setTextSize(20);
		tv.setTextColor(Color.parseColor("#369012"));
		tv.setText(msg);
		LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layout.addView(image, imageParams);
		layout.addView(tv, tvParams);
		return layout;
	}

	/*
	 * 充值卡充值content view：
	 */
	public static View createCardPayView(final Context context,
			final Handler handler, View titleView, int type,
			String mTradeInfo, int channel) {
		// Card top-up screen: title set by type, a denomination grid, a notice of amount and
		// remainder, card number and password boxes and a 充值 button posting HANDLER_PAY_CARD. Each
		// case writes through getTitle, so a bar must have been built before this runs. mTradeInfo
		// is a numeric string that createCostButtonView parses, and channel is passed on in the
		// Bundle.
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		layout.setGravity(Gravity.CENTER_HORIZONTAL);
		layout.setLayoutParams(layoutParams);

		// 此为背景处
		Bitmap main_bg_Img = CommonUtils.getBitmap(context, "main_bg.png");
		layout.setBackgroundDrawable(new BitmapDrawable(context.getResources(),
				main_bg_Img));

		layout.addView(titleView);
		LinearLayout center_layout = new LinearLayout(context);
		center_layout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams center_layoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, screen_Height * 9 / 10);
		center_layout.setGravity(Gravity.CENTER_HORIZONTAL);
		center_layout.setLayoutParams(center_layoutParams);
		// Starts as 您将充值 0e币，购买商品后剩下 0e币; the two amount texts go into the static toastText fields
		// so the grid and the pay button share them.
		HashMap<String, Object> view = createCenterToastView(context, "0", "0",
				2);
		LinearLayout.LayoutParams rightParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		rightParams.setMargins(35, 15, 35, 0);
		// Kept in static fields that the pay button reads when clicked, not in locals it captures.
		toastText = (TextView) view.get("TextView_1");
		toastText_1 = (TextView) view.get("TextView_3");
        LinearLayout.LayoutParams gridlayoutParams;
		// Types 1 to 7 pick a title and denominations; any other type adds no grid, so toastText
		// stays 0e币 and the pay button only shows 信息填写不完全.
		switch (type) {
		case 1:
            getTitle().setText("神州行卡充值");
			int[] value_list1 = new int[] { 10, 20, 30, 50, 100, 200, 300, 500 };
            // Rows of four at screen_Height / 10 each: 8 values take ceil(8 / 4.0) = 2 rows, 2 ×
            // 80 = 160 px at the defaults; the 9 values of type 7 take 3 rows and the 2 of type 3
            // take 1.
            gridlayoutParams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, screen_Height/10*(int)Math.ceil(value_list1.length/4.0f));
			gridlayoutParams.setMargins(20, 20, 20, 20);
			center_layout.addView(
					createCostButtonView(context, handler, value_list1,
							toastText, toastText_1, mTradeInfo),
					gridlayoutParams);
			break;
        case 2:
            getTitle().setText("联通卡充值");
            int[] value_list2 = new int[] { 20, 30, 50, 100, 300, 500 };
            gridlayoutParams = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, screen_Height/10*(int)Math.ceil(value_list2.length/4.0f));
            gridlayoutParams.setMargins(20, 20, 20, 20);
            center_layout.addView(
                    createCostButtonView(context, handler, value_list2,
                            toastText, toastText_1, mTradeInfo),
                    gridlayoutParams);
            break;
        case 3:
            getTitle().setText("电信卡充值");
            int[] value_list3 = new int[] { 50, 100};
            gridlayoutParams = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, screen_Height/10*(int)Math.ceil(value_list3.length/4.0f));
            gridlayoutParams.setMargins(20, 20, 20, 20);
            center_layout.addView(
                    createCostButtonView(context, handler, value_list3,
                            toastText, toastText_1, mTradeInfo),
                    gridlayoutParams);
            break;
        case 4:
            getTitle().setText("骏网一卡通");
            int[] value_list4 = new int[] { 10, 20, 30, 50, 100, 200, 300, 500 };
            gridlayoutParams = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, screen_Height/10*(int)Math.ceil(value_list4.length/4.0f));
            gridlayoutParams.setMargins(20, 20, 20, 20);
            center_layout.addView(
                    createCostButtonView(context, handler, value_list4,
                            toastText, toastText_1, mTradeInfo),
                    gridlayoutParams);
            break;
        case 5:
            getTitle().setText("盛大一卡通");
            int[] value_list5 = new int[] { 10,15,25,30,35,50,100,1000};
            gridlayoutParams = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, screen_Height/10*(int)Math.ceil(value_list5.length/4.0f));
            gridlayoutParams.setMargins(20, 20, 20, 20);
            center_layout.addView(
                    createCostButtonView(context, handler, value_list5,
                            toastText, toastText_1, mTradeInfo),
                    gridlayoutParams);
            break;
        case 6:
            getTitle().setText("完美一卡通");
            int[] value_list6 = new int[] { 10,30,50,100};
            gridlayoutParams = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, screen_Height/10*(int)Math.ceil(value_list6.length/4.0f));
            gridlayoutParams.setMargins(20, 20, 20, 20);
            center_layout.addView(
                    createCostButtonView(context, handler, value_list6,
                            toastText, toastText_1, mTradeInfo),
                    gridlayoutParams);
            break;
        case 7:
            getTitle().setText("征途卡充值");
            int[] value_list7 = new int[] { 5,10,20,30,50,100,200,300,500};
            gridlayoutParams = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, screen_Height/10*(int)Math.ceil(value_list7.length/4.0f));
            gridlayoutParams.setMargins(20, 20, 20, 20);
            center_layout.addView(
                    createCostButtonView(context, handler, value_list7,
                            toastText, toastText_1, mTradeInfo),
                    gridlayoutParams);
            break;
		}
		// The amount notice goes below the grid and above the two boxes.
		center_layout.addView((View) view.get("View"));

		// Card number as plain text; neither box has a watcher, so the pay button reads ed_1 and
		// ed_2 directly.
		HashMap<String, Object> view_ed_1 = createInputBoxView(context,
				"请输入卡号", null, null, null, null, null, 1);
		ed_1 = null;
		ed_2 = null;
		ed_1 = (EditText) view_ed_1.get("editText");
		center_layout.addView((View) view_ed_1.get("View"), rightParams);

		// Type 3, the phone keypad, for the card password.
		HashMap<String, Object> view_ed_2 = createInputBoxView(context,
				"请输入密码", null, null, null, null, null, 3);
		ed_2 = null;
		ed_2 = (EditText) view_ed_2.get("editText");
		center_layout.addView((View) view_ed_2.get("View"), rightParams);

		OnClickListener listener_cardpay = new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Needs a card number, a password and a picked denomination, which changes
				// toastText from 0e币; ed_1, ed_2 and toastText are the static fields read at click
				// time, so a screen built later that replaces them changes what this button reads.
				if (ed_1.getText().toString().length() > 0
						&& ed_2.getText().toString().length() > 0
						&& !toastText.getText().toString().equals("0e币")) {
					Message msg = handler.obtainMessage();
					Bundle bind = new Bundle();
					bind.putString("card_num", ed_1.getText().toString());
					bind.putString("card_pass", ed_2.getText().toString());
					// channel comes from the builder's argument and is sent unchanged.
					bind.putInt("channel", channel);
					String value = toastText.getText().toString()
							.substring(0, toastText.getText().toString().indexOf("e币"));
					// The toast text holds the amount in e币 at 100 per yuan, so this turns it back
					// into yuan as a double string: "5000e币" gives "5000", and 5000 * 0.01 gives
					// "50.0". Before any denomination is picked the text is "0e币", and the check
					// above asks for one.
					String true_value = Integer.parseInt(value) * 0.01 + "";
					bind.putString("value", true_value);
					msg.setData(bind);
					msg.what = Constant.HANDLER_PAY_CARD;
					msg.sendToTarget();
				} else {
					CommonUtils.postShowMsg(context, "信息填写不完全", handler);
				}
			}
		};
		LinearLayout.LayoutParams long_btn_Params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		long_btn_Params.setMargins(25, 15, 25, 0);
		center_layout.addView(
				createButtonView(context, "充值", "normal_btn.9.png",
						"pressed_btn.9.png", listener_cardpay),
				long_btn_Params);

		ScrollView mScroll_View = (ScrollView) createScrollView(context);
		LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, screen_Height * 9 / 10);
		mScroll_View.setLayoutParams(scrollParams);
		mScroll_View.addView(center_layout);
		layout.addView(mScroll_View);

		return layout;
	}

	/**
	 * Returns a full-width row on the welcome-back background: logo with 14 px margins, then msg
	 * in gray 16 sp text, vertically centred, with 50 px to its right.
	 */
	public static View createToastView(Context context, String msg) {
		LinearLayout layout = new LinearLayout(context);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		Bitmap toastLayoutImg = CommonUtils.getBitmap(context,
				"welcome_back_toast_bg.png");
		layout.setBackgroundDrawable(new BitmapDrawable(context.getResources(),
				toastLayoutImg));
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setGravity(Gravity.CENTER);
		layout.setLayoutParams(layoutParams);

		ImageView image = new ImageView(context);
		final Bitmap logoImg = CommonUtils.getBitmap(context, "logo.png");
		image.setBackgroundDrawable(new BitmapDrawable(context.getResources(),
				logoImg));

		LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		imageParams.setMargins(14, 14, 14, 14);

		layout.addView(image, imageParams);

		TextView tostText = new TextView(context);
		tostText.setText(msg);
		tostText.setTextColor(Color.parseColor("#9b9797"));
		tostText.setTextSize(16);
		LinearLayout.LayoutParams toastTextParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		toastTextParams.gravity = Gravity.CENTER_VERTICAL;
		toastTextParams.rightMargin = 50;
		layout.addView(tostText, toastTextParams);

		return layout;
	}

	/**
	 * Same row as createToastView on toast_bg.png, without the logo.
	 */
	public static View createNormalToastView(Context context, String msg) {
		LinearLayout layout = new LinearLayout(context);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		Bitmap toastLayoutImg = CommonUtils.getBitmap(context,
				"toast_bg.png");
		layout.setBackgroundDrawable(new BitmapDrawable(context.getResources(),
				toastLayoutImg));
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setGravity(Gravity.CENTER);
		layout.setLayoutParams(layoutParams);

		TextView tostText = new TextView(context);
		tostText.setText(msg);
		tostText.setTextColor(Color.parseColor("#9b9797"));
		tostText.setTextSize(16);
		LinearLayout.LayoutParams toastTextParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        toastTextParams.gravity = Gravity.CENTER_VERTICAL;
		toastTextParams.rightMargin = 50;
		layout.addView(tostText, toastTextParams);

		return layout;
	}

	/**
	 * Order summary box of four label-value rows. costvalue is parsed as a float and divided by
	 * 100 for the 元 figure, so "1500" reads 1500e币(15.0元) and the "0.00" used for a missing order
	 * reads 0.0元; a non-numeric costvalue throws NumberFormatException. Type 1 lists ID, balance,
	 * goods, amount due; any other type lists ID, goods, amount paid, balance.
	 */
	public static View createOrderFormView(Context context, String userid,
			String buy_goods, String costvalue, String eleft, int type) {

		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		layout.setBackgroundDrawable(CommonUtils.getNinePatchDrawable(context,
				"box_bg.9.png"));
		layoutParams.setMargins(25, 20, 25, 20);

		layout.setGravity(Gravity.CENTER_VERTICAL);

		layout.setLayoutParams(layoutParams);

		LinearLayout.LayoutParams rightParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rightParams.setMargins(25, 20, 25, 20);

		LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lineParams.setMargins(0, 5, 0, 5);

		LinearLayout layout_line_one = new LinearLayout(context);
		layout_line_one.setOrientation(LinearLayout.VERTICAL);
		layout_line_one.setLayoutParams(rightParams);

		// Float division: "1234" gives 12.34, and the string concatenation below shows it as
		// 12.34元.
		float rmbCost = Float.parseFloat(costvalue) / 100;

		if (type == 1) {
			layout_line_one.addView(createTitleTextView(context, "用户ID:",
					userid, "", Color.WHITE), lineParams);

			layout_line_one.addView(
					createTitleTextView(context, "e币余额:", eleft, "e币",
							Color.RED), lineParams);

			layout_line_one.addView(createTitleTextView(context, "购买商品:",
					buy_goods, "", Color.WHITE), lineParams);

			layout_line_one.addView(createTitleTextView(context, "应付e币:",
					costvalue, "e币(" + rmbCost + "元)", Color.RED), lineParams);
		} else {
			layout_line_one.addView(createTitleTextView(context, "用户ID:",
					userid, "", Color.WHITE), lineParams);

			layout_line_one.addView(createTitleTextView(context, "购买商品:",
					buy_goods, "", Color.WHITE), lineParams);

			layout_line_one.addView(createTitleTextView(context, "支付e币:",
					costvalue, "e币(" + rmbCost + "元)", Color.RED), lineParams);

			layout_line_one.addView(
					createTitleTextView(context, "e币余额:", eleft, "e币",
							Color.RED), lineParams);
		}
		layout.addView(layout_line_one);
		return layout;
	}

	/**
	 * Row of up to three 18 sp texts: black title, value and gray suffix. Color.WHITE acts as a
	 * marker for no highlight and turns the value gray; any other colour is used as given, as with
	 * Color.RED for amounts. Callers pass "" as value_count to leave the suffix out.
	 */
	public static View createTitleTextView(Context context, String title,
			String value, String value_count, int color) {
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		layout.setGravity(Gravity.CENTER_VERTICAL);

		layout.setLayoutParams(layoutParams);

		LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		textParams.setMargins(5, 0, 5, 0);
		TextView titleText = new TextView(context);
		titleText.setText(title);
		titleText.setTextSize(18);
		titleText.setTextColor(Color.BLACK);
		titleText.setLayoutParams(textParams);
		layout.addView(titleText);

		TextView valueText = new TextView(context);
		valueText.setText(value);
		valueText.setTextSize(18);
		valueText.setLayoutParams(textParams);
		if (color != Color.WHITE) {
			valueText.setTextColor(color);
		} else {
			valueText.setTextColor(Color.GRAY);
		}
		layout.addView(valueText);

		if (value_count != "") {
			TextView value_count_txt = new TextView(context);
			value_count_txt.setText(value_count);
			value_count_txt.setTextSize(18);
			value_count_txt.setTextColor(Color.GRAY);
			value_count_txt.setLayoutParams(textParams);
			layout.addView(value_count_txt);
		}
		return layout;
	}

	/**
	 * Returns a notice box under "View" plus its texts. Type 1 shows msg_1 alone in a box a
	 * quarter of the screen tall, 200 px at the defaults, and maps it as "TextView"; type 2 writes
	 * 您将充值 msg_1 e币，购买商品后剩下 msg_2 e币 and maps the two amounts as "TextView_1" and "TextView_3" so
	 * they can be updated. Other types return an empty box under "View" and "TextView".
	 */
	public static HashMap<String, Object> createCenterToastView(
			Context context, String msg_1, String msg_2, int type) {
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.HORIZONTAL);

		layout.setBackgroundDrawable(CommonUtils.getNinePatchDrawable(context,
				"pay_notice_bg.9.png"));
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setGravity(Gravity.CENTER);

		 // One WRAP_CONTENT params object with 10 px above and below, shared by every text and the
		 // line in both branches.
		 LinearLayout.LayoutParams rightParams = new
		 LinearLayout.LayoutParams(
		 LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		 rightParams.setMargins(0, 10, 0, 10);

		// Created up front so the map holds a TextView for every type; the branches replace them
		// with the ones they add.
		TextView titleText = new TextView(context);
		TextView titleText_1 = new TextView(context);
		TextView titleText_3 = new TextView(context);

		if (type == 1) {

			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, screen_Height / 4);
			layoutParams.setMargins(30, 20, 30, 20);

            LinearLayout layout_line_one = new LinearLayout(context);
            layout_line_one.setOrientation(LinearLayout.HORIZONTAL);
            layout_line_one.setLayoutParams(rightParams);

            titleText = new TextView(context);
            titleText.setText(msg_1);
            titleText.setPadding(30,0,30,0);
            titleText.setTextSize(14);
            titleText.setTextColor(Color.parseColor("#ff632c"));

            layout.setLayoutParams(layoutParams);

            layout_line_one.addView(titleText, rightParams);
            layout.addView(layout_line_one);
		}else if (type == 2) {

			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			layoutParams.setMargins(30, 0, 30, 0);

			LinearLayout layout_line_one = new LinearLayout(context);
			layout_line_one.setOrientation(LinearLayout.HORIZONTAL);
			layout_line_one.setLayoutParams(rightParams);

			titleText = new TextView(context);
			titleText.setText("您将充值");
			titleText.setTextSize(14);
			titleText.setTextColor(Color.parseColor("#9b9797"));

			titleText_1 = new TextView(context);
			titleText_1.setText(msg_1 + "e币");
			titleText_1.setTextSize(14);
			titleText_1.setTextColor(Color.parseColor("#ff632c"));

			TextView titleText_2 = new TextView(context);
			titleText_2.setText("，购买商品后剩下");
			titleText_2.setTextSize(14);
			titleText_2.setTextColor(Color.parseColor("#9b9797"));

			titleText_3 = new TextView(context);
			titleText_3.setText(msg_2 + "e币");
			titleText_3.setTextSize(14);
			titleText_3.setTextColor(Color.parseColor("#ff632c"));

			layout.setLayoutParams(layoutParams);
			layout_line_one.addView(titleText, rightParams);
			layout_line_one.addView(titleText_1, rightParams);
			layout_line_one.addView(titleText_2, rightParams);
			layout_line_one.addView(titleText_3, rightParams);
			layout.addView(layout_line_one);
		}
		// The keys differ by type, so callers must read "TextView_1"/"TextView_3" only for type 2
		// and "TextView" otherwise.
		HashMap<String, Object> map = new HashMap<String, Object>();
		if (type == 2) {
			map.put("View", layout);
			map.put("TextView_1", titleText_1);
			map.put("TextView_3", titleText_3);
		} else {
			map.put("View", layout);
			map.put("TextView", titleText);
		}
		return map;
	}

	/**
	 * Builds a bordered row of optional left icon, single-line EditText and optional right part,
	 * and returns the row under "View" and the box under "editText". With right_img and a listener
	 * the right part is an inner 获取验证码 button; with right_img alone it is an icon, also returned
	 * under "ImageView"; with right_img null there is no right part and no "ImageView" key. msg is
	 * only a hint, and null watchers or listeners are skipped.
	 */
	public static HashMap<String, Object> createInputBoxView(Context context,
			String msg, String left_img, String right_img,
			android.view.View.OnClickListener listener,
			TextWatcher txt_listener, OnEditorActionListener edit_listener,
			int type) {
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		layout.setBackgroundDrawable(CommonUtils.getNinePatchDrawable(context,
				"box_bg.9.png"));

		layout.setOrientation(LinearLayout.HORIZONTAL);
		// 子控件垂直居中
		layout.setGravity(Gravity.CENTER_VERTICAL);

		layout.setLayoutParams(layoutParams);

		
		// The left icon is optional; when given it sits 20 px from the left edge.
		if (left_img != null) {
			ImageView left_image = new ImageView(context);
			final Bitmap left_Img = CommonUtils
					.getBitmap(context, left_img);
			left_image.setBackgroundDrawable(new BitmapDrawable(context
					.getResources(), left_Img));

			LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			imageParams.setMargins(20, 0, 0, 0);
			layout.addView(left_image, imageParams);
		}

		HashMap<String, Object> map = new HashMap<String, Object>();

		EditText et = new EditText(context);
		et.setClickable(true);
		et.setHint(msg);
		et.setSingleLine();
		 et.setTextSize(16);
		et.setEms(10);
		// Type 1 is the plain text class and 3 the phone class. Type 2 is the text class with the
		// password variation, which masks what is typed, and type 4 keeps the EditText default.
		if (type == 1) {
			et.setInputType(InputType.TYPE_CLASS_TEXT);
		}else if(type == 2){
			et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		} else if (type == 3) {
			et.setInputType(InputType.TYPE_CLASS_PHONE);
		}

		// The IME action value set here is the one the editor listeners compare actionId against,
		// so a box gets it only when a listener is passed.
		if (edit_listener != null) {
			et.setImeOptions(0x000000ff);
			et.setOnEditorActionListener(edit_listener);
		}
		if (txt_listener != null) {
			et.addTextChangedListener(txt_listener);
		}

		et.setBackgroundColor(Color.WHITE);
		if (right_img != null) {
			// With a right part the box is fixed at screen_Width / 8 * 5, 300 px at 480; the right
			// margin is screen_Width / 29 * 2 above 500 px, e.g. 24 × 2 = 48 at 720, and
			// screen_Width / 20 otherwise, 24 at 480.
			LinearLayout.LayoutParams rightParams = new LinearLayout.LayoutParams(screen_Width /8*5, LayoutParams.WRAP_CONTENT);
			if (screen_Width > 500) {
				rightParams.setMargins(3, 3, screen_Width / 29 * 2, 3);
			}else{
				rightParams.setMargins(3, 3, screen_Width/20, 3);
			}
			layout.addView(et, rightParams);
		} else {
			// With no right part the box fills the row, leaving 10 px at the right.
			LinearLayout.LayoutParams rightParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			rightParams.setMargins(3, 3, 10, 3);
			layout.addView(et, rightParams);
		}

		// Created for every call, but filled with a bitmap and added to the row only in the icon
		// case.
		ImageView right_image = new ImageView(context);
		if (right_img != null) {
			if (listener != null) {
				LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                // The inner button is screen_Width / 20 to the right of the box, 24 px at 480, and
                // fills the row's height.
                imageParams.setMargins(screen_Width / 20, 0,0,0);
				layout.addView(createInnerButtonView(context, "获取验证码",
						right_img, listener), imageParams);
			
			} else {
				final Bitmap right_Img = CommonUtils
						.getBitmap(context, right_img);
				right_image.setBackgroundDrawable(new BitmapDrawable(context
						.getResources(), right_Img));
				LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				imageParams.setMargins(5, 5, 5, 5);
				layout.addView(right_image, imageParams);
			}
		}
		map.put("View", layout);
		map.put("editText", et);
		if (right_img != null) {
			map.put("ImageView", right_image);
		}
		return map;
	}

	/**
	 * Wraps one Button that fills its row, with a bitmap background, 11 sp white text and the
	 * listener set on the Button itself, so a click's View is that Button. Unlike createButtonView
	 * it has no pressed image.
	 */
	public static View createInnerButtonView(final Context context, String msg,
			String btn_bg, final android.view.View.OnClickListener listener) {
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		layout.setOrientation(LinearLayout.HORIZONTAL);
		// 子控件垂直居中
		layout.setGravity(Gravity.CENTER_VERTICAL);

		layout.setLayoutParams(layoutParams);

		LinearLayout.LayoutParams btn_Params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		// 按键
		Bitmap btn_bg_Img = CommonUtils.getBitmap(context, btn_bg);
		Button btn_1 = new Button(context);
		btn_1.setBackgroundDrawable(new BitmapDrawable(context.getResources(),
				btn_bg_Img));
		btn_1.setTextSize(11);
		btn_1.setOnClickListener(listener);
		btn_1.setText(msg);
		btn_1.setTextColor(Color.WHITE);
		layout.addView(btn_1, btn_Params);

		return layout;
	}

	/**
	 * Wraps one Button of height screen_Height / 21 * 2, 38 × 2 = 76 px at 800, in a full-width
	 * row. btn_bg is the nine-patch shown at rest and btn_pressed the one shown while held; the
	 * touch listener swaps them on DOWN and UP and returns false, so the click listener still
	 * fires.
	 */
	public static View createButtonView(final Context context, String msg,
			final String btn_bg, final String btn_pressed,
			final android.view.View.OnClickListener listener) {
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		layout.setOrientation(LinearLayout.HORIZONTAL);
		// 子控件垂直居中
		layout.setGravity(Gravity.CENTER_VERTICAL);

		layout.setLayoutParams(layoutParams);

		LinearLayout.LayoutParams btn_Params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, screen_Height/21*2);
		btn_Params.weight = 1;

		// 按键
		Button btn_1 = new Button(context);
		btn_1.setBackgroundDrawable(CommonUtils.getNinePatchDrawable(context,
				btn_bg));
		// One line, so the 18 sp label never wraps inside the fixed height.
		btn_1.setLines(1);
		btn_1.setTextSize(18);
		btn_1.setOnClickListener(listener);
		btn_1.setText(msg);
		btn_1.setTextColor(Color.WHITE);

		btn_1.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					btn_1.setBackgroundDrawable(CommonUtils
							.getNinePatchDrawable(context, btn_bg));
				}
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					btn_1.setBackgroundDrawable(CommonUtils
							.getNinePatchDrawable(context, btn_pressed));
				}
				return false;
			}
		});
		layout.addView(btn_1, btn_Params);

		return layout;
	}

	/**
	 * Two-column grid of Card_Pay_GridAdapter's nine images, screen_Height / 7 * 5 tall, 114 × 5 =
	 * 570 px at 800. A tap posts HANDLER_BUY_CARD_VIEW with the position as "card_id", so the
	 * order of imgs in that adapter is the order of ids.
	 */
	public static View createCardListButtonView(final Context context,
			final Handler handler) {
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setGravity(Gravity.CENTER_VERTICAL);

		layout.setLayoutParams(layoutParams);

		LinearLayout.LayoutParams gridlayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, screen_Height/7*5);
		GridView gv = new GridView(context);
		gv.setLayoutParams(gridlayoutParams);
		gv.setNumColumns(2);
		gv.setGravity(Gravity.CENTER);
		gv.setVerticalSpacing(10);
		gv.setSelector(new ColorDrawable(Color.TRANSPARENT));// 屏蔽点击时的背景色

		Card_Pay_GridAdapter adapter = new Card_Pay_GridAdapter(context);
		gv.setAdapter(adapter);
		// Blocking descendant focus keeps the items from taking focus, so taps reach the grid's
		// item click listener.
		gv.setDescendantFocusability(GridView.FOCUS_BLOCK_DESCENDANTS);
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				Message msg = handler.obtainMessage();
				Bundle bind = new Bundle();
				bind.putInt("card_id", position);
				msg.setData(bind);
				msg.what = Constant.HANDLER_BUY_CARD_VIEW;
				msg.sendToTarget();
			}
		});
		layout.addView(gv);

		return layout;
	}

	/**
	 * Returns a list screen_Height / 16 * 11 tall, 50 × 11 = 550 px at 800, with a list_line.png
	 * divider, under "View", and its adapter under "Pay_List_Adapter" so the caller can change the
	 * rows later.
	 */
	public static HashMap<String, Object> createPayListView(
			final Context context, final Handler handler,
			LinkedList<PayItem> data_list) {
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setGravity(Gravity.CENTER_VERTICAL);

		layout.setLayoutParams(layoutParams);

		LinearLayout.LayoutParams listlayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, screen_Height/16*11);
		ListView lv = new ListView(context);
		lv.setLayoutParams(listlayoutParams);

		 lv.setSelector(new ColorDrawable(Color.TRANSPARENT));// 屏蔽点击时的背景色
		// A transparent cache colour hint keeps the list from drawing a solid colour behind rows
		// while scrolling over the custom background.
		lv.setCacheColorHint(Color.TRANSPARENT);
		lv.setFadingEdgeLength(0);
		Bitmap btn_bg_Img = CommonUtils.getBitmap(context, "list_line.png");
		lv.setDivider(new BitmapDrawable(context.getResources(), btn_bg_Img));

		Pay_List_Adapter adapter = new Pay_List_Adapter(context, data_list);
		lv.setAdapter(adapter);
		lv.setDescendantFocusability(GridView.FOCUS_BLOCK_DESCENDANTS);
		// Row taps do nothing; the rows only show history.
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
			}
		});
		layout.addView(lv);

		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("View", layout);
		map.put("Pay_List_Adapter", adapter);
		return map;
	}

	/**
	 * Four-column grid of denomination buttons. Each entry is a map with "id", the amount in 元,
	 * and "isSelect", which Card_Corn_Adapter reads to draw the entry red on the selected
	 * background or gray. A tap clears every flag, posts PAY_WITH_CARD_COST with the amount, marks
	 * the tapped entry and redraws, so at most one entry is selected.
	 */
	public static View createCostButtonView(final Context context,
			final Handler handler, int[] list, final TextView toastText,
			final TextView toastText_1, final String mTradeInfo) {
		final List<HashMap<String, Object>> list_value = new ArrayList<HashMap<String, Object>>();

		for (int i = 0; i < list.length; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("isSelect", false);
			map.put("id", list[i]);
			list_value.add(map);
		}

		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, screen_Height/12*(list.length/4));

		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setGravity(Gravity.CENTER_VERTICAL);

		layout.setLayoutParams(layoutParams);

		LinearLayout.LayoutParams gridlayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		GridView gv = new GridView(context);
		gv.setLayoutParams(gridlayoutParams);
		gv.setNumColumns(4);
		gv.setHorizontalSpacing(10);
		gv.setVerticalSpacing(10);

		gv.setSelector(new ColorDrawable(Color.TRANSPARENT));// 屏蔽点击时的背景色

		final Card_Corn_Adapter adapter = new Card_Corn_Adapter(context, list_value);
		gv.setAdapter(adapter);
		gv.setDescendantFocusability(GridView.FOCUS_BLOCK_DESCENDANTS);
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				// Clearing every flag first keeps a single selection when a different denomination
				// is tapped.
				for (int i = 0; i < list_value.size(); i++) {
					list_value.get(i).put("isSelect", false);
				}
				Message msg = handler.obtainMessage();
				Bundle bind = new Bundle();
				bind.putInt("value", Integer.parseInt(list_value.get(position)
						.get("id").toString()));
				msg.setData(bind);
				msg.what = Constant.PAY_WITH_CARD_COST;
				msg.sendToTarget();

				list_value.get(position).put("isSelect", true);

				adapter.notifyDataSetChanged();
				if (toastText != null) {
					// Amount × 100 as e币: picking 50 shows 5000e币, which the pay button later
					// turns back into yuan.
					toastText.setText(Integer.parseInt(list_value.get(position)
							.get("id").toString()) * 100 + "e币");
				}

				if (toastText_1 != null && mTradeInfo != null) {
					// Remainder is mTradeInfo minus amount × 100, shown divided by 100: mTradeInfo
					// "8000" with 50 gives 3000, shown as 30.0e币. A non-numeric mTradeInfo throws
					// NumberFormatException here.
					float true_cost = Float.parseFloat(mTradeInfo)
							- Integer.parseInt(list_value.get(position)
									.get("id").toString()) * 100;
					toastText_1.setText("" + true_cost / 100 + "e币");
				}
			}
		});
		layout.addView(gv);

		return layout;
	}

	/**
	 * Returns a ScrollView 17/20 of the screen tall, 680 px at 800, with no fading edges; the
	 * screens shown replace these params with their own 9/10 height.
	 */
	public static View createScrollView(Context context) {
		ScrollView mScroll_View = new ScrollView(context);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, screen_Height/20*17);
		mScroll_View.setLayoutParams(layoutParams);
		mScroll_View.setFadingEdgeLength(0);
		return mScroll_View;
	}

	/**
	 * Title of the latest bar built by createNavigateBar or createCusBar; null if none has been
	 * built yet.
	 */
	public static TextView getTitle() {
		return titleText;
	}

    /**
     * Button of the latest createNavigateBar call; createCusBar does not change it.
     */
    public static Button getBackButton() {
        return backBtn;
    }

    /**
     * Quick-login screen with its own type 4 bar, which replaces the static title, a notice line
     * and a button labelled with userId that runs quickLoginListener. Unlike the other screens it
     * has no background image and sends no message itself; the bar's left button posts
     * HANDLER_QUICK_LOGIN.
     */
    public static View createQuickLogin(Context context, Handler handler, String userId,
                                        View.OnClickListener quickLoginListener){
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams layoutLP = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(layoutLP);

        View titleView = UIHelper.createCusBar(context, handler, 4);

        TextView textView = new TextView(context);
        textView.setText("检测到您的手机已经注册了账号");
        textView.setTextSize(20);
        textView.setTextColor(Color.BLACK);

        LinearLayout.LayoutParams textViewLP = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textViewLP.setMargins(15, 20, 0, 20);

        // 按键
        Button btn = new Button(context);
        Bitmap bitmap = CommonUtils.getBitmap(context, "quick_login_btn.png");
        btn.setBackgroundDrawable(new BitmapDrawable(context.getResources(), bitmap));
        btn.setText(userId);
        LinearLayout.LayoutParams btnLP = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        btnLP.gravity = Gravity.CENTER;
        btnLP.setMargins(0, 20, 0, 20);

        btn.setOnClickListener(quickLoginListener);
        layout.addView(titleView);
        layout.addView(textView, textViewLP);
        layout.addView(btn, btnLP);
        return layout;
    }

	/**
	 * Converts dp to pixels by display density, adding 0.5 before truncating so the result rounds:
	 * 3 dp at density 1.5 gives 4.5 + 0.5 = 5 px.
	 */
	private static int dpTopx(Context context, int dp) {
		float scale = context.getResources().getDisplayMetrics().density;
		int padding_in_px = (int) (dp * scale + 0.5f);
		return padding_in_px;
	}

	/**
	 * Feeds denomination buttons to the grid from the shared list_value maps; selection lives in
	 * the maps, not in the views, so each call repaints a button from the data.
	 */
	public static class Card_Corn_Adapter extends BaseAdapter {
		/**
		 * Index 0 is the normal background and index 1 the selected one.
		 */
		private String[] imgs = { "corn_bg_normal.png", "corn_bg_pressed.png" };
		private List<HashMap<String, Object>> list_value;

		private Context context;

		Card_Corn_Adapter(Context context,
				List<HashMap<String, Object>> _list_value) {
			this.context = context;
			list_value = _list_value;
		}

		@Override
		public int getCount() {
			// A null or empty list gives 0 items.
			if (list_value != null && list_value.size() > 0) {
				return list_value.size();
			}
			return 0;
		}

		@Override
		public Object getItem(int item) {
			return item;
		}

		@Override
		public long getItemId(int id) {
			return id;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Button costButton;
			// Reuses convertView when given; a new button is screen_Width / 5 by screen_Height /
			// 12, 96 by 66 px at 480x800.
			if (convertView == null) {
				costButton = new Button(context);
				costButton.setLayoutParams(new AbsListView.LayoutParams(
						screen_Width / 5, screen_Height / 12));
			} else {
				costButton = (Button) convertView;
			}

			Bitmap btn_bg_Img;
			// Going through the string form makes a missing key read as false, since "null" parses
			// to false.
			boolean isShow = Boolean.parseBoolean(list_value.get(position).get(
					"isSelect")
					+ "");
			if (isShow) {
				btn_bg_Img = CommonUtils.getBitmap(context, imgs[1]);
				costButton.setTextColor(Color.RED);
			} else {
				btn_bg_Img = CommonUtils.getBitmap(context, imgs[0]);
				costButton.setTextColor(Color.GRAY);
			}
			costButton.setBackgroundDrawable(new BitmapDrawable(context
					.getResources(), btn_bg_Img));

			// The id is the amount in 元, so 50 is labelled 50元.
			costButton.setText(Integer.parseInt(list_value.get(position)
					.get("id").toString())
					+ "元");
			// Not clickable and not focusable, so taps go to the GridView and its item click
			// listener instead of being taken by the Button.
			costButton.setClickable(false);
			costButton.setFocusable(false);
			costButton.setPadding(5, 5, 5, 5);
			return costButton;
		}
	}

	/**
	 * Adapts a LinkedList of PayItem rows for the history list; set_list_value swaps the list, and
	 * the caller must call notifyDataSetChanged afterwards, as the clear button does.
	 */
	public static class Pay_List_Adapter extends BaseAdapter {
		private LinkedList<PayItem> list_value;

		private Context context;

		Pay_List_Adapter(Context context, LinkedList<PayItem> _list_value) {
			this.context = context;
			list_value = _list_value;
		}

		public void set_list_value(LinkedList<PayItem> _list_value) {
			this.list_value = _list_value;
		}

		@Override
		public int getCount() {
			// A null or empty list gives 0 rows.
			if (list_value != null && list_value.size() > 0) {
				return list_value.size();
			}
			return 0;
		}

		@Override
		public Object getItem(int item) {
			return item;
		}

		@Override
		public long getItemId(int id) {
			return id;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// 每行内容随位置变化，不复用旧视图
			return buildContentView(context, position);
		}

		/**
		 * Builds one TextView of three lines: goods name, trade time and paid amount in e币.
		 * getType() == 1 picks the success background and any other value the fail background.
		 */
		public View buildContentView(Context context, int position) {
			TextView titleText = new TextView(context);
			titleText.setPadding(5, 5, 5, 5);
			titleText.setLineSpacing(5, 1);
			Bitmap btn_bg_Img;
			if (list_value.get(position).getType() == 1) {
				btn_bg_Img = CommonUtils.getBitmap(context,
						"list_item_buy_success.png");
			} else {
				btn_bg_Img = CommonUtils.getBitmap(context,
						"list_item_buy_fail.png");
			}
			titleText.setBackgroundDrawable(new BitmapDrawable(context
					.getResources(), btn_bg_Img));
			titleText.setText("购买商品: "
					+ list_value.get(position).getTradeName() + "\n交易时间:"
					+ list_value.get(position).getCreateDatetime() + "\n订单金额:"
					+ list_value.get(position).getPaidFee() + "e币");
			titleText.setTextSize(14);
			titleText.setTextColor(Color.BLACK);
			return titleText;
		}
	}

	/**
	 * Nine fixed payment-method images; the grid click passes the position on as the card id.
	 */
	public static class Card_Pay_GridAdapter extends BaseAdapter {
		private String[] imgs = { "epay_ali_img.png", "epay_szx_img.png",
				"epay_lt_img.png", "epay_dx_img.png", "epay_jk_img.png",
				"epay_sd_img.png", "epay_wm_img.png", "epay_zt_img.png",
				"epay_yl_img.png" };

		private Context context;

		Card_Pay_GridAdapter(Context context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			// The count equals imgs.length, so the position % imgs.length below is always the
			// position itself.
			return imgs.length;
		}

		@Override
		public Object getItem(int item) {
			return item;
		}

		@Override
		public long getItemId(int id) {
			return id;
		}

		// create a new ImageView for each item referenced by the Adapter
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses convertView when given; new views are screen_Width / 12 * 5 by screen_Height
			// / 8, 200 by 100 px at 480x800, and get their image as the background.
			ImageView imageView;
			if (convertView == null) {
				imageView = new ImageView(context);
				imageView.setLayoutParams(new AbsListView.LayoutParams(
						screen_Width / 12 * 5, screen_Height / 8));
			} else {
				imageView = (ImageView) convertView;
			}

			Bitmap btn_bg_Img = CommonUtils.getBitmap(context, imgs[position
					% imgs.length]);
			imageView.setBackgroundDrawable(new BitmapDrawable(context
					.getResources(), btn_bg_Img));
			imageView.setPadding(10, 10, 10, 10);
			return imageView;
		}
	}
}
