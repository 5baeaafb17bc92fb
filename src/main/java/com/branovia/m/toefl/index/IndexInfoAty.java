/*
 * Drives a screen built from an IndexInfo fetched from the server, showing a focus card, an avatar
 * frame and a navigation grid. Taps on the focus button, the grid items and the recommend pop all
 * go through PageIndexUtils to the page each item names. onCreate binds the views and then starts
 * three requests: the screen data, an upgrade check that may show an update dialog, and a
 * clipboard check. The clipboard check sends text carrying a marker to the server and may open
 * GXWordAty. The first successful data load also requests the recommend pop, gated by isShow. The
 * data reloads on every onResume and when MyAty returns result code 12.
 */
package com.branovia.m.toefl.index;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.branovia.m.toefl.R;
import com.branovia.m.toefl.global.BaseActivity;
import com.branovia.m.toefl.global.TOEFLApplication;
import com.branovia.m.toefl.global.utils.ImgU;
import com.branovia.m.toefl.global.utils.PageIndexUtils;
import com.branovia.m.toefl.global.utils.QNet;
import com.branovia.m.toefl.global.utils.StringUtil;
import com.branovia.m.toefl.global.utils.UserModle;
import com.branovia.m.toefl.global.view.MGridView;
import com.branovia.m.toefl.personal.MyAty;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;


public class IndexInfoAty extends BaseActivity implements View.OnClickListener {



    @Bind(R.id.focus_tag)
    TextView focusTag;
    @Bind(R.id.ivAvatar)
    ImageView ivAvatar;
    @Bind(R.id.focus_title)
    TextView focusTitle;
    @Bind(R.id.focus_desc)
    TextView focusDesc;
    @Bind(R.id.focus_btnText)
    TextView focusBtnText;
    @Bind(R.id.gv)
    MGridView gv;
    /**
     * Nav list of the last loaded IndexInfo; the grid adapter reads this field on every call, so
     * drawView must assign it before setting the adapter.
     */
    private List<IndexInfo.NavEntity> navEntities;
    @Bind(R.id.fl)
    FrameLayout fl;
    @Bind(R.id.sv)
    ScrollView sv;
    private UserModle userModle;
    @Bind(R.id.indexRecommend)
    TextView indexRecommend;
    
    private LayoutInflater inflater;

    private IndexInfo indexInfo;
    private IndexRecommendPop indexRecommendPop;
    
