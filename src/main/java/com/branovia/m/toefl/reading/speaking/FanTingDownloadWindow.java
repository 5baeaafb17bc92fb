/*
 * Shows the item list in a bottom popup. Tapping a row switches playback to that item; tapping its
 * download button queues the item's audio for download to external storage. Rows are rebuilt from
 * the shared CacheInfo list, and each row and its button are tagged with their index so one click
 * listener can handle both. Queuing a download marks the entry as downloading and stores the
 * DownloadManager id on it. The activity's receiver later matches that id, records the file path
 * and calls setupItemViews again to redraw.
 */
package com.branovia.m.toefl.reading.speaking;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.branovia.m.toefl.R;
import com.branovia.m.toefl.global.utils.DPU;
import com.branovia.m.toefl.global.utils.NetworkUtils;
import com.branovia.m.toefl.global.utils.SPU;

import java.io.File;
import java.util.ArrayList;

public class FanTingDownloadWindow extends PopupWindow {

	Context context;
	LinearLayout llparent;
	Listener listener;
	/**
	 * The same list object the activity owns. This class changes status and downloadReference on
	 * its entries.
	 */
	ArrayList<FanTingAty.CacheInfo> cacheInfos;

	interface Listener {
		void onAudioSwitch(int position);
	}

	/**
	 * The content is a scroll view around a white vertical list, 400 dp high and full width.
	 * setFocusable lets the popup take input.
	 */
	public FanTingDownloadWindow(Context context, ArrayList<FanTingAty.CacheInfo> cacheInfos, Listener listener) {
		super();
		this.context = context;
		llparent = new LinearLayout(context);
		llparent.setBackgroundColor(Color.WHITE);
		llparent.setOrientation(LinearLayout.VERTICAL);
		this.listener = listener;
		ScrollView scrollView = new ScrollView(context);
		scrollView.addView(llparent);
		setContentView(scrollView);
		setBackgroundDrawable(new ColorDrawable());
		setHeight(DPU.dp2px(context, 400));
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setFocusable(true);
		setAnimationStyle(R.style.AnimFade);
		setupItemViews(cacheInfos);
	}

	public void setupItemViews(ArrayList<FanTingAty.CacheInfo> cacheInfos) {
		// Clears the old rows first, so repeated calls redraw the list instead of appending to it.
		// The stored list reference is replaced by the one passed in.
		llparent.removeAllViews();
		this.cacheInfos = cacheInfos;
		int length = cacheInfos.size();
		for (int i = 0; i < length; i++) {
			View v = LayoutInflater.from(context).inflate(R.layout.item_speaking_download_window, llparent, false);

			((TextView) v.findViewById(R.id.title)).setText(cacheInfos.get(i).title);

			int status = cacheInfos.get(i).status;
			// Only not-downloaded entries show the download image. The other two states show a
			// text label on a transparent background.
			if (status == FanTingAty.DSTATUS_NOT_DOWNLOAD) {
				v.findViewById(R.id.download).setBackgroundResource(R.drawable.download_btn);
			} else {
				v.findViewById(R.id.download).setBackgroundColor(Color.TRANSPARENT);
				if (status == FanTingAty.DSTATUS_DOWNLOADING) {
					((TextView) v.findViewById(R.id.download)).setText("缓存中");
				} else if (status == FanTingAty.DSTATUS_DOWNLOADED) {
					((TextView) v.findViewById(R.id.download)).setText("已缓存");

				}
			}

			// Row and button share one listener and carry the index as their tag. The listener
			// tells them apart by view id.
			v.findViewById(R.id.download).setTag(i);
			v.findViewById(R.id.download).setOnClickListener(downloadClickListener);
			v.setTag(i);
			v.setOnClickListener(downloadClickListener);
			llparent.addView(v);
			// A thin divider goes between rows but not after the last one.
			if (i < length - 1) {
				View view = new View(context);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DPU.dp2px(context, 0.5f));
				view.setBackgroundColor(context.getResources().getColor(R.color.dividerOfList));
				llparent.addView(view, lp);
			}
		}
	}

	View.OnClickListener downloadClickListener = new View.OnClickListener() {

		@Override
		public void onClick(final View v) {
			// Taps on a button whose entry is already downloading or downloaded do nothing.
			final int position = (int) v.getTag();
			if (v.getId() == R.id.download) {
				if (cacheInfos.get(position).status == FanTingAty.DSTATUS_NOT_DOWNLOAD) {
					final Uri uri = Uri.parse(cacheInfos.get(position).filePath);


					// This path must match the one the activity's receiver records. Any older file
					// at that path is deleted first.
					String f = Environment.getExternalStorageDirectory() + "/branovia/toefl/fanting/" + cacheInfos.get(position).md5OfUrl + ".mp3";
					File file = new File(f);
					if (file.exists()) {
						file.delete();
					}
					Uri destUri = Uri.parse("file://" + f);

					final DownloadManager.Request request = new DownloadManager.Request(uri)
							.setAllowedOverRoaming(false)
							.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN)
							.setDestinationUri(destUri);

					// Off Wi-Fi, the user must confirm before the request may also use mobile
					// data, and declining leaves the entry untouched. On Wi-Fi, the request is
					// limited to Wi-Fi.
					if (!NetworkUtils.isWifiConnected(context)) {
						new AlertDialog.Builder(context)
								.setTitle("流量提醒")
								.setMessage("是否使用蜂窝流量下载?")
								.setPositiveButton("使用", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
										enqueueDownload(v, position, request);
									}
								})
								.setNegativeButton("不使用", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
									}
								}).show();
					} else {
						request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
						enqueueDownload(v, position, request);
					}
				}

			} else {
				// A row tap dismisses the popup first, then hands the index to the activity, which
				// clamps it.
				dismiss();
				FanTingDownloadWindow.this.listener.onAudioSwitch(position);
			}
		}
	};

	/**
	 * v is the download button, so its label changes to the caching text. The -1 stored under the
	 * item's key marks the download as started until the receiver overwrites it with the real
	 * path.
	 */
	private void enqueueDownload(View v, int position, DownloadManager.Request request) {
		((TextView) v).setText("缓存中");
		v.setBackgroundColor(context.getResources().getColor(R.color.transparent));
		DownloadManager mDm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
		cacheInfos.get(position).downloadReference = mDm.enqueue(request);
		cacheInfos.get(position).status = FanTingAty.DSTATUS_DOWNLOADING;
		SPU.setStringPreference(context, FanTingAty.SP_PREFIX + cacheInfos.get(position).md5OfUrl, "-1");
	}
}
