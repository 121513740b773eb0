package com.fennelin.game.sghhr.common;

import com.fennelin.game.sghhr.ServerInfo;

import java.util.List;

/**
 * The fixed settings of one channel build.
 */
public interface IConfig {

	String getApiDomain();

	/** The servers that replace the game's own list; null keeps the game's. */
	List<ServerInfo> reWriteServerList();

	String getPartenerId();

	boolean isHaveFlashScreen();

	/** The drawable shown as the flash screen where isHaveFlashScreen(). */
	int getFlashScreenId();

	boolean isHaveAccountManager();
}