    /**
     * Base URL for the recommend request, refreshed from each loaded IndexInfo; showRecommendPop
     * appends the device id to it, so it must be set before that runs.
     */
    private String popupurl ;
    /**
     * True until the first successful data load flips it, so the pop request runs once per
     * activity instance even though getData runs again on resume and after MyAty returns.
     */
    boolean isShow = true ;
    @Bind(R.id.main)
    LinearLayout main;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.indexinfoaty);
        ButterKnife.bind(this);
        userModle = UserModle.getInstance(this);
        inflater = LayoutInflater.from(this);
        getData();
        updateApp();

        // Runs only in onCreate, so clipboard text copied while the screen stays alive is not
        // checked until the activity is created again.
        checkWord();
    }


    /**
     * Joins the text of every clip item, each followed by ';', and acts only when the joined
     * string contains the marker. Example: items "a" and "b" give "a;b;". Items with no text are
     * skipped, and an empty or non-plain-text clipboard returns at once.
     */
    private void checkWord() {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        if (!clipboard.hasPrimaryClip()) {
            return;
        } else if (!clipboard.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
            return;
        } else {
            int itemLenght = clipboard.getPrimaryClip().getItemCount();
            StringBuilder textSb = new StringBuilder();
            for (int i = 0; i < itemLenght; i++) {
                ClipData.Item item = clipboard.getPrimaryClip().getItemAt(i);
                CharSequence str = item.getText();
                if (str != null) {
                    textSb.append(str);
                    textSb.append(';');
                }
            }
            // 只处理包含贵口令字段的剪贴板内容
            if (textSb.toString().contains("#贵口令#")) {
                // Replacing the clip with empty text before the request means a later onCreate
                // finds no marker and does not send the same text again.
                ClipData clip = ClipData.newPlainText("", "");
                clipboard.setPrimaryClip(clip);
                doGXWord(textSb.toString());
            }
        }
    }
    
    /**
     * Posts the joined clip text as "key". GXWordAty opens with the parsed reply as "keyInfo"
     * unless show is exactly "0", and a null show value also opens it.
     */
    private void doGXWord(String key) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("key", key);
        QNet.post("https://v.learnsite.example/api/clipboard", params, new QNet.SuccessListener<String>() {
            @Override
            public void onSuccess(String r) {
                GXWordInfo gxWordInfo = new Gson().fromJson(r, GXWordInfo.class);
                if (!"0".equals(gxWordInfo.getShow())) {
                    Intent i = new Intent(IndexInfoAty.this,GXWordAty.class);
                    i.putExtra("keyInfo",gxWordInfo);
                    startActivity(i);
                }
            }
        });
    }

    /**
     * The query string is added only for a non-empty cid; for example, cid "abc" turns the base
     * URL into base plus "?cid=abc".
     */
    private void getData() {
        String url = "https://v.studysite.example/apitoefl";
        if (!TextUtils.isEmpty(TOEFLApplication.cid)) {
            url = url+"?cid="+TOEFLApplication.cid;
        }
        QNet.gsonR(1, url, IndexInfo.class, new QNet.SuccessListener<IndexInfo>() {
            @Override
            public void onSuccess(IndexInfo r) {
                indexInfo = r;
                // popupurl is taken from the reply before the pop check below, so showRecommendPop
                // uses the URL from this same load.
                popupurl = indexInfo.getPopupurl() ;
                drawView();
                if(isShow){
                    isShow=!isShow;
                    showRecommendPop();
                }
            }
        });
        
    }


    /**
     * Rebuilds the screen from indexInfo on each load. The scroll to top is posted, which queues
     * it behind the view updates made on the UI thread in this call.
     */
    private void drawView() {
        sv.post(new Runnable() {
            @Override
            public void run() {
                sv.scrollTo(0, 0);
            }
        });
        focusTag.setText(indexInfo.getFocus().getTag());
        focusTitle.setText(indexInfo.getFocus().getTitle());
        focusDesc.setText(indexInfo.getFocus().getDesc());
        focusBtnText.setText(indexInfo.getFocus().getBtntext());

        // A logged-in user gets a rounded avatar from getAvatar(true); otherwise the frame gets
        // the default background. Listeners are set again on each load and replace the earlier
        // ones.
        if (userModle.isLogin()) {
            ImgU.displayRounded(ivAvatar, userModle.getAvatar(true), 400);
        } else {
            fl.setBackgroundResource(R.drawable.index_avatar_icon);
        }
        fl.setOnClickListener(new View.OnClickListener() {//头像点击监听
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(IndexInfoAty.this, MyAty.class);
                // Request code 3333 pairs with onActivityResult, which reloads the data only when
                // MyAty finishes with result code 12.
                startActivityForResult(intent, 3333);
            }
        });
        navEntities = indexInfo.getNav();
        // A fresh adapter per load makes the grid show the newly assigned navEntities.
        gv.setAdapter(new gridViewAdapter());
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter's position indexes navEntities directly, so the clicked item is the
                // entity drawn in that cell.
                IndexInfo.NavEntity navEntity = (IndexInfo.NavEntity) gv.getAdapter().getItem(position);
                itemOnClick(navEntity.getTitle(), navEntity.getProduct_type(),navEntity.getUrl());
            }

        });
        focusBtnText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // indexInfo is read at tap time, so the button opens the focus item of the most
                // recent load.
                itemOnClick(indexInfo.getFocus().getTitle(),indexInfo.getFocus().product_type,indexInfo.getFocus().getUrl());
            }
        });
    }


    /**
     * Handles only indexRecommend, whose listener is attached in showRecommendPop only after a pop
     * has actually been shown.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
        	case R.id.indexRecommend:
        		showRecommendPop();
        		break;
        }
    }

    /**
     * PageIndexUtils.getIntent chooses the target from the product type; when it returns null the
     * tap opens nothing.
     */
    public void itemOnClick(String title,String product_type, String url) {
        PageIndexUtils.InitInfo initInfo = new PageIndexUtils.InitInfo();
        initInfo.productType = product_type;
        initInfo.title = title;
        initInfo.url = url;
        Intent intent = PageIndexUtils.getIntent(initInfo);
        if (intent != null) {
            startActivity(intent);
        }
    }


    private class gridViewAdapter extends BaseAdapter {
        private class viewHolder {
            ImageView iv;
            TextView tv;
        }

        @Override
        public int getCount() {
            return navEntities.size();
        }

        @Override
        public Object getItem(int position) {
            return navEntities.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            viewHolder vh;
            // Inflates each cell once and caches its two children in the tag. Recycled cells reuse
            // that holder, so the title and icon must be set on every call.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.indexgvview, null);
                vh = new viewHolder();
                vh.iv = (ImageView) convertView.findViewById(R.id.iv_icon);
                vh.tv = (TextView) convertView.findViewById(R.id.title);
                convertView.setTag(vh);
            } else {
                vh = (viewHolder) convertView.getTag();
            }
            vh.tv.setText(navEntities.get(position).getTitle());
            ImgU.display(vh.iv, navEntities.get(position).getIcon());
            return convertView;
        }
    }

    /**
     * Cancel only closes the dialog; the positive button opens url with a VIEW intent.
     */
    private void update(final String url, String intro) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("更新内容：\n\n" + intro + "\n").setTitle("更新提示");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
        }).setPositiveButton("去更新", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                startActivity(intent);
            }
        });
        builder.create().show();
    }


    /**
     * The dialog appears only when the server version compares greater than
     * TOEFLApplication.versionName; a NumberFormatException from the comparison is printed and no
     * dialog appears.
     */
    private void doUpdate(String currVersion, String url, String intro) {
        try {
            if (StringUtil.compareVersions(currVersion, TOEFLApplication.versionName) > 0) {
                update(url, intro);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects a JSON object with version, url and intro; a missing key throws JSONException, which
     * is printed and skips the update. A reply that arrives after the activity is destroyed is
     * ignored.
     */
    private void updateApp() {
        QNet.stringR(2, "https://v.learnsite.example/api/toeflupgrade", new QNet.SuccessListener<String>() {
            @Override
            public void onSuccess(String r) {
                if (isDestroyed) return;
                try {
                    JSONObject obj = new JSONObject(r);
                    String currVersion = obj.getString("version");
                    String url = obj.getString("url");
                    String intro = obj.getString("intro");
                    doUpdate(currVersion, url, intro);
                } catch (JSONException e) {
                    e.printStackTrace();
                    System.out.println("App Update: Json ERROR");
                }
            }
        });
    }
    
    
    /**
     * Clears the indexRecommend listener first, so taps do nothing while the request runs. Only a
     * reply with e equal to "9999" and a non-empty data array builds a pop from the first
     * element's img, product_type and url, shows it at the bottom of main and restores the
     * listener. An empty array hides indexRecommend, and any other reply leaves it without a
     * listener.
     */
    private void showRecommendPop(){
    	indexRecommend.setOnClickListener(null);
    	//通过获取手机内部隐蔽信息主要是imei来唯一确定一台机器
    	TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
    	// The device id goes into the URL as the deviceid query parameter, and the params map is
    	// sent empty.
    	String  deviceId = tm.getDeviceId();
		HashMap<String, Object> params = new HashMap<>();
		String url = popupurl+"?deviceid="+deviceId;
		QNet.post(url, params, new QNet.SuccessListener<String>() {
		    @Override
		    public void onSuccess(String r) {
		        // A reply after destroy returns early, so no pop is attached to a finished
		        // activity's window.
		        if (isDestroyed) return;
		        try {
		            JSONObject jsonObject = new JSONObject(r);
		            String e = jsonObject.getString("e") ;
		            if("9999".equals(e)){
		            	if(jsonObject.has("data")){
		            		JSONArray jsonArray = jsonObject.getJSONArray("data");
		            		if(jsonArray.length() > 0){
		            			JSONObject dataJsonObject = jsonArray.getJSONObject(0) ;
		            			indexRecommendPop = new IndexRecommendPop(IndexInfoAty.this , dataJsonObject.getString("img") , dataJsonObject.getString("product_type"),	dataJsonObject.getString("url")) ;
		            			indexRecommendPop.showAtLocation(main, Gravity.BOTTOM, 0, 0);
		            			indexRecommend.setOnClickListener(IndexInfoAty.this);
		            		}else{
		            			indexRecommend.setVisibility(View.GONE);
		            		}
		            	}
		            }
		        } catch (JSONException e) {
		            e.printStackTrace();
		        }
		    }
		});
    }

    @Override
	protected void onResume() {
		super.onResume();
		// Runs after onCreate as well as on every return to the foreground, each time replacing
		// indexInfo and redrawing.
		getData();
	}

	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 3333 && resultCode == 12) {
            getData();
        }
    }
	
	@Override
	protected void onDestroy() {
		// Dismissing the pop here keeps its window from outliving the activity; the null check
		// covers loads that never built one.
		super.onDestroy();
		if(indexRecommendPop != null){
			indexRecommendPop.dismiss();
			indexRecommendPop = null ;
		}
	}

}
