/*
 * Supplies this channel's fixed settings to the shared base activities through IConfig: partner id
 * "1004", the API domain, the splash-image switch and drawable, and the account-manager switch.
 */
package com.fennelin.game.sghhr.yingyongbao2;

import com.fennelin.game.sghhr.ServerInfo;
import com.fennelin.game.sghhr.common.IConfig;

import java.util.List;

public class Config implements IConfig {

	/**
	 * 应用宝2
	 */
	private final String partnerId = "1004";
	/**
	 * Splash image is switched off here, so the drawable below is given out only by
	 * getFlashScreenId.
	 */
	private final boolean isHaveFlashScreen = false;
	private final int flashScreenId = R.drawable.ic_launcher;
	// ----------------------------------------------------------
	private final String appId = "";

	private final String appKey = "";
	private static final boolean isHaveAccountManager = true;//是否有账号管理
	public static final boolean isNeedActivation = false;
	public static final boolean isOpenBBS = true;

	@Override
	public String getApiDomain() {
		return "http://wapi.game.example:8088";
	}

	@Override
	public List<ServerInfo> reWriteServerList() {
		// Returns null, so no server list is supplied by this config.
		return null;
	}

	@Override
	public String getPartenerId() {
		return partnerId;
	}

	@Override
	public boolean isHaveFlashScreen() {
		return isHaveFlashScreen;
	}

	@Override
	public int getFlashScreenId() {
		return flashScreenId;
	}

	public String getAppId() {
		return appId;
	}

	public String getAppKey() {
		return appKey;
	}

	@Override
	public boolean isHaveAccountManager() {
		
		return isHaveAccountManager;
	}

}
