/*
 * Shows the keyword home screen: onCreate fetches a KeywordIndexInfo from the server, setupViews
 * turns its sections and items into rows, and a tapped item opens login or the page PageIndexUtils
 * picks for it. A bar at the top offers a one-time zip download through DownloadManager, whose id
 * is kept in preferences so onResume can watch it again after the screen is rebuilt. While the
 * download runs, a Handler polls DownloadManager each second and maps bytes to the bar's width,
 * and a broadcast receiver moves the bar to its unzipping and finished states. Once
 * SP_DOWNLOAD_COMPLETE reads true, the bar is hidden and clicks do nothing.
 */
package com.branovia.m.toefl.keyword.index;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;

import com.branovia.m.toefl.R;
import com.branovia.m.toefl.global.BaseActivity;
import com.branovia.m.toefl.global.TOEFLApplication;
import com.branovia.m.toefl.global.utils.DPU;
import com.branovia.m.toefl.global.utils.ImgU;
import com.branovia.m.toefl.global.utils.LU;
import com.branovia.m.toefl.global.utils.NetworkUtils;
import com.branovia.m.toefl.global.utils.PageIndexUtils;
import com.branovia.m.toefl.global.utils.QNet;
import com.branovia.m.toefl.global.utils.SPU;
import com.branovia.m.toefl.global.utils.ToastU;
import com.branovia.m.toefl.global.utils.UserModle;
import com.branovia.m.toefl.keyword.study.DownloadService;
import com.branovia.m.toefl.login.LoginAty;

import java.io.File;
import java.util.List;

public class KeywordIndexAty extends BaseActivity {
	/**
	 * Preference keys for the audio prefix, the completed-download flag and the DownloadManager
	 * id; the id key reads as -1 when no download was enqueued.
	 */
	public static final String SP_LOCAL_PREFIX = "com.branovia.m.keyword.index.KeywordIndexAty.LOCAL_PREFIX";
	public static final String SP_NET_PREFIX = "com.branovia.m.keyword.index.KeywordIndexAty.NET_PREFIX";
	public static final String SP_DOWNLOAD_COMPLETE = "com.branovia.m.keyword.index.KeywordIndexAty.DOWNLOAD_COMPELTE";
	public static final String SP_DOWNLOAD_REFERENCE = "com.branovia.m.keyword.study.KeywordIndexAty.DOWNLOADREFRENCE";


	@Bind(R.id.generalaty_middle)
	TextView generalatyMiddle;
	@Bind(R.id.list)
	LinearLayout list;
	@Bind(R.id.downloadfl)
	FrameLayout downloadfl;
	@Bind(R.id.progressText)
	TextView progressText;
	@Bind(R.id.progressBg)
	FrameLayout progressBg;
	@Bind(R.id.progress)
	LinearLayout progressLinear;



