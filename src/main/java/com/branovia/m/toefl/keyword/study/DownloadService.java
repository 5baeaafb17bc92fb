/*
 * Waits for a DownloadManager completion broadcast and, on a background thread, unpacks the
 * downloaded word package. It sends an ACTION_COMPLETE broadcast tagged DL_COMP before unzipping
 * and one tagged EXTRA_COMP after it succeeds. It unzips d.zip from the app's external files
 * directory into wbook/ and records the result in preferences. It then unregisters its receiver
 * and stops itself.
 */
package com.branovia.m.toefl.keyword.study;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.branovia.m.toefl.global.utils.SPU;
import com.branovia.m.toefl.global.utils.ToastU;

import java.io.File;
import java.io.IOException;

public class DownloadService extends Service{
	
	public static final String ACTION_COMPLETE = "com.branovia.m.keywork.study.DownloadService.COMPLETE";
	
	public static final String DL_COMP = "com.branovia.m.keywork.study.DownloadService.DL_COMP";
	public static final String EXTRA_COMP = "com.branovia.m.keywork.study.DownloadService.EXTRA_COMP";
	
	@Nullable
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		// Registered here and unregistered only after one unzip attempt, so the service handles a
		// single download completion per start.
		registerReceiver(dCompleteReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
	}
	
	private BroadcastReceiver dCompleteReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, final Intent intent) {
			// onReceive runs on the main thread, so the unzip and file work are moved to a new
			// thread.
			new Thread(){
				@Override
				public void run() {
					doDownloadComplet(intent);
				}
			}.start();
		}
	};
	
	private void doDownloadComplet(Intent intent){
		Intent i = new Intent();
		i.setAction(ACTION_COMPLETE);
		i.putExtra("action", DL_COMP);
		sendBroadcast(i);
		
		String zipFilePath = getExternalFilesDir(null).getAbsolutePath()+"/d.zip";
        String destDir = getExternalFilesDir(null).getAbsolutePath()+"/wbook/";
		try {
			File f = new File(zipFilePath);
			FileUtils.upZipFile(this,f, destDir);
			f.delete();
			SPU.setBooleanPreference(this, "com.branovia.m.keyword.index.KeywordIndexAty.DOWNLOAD_COMPELTE", true);
			// Stores the wbook path without its trailing slash, e.g. ".../files/wbook/" becomes
			// ".../files/wbook".
			SPU.setStringPreference(this, "com.branovia.m.keyword.index.KeywordIndexAty.LOCAL_PREFIX", destDir.substring(0, destDir.length()-1));
			SPU.remove(this, "com.branovia.m.keyword.study.KeywordIndexAty.DOWNLOADREFRENCE");
		} catch (IOException e) {
			e.printStackTrace();
			ToastU.showToastShort(this, "解压出错");
			// On failure the completion flag is set false and no EXTRA_COMP broadcast is sent, so
			// listeners see only the earlier DL_COMP.
			SPU.setBooleanPreference(this, "com.branovia.m.keyword.index.KeywordIndexAty.DOWNLOAD_COMPELTE", false);
			unregisterReceiver(dCompleteReceiver);
			stopSelf();
			return;
		}
		i = new Intent();
		i.setAction(ACTION_COMPLETE);
		i.putExtra("action", EXTRA_COMP);
		sendBroadcast(i);

		// The receiver is dropped once the unzip has run, whether it succeeded or failed.
		unregisterReceiver(dCompleteReceiver);
		stopSelf();
	}
}
