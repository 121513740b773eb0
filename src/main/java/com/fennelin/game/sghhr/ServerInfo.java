package com.fennelin.game.sghhr;

/**
 * A game server as a channel build may list it in IConfig.reWriteServerList; no build lists any.
 */
public class ServerInfo {
}
