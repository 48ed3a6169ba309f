/*
 * Single shared entry point that starts and binds MusicService and keeps the bound instance.
 * withContext swaps in the context used by the next call. connect does nothing while a service is
 * held. The connection callback stores the service and calls initPlayer, so the player is ready
 * only after that asynchronous callback. getService returns null before then and after a
 * disconnect.
 */
package com.dorrivex.mituan.audio;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * 连接类-开启音频播放服务
 *
 */

public class MusicConnector {
	Context context;
	MusicService service;

	private static MusicConnector instance = new MusicConnector();

	/**
	 * The one instance keeps only the latest context passed here, which connect then uses.
	 */
	public static MusicConnector withContext(Context context) {
		instance.context = context;
		return instance;
	}

	private MusicConnector() {
	}

	public void connect() {
		if (service == null) {
			final Intent intent = new Intent(context, MusicService.class);

			ServiceConnection serviceCon = new ServiceConnection() {
				@Override
				public void onServiceConnected(ComponentName name, IBinder binder) {
					MusicService.LocalBinder localBinder = ((MusicService.LocalBinder) binder);
					service = localBinder.getService();
					service.initPlayer();
				}

				@Override
				public void onServiceDisconnected(ComponentName name) {
					// Clearing the reference lets a later connect start and bind the service
					// again.
					service = null;
				}
			};

			// A service that is also started keeps running when its binding goes away, until it
			// stops itself, as stopPlayback does through stopSelf.
			context.startService(intent); // 显式开启服务
			context.bindService(intent, serviceCon, Context.BIND_AUTO_CREATE);
		}
	}

	public MusicService getService() {
		return service;
	}
}
