package com.fennelin.game.sghhr.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fennelin.androidsdk.data.Constant;
import com.fennelin.androidsdk.ui.LoadingDialog;
import com.fennelin.androidsdk.util.CommonUtils;

/**
 * The game's login screen: a login action that runs doLogin() on a worker thread, the account
 * action (where the config has an account manager) while a login is saved, and, once logged in,
 * enter-game.
 */
public abstract class BaseLoginActivity extends Activity {

	protected Activity instance;
	/** Takes the SDK's messages: its toasts (5) and the end of its loading dialog (3). */
	protected Handler mHandler;
	protected LoginHelper loginHelper;

	private TextView stateText;
	private Button accountButton;
	private Button enterButton;

	protected abstract void initSDK();

	protected abstract void doLogin();

	protected abstract void accountManager();

	protected abstract IConfig getConfig();

	protected abstract IStartGameEntryActivity getStarter();

	@SuppressLint("HandlerLeak")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == Constant.HANDLER_TOAST_MSG) {
					Toast.makeText(instance, String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
				} else if (msg.what == Constant.HANDLER_DISMISS_LOADING_DIALOG_MSG) {
					LoadingDialog.dismiss();
				}
			}
		};
		loginHelper = new LoginHelper(this);

		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		layout.setBackgroundColor(Color.WHITE);
		stateText = new TextView(this);
		stateText.setTextColor(Color.BLACK);
		stateText.setTextSize(18);
		layout.addView(stateText);
		layout.addView(button("登录", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new Thread() {
					public void run() {
						doLogin();
					}
				}.start();
			}
		}));
		accountButton = button("账号管理", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				accountManager();
			}
		});
		layout.addView(accountButton);
		enterButton = button("进入游戏", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getStarter().goGameEntryActivity(BaseLoginActivity.this);
			}
		});
		layout.addView(enterButton);
		setContentView(layout);
		showLoginState(null);
		initSDK();
	}

	/**
	 * Shows the session: the token, or the logged-out state when it is null. The account action
	 * stays offered while a login is saved, so a refused one can be changed in the account center.
	 */
	void showLoginState(String token) {
		boolean in = token != null;
		boolean saved = in || CommonUtils.getToken(this) != null;
		stateText.setText(in ? "已登录：" + token : "未登录");
		accountButton.setVisibility(saved && getConfig().isHaveAccountManager() ? View.VISIBLE
				: View.GONE);
		enterButton.setVisibility(in ? View.VISIBLE : View.GONE);
	}

	private Button button(String text, View.OnClickListener listener) {
		Button button = new Button(this);
		button.setText(text);
		button.setOnClickListener(listener);
		return button;
	}
}
