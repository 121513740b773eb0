package com.fennelin.game.ldsg;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import com.fennelin.androidsdk.StartESAccountCenter;

/**
 * Stand-in for the game itself (its engine is not part of this project): a plain screen that
 * shows it was entered, with the token of the saved login.
 */
public class GameEntryActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setTextColor(Color.BLACK);
		text.setBackgroundColor(Color.WHITE);
		text.setText("游戏入口：" + StartESAccountCenter.getLoginToken(this));
		setContentView(text);
	}
}
