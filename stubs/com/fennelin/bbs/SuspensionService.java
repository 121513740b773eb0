package com.fennelin.bbs;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

/**
 * Stand-in for the floating forum button service: a plain service that logs its start and end.
 */
public class SuspensionService extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.i("SuspensionService", "started");
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		Log.i("SuspensionService", "stopped");
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