	/**
	 * downloadfl's click listener,to start the Download or contine download
	 */
	private View.OnClickListener progressBgClickListener=new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			//check if download before, if downloaded , return;
			if(SPU.getBooleanPreference(KeywordIndexAty.this,SP_DOWNLOAD_COMPLETE,false)){
				return;
			}
			// isDownloadRunning blocks a second enqueue while the earlier download is pending,
			// paused or running; the preference check above returns silently once it has finished.
			if(isDownloadRunning){
				ToastU.showToastShort(v.getContext(),"下载中...不用重复点击");
				return;
			}
			// startDownload enqueues the request, at once on Wi-Fi or after the user allows
			// cellular, and then starts polling.
			startDownload();
		}
	};

	/**
	 * Filled in onCreate; its widthPixels is the full width of the progress bar.
	 */
	DisplayMetrics displayMetrics=new DisplayMetrics();
	/**
	 * Set from the server's audiourl in setupViews and used as the request URI in startDownload.
	 */
	private String downloadUrl="";


	private KeywordIndexInfo mInfo;
	private LayoutInflater inflater;
	private MorePopWindow morePopWindow;

	private View.OnClickListener itemClickListener=new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			// The tag is the ListsEntity set in setupViews. Without a login this opens LoginAty;
			// otherwise the entity's product type, title and url choose an Intent, and nothing
			// opens when PageIndexUtils returns null.
			KeywordIndexInfo.DataEntity.ListsEntity listsEntity=(KeywordIndexInfo.DataEntity.ListsEntity) v.getTag();
			if(!UserModle.getInstance(TOEFLApplication.mcontext).isLogin()){
				startActivity(new Intent(TOEFLApplication.mcontext,LoginAty.class));
			}else{
				PageIndexUtils.InitInfo initInfo=new PageIndexUtils.InitInfo();
				initInfo.productType= listsEntity.product_type;
				initInfo.title= listsEntity.title;
				initInfo.url= listsEntity.url;
				Intent i= PageIndexUtils.getIntent(initInfo);
				if(i!=null)startActivity(i);
			}
		}
	};

	/** to refresh the progressbar**/
	private boolean isDownloadRunning =false;
	/**
	 * Built by prepareDownloadQuery to filter on downloadReference; the poller and onResume both
	 * read this one query.
	 */
	private DownloadManager.Query downloadQuery;
	private long downloadReference;
	/**
	 * Set in onResume only while the download is not complete, the same branch that attaches the
	 * click listener, so it exists whenever a click can enqueue.
	 */
	private DownloadManager mgr;
	private Handler handler=new Handler();
	/**
	 * Reads the row for the current download, draws the byte ratio and re-posts itself one second
	 * later until the ratio reaches 0.999; if no row is found it stops without re-posting. For
	 * example 3 MB of 10 MB gives 0.3, drawn as 32%.
	 */
	private Runnable progPublishRunnable =new Runnable() {
		@Override
		public void run() {
			Cursor cursor=mgr.query(downloadQuery);
			if(cursor.moveToFirst()){
				int total=cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
				int curr=cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
				float p=1.0f*curr/total;
				setDownloadProgress(p);
				if(p<0.999){
					handler.postDelayed(this,1000);
				}
			}
			// The cursor is closed on every pass, including when no row was found.
			cursor.close();
		}
	};



	/**
	 * set download progressBar by p
	 * if p < 0  show the "下载"
	 * if 0 =< p < 1  show the progress
	 * if p == 1  the ZIP download complete and uncompressing
	 * if p >1 the uncompressing complete
	 * @param p percent
	 */
	public void setDownloadProgress(float p){
		// The input is rescaled so the bar starts at 2%: 0 gives 0.02, 0.5 about 0.51, and 1.0
		// rounds to exactly 1 once cast to float, landing in the unzipping branch; 2.0 gives 1.98
		// and hides the bar. Only inputs below about -0.02 reach the idle branch.
		LU.d("###### p:"+p);
		//start 2%
		p=(float)(0.02f+0.98*p);
		if(p<=0){
			progressText.setText("下载单词本，节省99%流量");
			progressText.setTextColor(0xFFFF5534);
			Drawable drawableLeft=getResources().getDrawable(R.drawable.word_download_icon);
			int d= DPU.dp2px(this,30);
			drawableLeft.setBounds(0,0,d,d);
			progressText.setCompoundDrawablesWithIntrinsicBounds(drawableLeft,null,null,null);
			progressBg.setVisibility(View.GONE);
			//hide the progress bar
		}else if(p<1){
			progressText.setText("不要捉急，已经下载 "+(int)Math.ceil(100*p)+"%");
			progressText.setTextColor(getResources().getColor(R.color.percent60OfBlack));
			progressText.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
			// Width is screen width times p, e.g. 1080 px at 0.51 gives 550 px; requestLayout
			// applies the changed params.
			progressLinear.getLayoutParams().width=(int)(displayMetrics.widthPixels*p);
			progressLinear.requestLayout();
			progressBg.setVisibility(View.VISIBLE);
		}else if(p==1){
			progressText.setText("下载已经完成，正在解压，请稍等...");
			progressText.setTextColor(getResources().getColor(R.color.percent60OfBlack));
			progressText.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
			progressLinear.getLayoutParams().width=displayMetrics.widthPixels;
			progressLinear.requestLayout();
			progressBg.setVisibility(View.VISIBLE);
		}else if(p>1){
			//hide the downloadfl
			downloadfl.setVisibility(View.GONE);
		}
	}


	/**
	 * Shape of the server response, given to QNet.gsonR as its target class: data holds titled
	 * sections, each with a list of items, and more holds entries for MorePopWindow.
	 */
	static class KeywordIndexInfo{
		public String m;
		public String uid;
		public String e;
		public String title;
		public String audioprefix;
		public String audiourl;

		public List<DataEntity>         data;
		public List<KeywordIndexInfo.MoreEntity> more;

		public static class MoreEntity{
			public String title;
			public String type;
			public String icon;
			public String url;
		}

		public static class DataEntity {
			public String title;

			public List<ListsEntity> lists;

			/**
			 * One tappable item: title, subtitle and cover fill its row, and product_type, title
			 * and url go to PageIndexUtils on click.
			 */
			public static class ListsEntity {
				public String status;
				public String auth;
				public String auth_text;
				public String title;
				public String subtitle;
				public String cover;
				public String url;
				public String product_type;
			}
		}
	}

	@Override
	protected int getLayoutResource() {
		return R.layout.activity_keyword_index;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflater= LayoutInflater.from(this);
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

		String url="https://api.example/apiword/toefl";
		// On success the response is stored in mInfo and the rows are rebuilt; only a success
		// listener is given, so this screen adds no handling for a failed request.
		QNet.gsonR(2, url, KeywordIndexInfo.class, new QNet.SuccessListener<KeywordIndexInfo>() {
			@Override
			public void onSuccess(KeywordIndexInfo o) {
				mInfo=o;
				setupViews();
			}
		});
		// From API 33 the receiver is registered with RECEIVER_NOT_EXPORTED, so only this app's
		// broadcasts reach it; it stays registered until onDestroy.
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(completeReceiver,new IntentFilter("com.branovia.m.keywork.study.DownloadService.COMPLETE"),Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(completeReceiver,new IntentFilter("com.branovia.m.keywork.study.DownloadService.COMPLETE"));
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// When the download finished earlier, the bar is hidden and neither the listener nor
		// DownloadManager is set up.
		if(SPU.getBooleanPreference(this,SP_DOWNLOAD_COMPLETE,false)){
			//直接隐藏 下载栏
			downloadfl.setVisibility(View.GONE);
		}else{
			//检查下载完成没有
			mgr= (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
			downloadfl.setOnClickListener(progressBgClickListener);
			downloadReference=SPU.getLongPreference(this,KeywordIndexAty.SP_DOWNLOAD_REFERENCE,-1);
			// A stored id of -1 means nothing was enqueued, so the bar stays idle until clicked.
			if(downloadReference!=-1){
				prepareDownloadQuery();
				Cursor cursor=mgr.query(downloadQuery);
				// Only a running download restarts the poller; a pending or paused one is just
				// marked running so clicks do not enqueue again. Any other status does not set the
				// flag.
				if(cursor.moveToFirst()){
					int status=cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
					if(DownloadManager.STATUS_RUNNING ==status){
						handler.post(progPublishRunnable);
						isDownloadRunning =true;
					}else if(DownloadManager.STATUS_PENDING ==status||DownloadManager.STATUS_PAUSED ==status){
						isDownloadRunning =true;
					}
				}
				cursor.close();

				// The id is written back unchanged and DownloadService is started again for this
				// stored download.
				SPU.setLongPreference(this,SP_DOWNLOAD_REFERENCE,downloadReference);
				startService(new Intent(this,DownloadService.class));
			}

		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops polling while the screen is hidden; onResume posts it again if the download is
		// still running.
		handler.removeCallbacks(progPublishRunnable);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(completeReceiver);
	}

	private void setupViews() {
		// The audio prefix is stored only when non-empty, so an earlier stored value survives an
		// empty one.
		if (!TextUtils.isEmpty(mInfo.audioprefix)) SPU.setStringPreference(this, SP_NET_PREFIX, mInfo.audioprefix);

		//下载地址
		downloadUrl =mInfo.audiourl;
		generalatyMiddle.setText(mInfo.title);
		// Clearing first keeps rows from doubling if setupViews runs again.
		list.removeAllViews();

		int secCount= mInfo.data.size();
		for(int i = 0; i<secCount; i++){
			//每个section
			View view=inflater.inflate(R.layout.item_homepage_keyword,list,false);
			((TextView)view.findViewById(R.id.title)).setText(mInfo.data.get(i).title);
			LinearLayout items=(LinearLayout) view.findViewById(R.id.items);
			int itemCount= mInfo.data.get(i).lists.size();
			for(int j=0;j<itemCount;j++){
				KeywordIndexInfo.DataEntity.ListsEntity listsEntity= mInfo.data.get(i).lists.get(j);

				//每个item
				View item =inflater.inflate(R.layout.item_hp_keyword_i,items,false);
				((TextView)item.findViewById(R.id.title)).setText(listsEntity.title);
				((TextView)item.findViewById(R.id.desc)).setText(listsEntity.subtitle);
				ImgU.display((ImageView)item.findViewById(R.id.cover), listsEntity.cover);
				item.setTag(listsEntity);
				item.setOnClickListener(itemClickListener);
				items.addView(item);
			}
			//添加到分块
			list.addView(view);
			//bottom divider
			if(i<secCount-1){
				// Dividers of 0.5 dp go between sections only, so three sections get two.
				View div=new View(this);
				div.setBackgroundColor(getResources().getColor(R.color.dividerOfList));
				list.addView(div,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DPU.dp2px(this,0.5f)));
			}
		}

	}

	/**
	 * start the download service, wifi/net
	 */
	private void startDownload(){
		Uri uri=Uri.parse(downloadUrl);
		// Any d.zip left in the app's external files directory is deleted and the complete flag is
		// reset before a new request writes the same path.
		String unZipPath=this.getExternalFilesDir(null).getAbsolutePath()+ File.separator+"d.zip";
		File f=new File(unZipPath);
		if(f.exists()){
			f.delete();
		}
		//make sure the key is false
		SPU.setBooleanPreference(this,SP_DOWNLOAD_COMPLETE,false);
		// The request refuses roaming and hides the system notification, leaving this screen's bar
		// as the only progress display.
		final DownloadManager.Request request=new DownloadManager.Request(uri)
				.setAllowedOverRoaming(false)
				.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN)
				.setDestinationInExternalFilesDir(this,null,File.separator+"d.zip");
		//检查流量
		if(!NetworkUtils.isWifiConnected(this)){
			// Off Wi-Fi the user is asked first: accepting allows mobile and Wi-Fi, while
			// declining enqueues nothing and leaves isDownloadRunning false, so the bar can be
			// clicked again.
			new AlertDialog.Builder(this)
					.setTitle("流量提醒")
					.setMessage("是否使用蜂窝流量下载?")
					.setPositiveButton("使用", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE|DownloadManager.Request.NETWORK_WIFI);
							enqueueDownload(request);
						}
					})
					.setNegativeButton("不使用", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					})
					.show();
		}else{
			// On Wi-Fi the request is limited to Wi-Fi networks.
			request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
			enqueueDownload(request);
		}
	}

	private void enqueueDownload(DownloadManager.Request request){
		// The id is saved so onResume can find this download after the screen is rebuilt;
		// prepareDownloadQuery must follow this assignment because the query filters by it.
		downloadReference=mgr.enqueue(request);
		SPU.setLongPreference(this,SP_DOWNLOAD_REFERENCE,downloadReference);
		startService(new Intent(this,DownloadService.class));
		isDownloadRunning=true;
		prepareDownloadQuery();
		handler.post(progPublishRunnable);//开始检测
	}

	/**
	 * prepare the download query
	 */
	private void prepareDownloadQuery(){
		downloadQuery=new DownloadManager.Query();
		downloadQuery.setFilterById(downloadReference);
	}

	/**
	 * receive the self-define brocast aciton, to refresh the progress or hide the downloadfl
	 */
	public BroadcastReceiver completeReceiver=new BroadcastReceiver(){
		@Override
		public void onReceive(Context context, Intent intent) {
			LU.d("####### receive dl comp braodcast , action:"+intent.getStringExtra("action"));
			// The intent action only routes the broadcast here; the step comes from the action
			// extra, and an absent or unknown extra is ignored. DL_COMP shows the unzipping state
			// and EXTRA_COMP hides the bar.
			String action=intent.getStringExtra("action");
			if (action==null) return;
			switch (action){
				case "com.branovia.m.keywork.study.DownloadService.DL_COMP":
					setDownloadProgress(1.0f);
					break;
				case "com.branovia.m.keywork.study.DownloadService.EXTRA_COMP":
					setDownloadProgress(2.0f);
					break;
			}
		}
	};


	/**
	 * A popup listing the more entries, each row tagged with its MoreEntity for the given listener
	 * and separated by inset dividers; it is 135 dp wide and focusable, so it takes touch and key
	 * input.
	 */
	static class MorePopWindow extends PopupWindow{
		public MorePopWindow(Context context,View.OnClickListener listener,List<KeywordIndexInfo.MoreEntity> more){
			LayoutInflater inflater=LayoutInflater.from(context);
			LinearLayout viewMain= (LinearLayout) inflater.inflate(R.layout.wordmorepopwindow,null);
			View view;
			int c=more.size();
			for(int i=0;i<c;i++){
				view=inflater.inflate(R.layout.keyword_home_page_popwindow_item,viewMain,false);
				ImgU.display((ImageView)view.findViewById(R.id.iv), more.get(i).icon);
				((TextView)view.findViewById(R.id.tv)).setText(more.get(i).title);
				view.setTag(more.get(i));
				view.setOnClickListener(listener);
				viewMain.addView(view);
				if(i!=c-1){
					View divider=new View(context);
					divider.setBackgroundResource(R.color.percent10OfWhite);
					// -1 is MATCH_PARENT; margins of 13 dp inset the divider on both sides.
					LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(-1, DPU.dp2px(context,0.5f));
					lp.leftMargin=DPU.dp2px(context,13);
					lp.rightMargin=DPU.dp2px(context,13);
					divider.setLayoutParams(lp);
					viewMain.addView(divider);
				}
			}
			setContentView(viewMain);
			setWidth(DPU.dp2px(context,135));
			setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
			setFocusable(true);
		}
	}

}
