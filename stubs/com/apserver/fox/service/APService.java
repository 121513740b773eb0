package com.apserver.fox.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

/**
 * Stand-in for the SDK vendor's background service, which the account SDK starts on login: a
 * plain service that logs its start.
 */
public class APService extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.i("APService", "started");
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
