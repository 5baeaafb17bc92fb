/*
 * Hosts the app's three-tab main screen and runs start-up jobs from onCreate. Each tab launches
 * its own activity, and a launch intent whose data has the rong scheme hands that URI to the third
 * tab and selects it. Once the tabs exist, onCreate connects the chat helper, checks the clipboard
 * for marked text to send to the server, and asks the server for its version, showing an update
 * dialog when that version is newer. Usage time kept in shared preferences is uploaded when the
 * screen is destroyed and is reset only after the server confirms.
 */
package com.branovia.m.toefl.main;

import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.gson.Gson;
import com.branovia.m.toefl.R;
import com.branovia.m.toefl.global.TOEFLApplication;
import com.branovia.m.toefl.global.utils.QNet;
import com.branovia.m.toefl.global.utils.SPU;
import com.branovia.m.toefl.global.utils.StringUtil;
import com.branovia.m.toefl.home.HomePageAty;
import com.branovia.m.toefl.im.ConnectHelper;
import com.branovia.m.toefl.index.GXWordAty;
import com.branovia.m.toefl.index.GXWordInfo;
import com.branovia.m.toefl.myinfo.MyAty;
import com.branovia.m.toefl.navigation.NavigationAty;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MainTabAty extends TabActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.maintabaty);
        // 透明状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        TabHost mTabHost = getTabHost();
        mTabHost.getTabWidget().setDividerDrawable(null);
        Intent i;
        // Each tab's content is an intent, so the tab host starts and embeds that activity; tabs
        // are indexed 0, 1, 2 in the order they are added.
        i = new Intent(this, HomePageAty.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        TabHost.TabSpec a = mTabHost.newTabSpec("tab0")
                .setIndicator(createTabView(R.drawable.maintab1, "首页"))
                .setContent(i);
        mTabHost.addTab(a);

        i = new Intent(this, NavigationAty.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        a = mTabHost
                .newTabSpec("tab1")
                .setIndicator(createTabView(R.drawable.maintab2, "导航"))
                .setContent(i);
        mTabHost.addTab(a);

        i = new Intent(this, MyAty.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // 由 rong 会话链接启动时，把链接交给“我的”页并切换过去
        final Uri conversationUri = getIntent().getData();
        // A null data URI or any other scheme leaves the third tab on its plain intent and keeps
        // the first tab selected.
        final boolean conversation = conversationUri != null && "rong".equals(conversationUri.getScheme());
         if (conversation) {
            // Set before the intent goes into the tab spec, so the third tab's activity receives
            // the conversation URI through its own intent.
            i.setData(conversationUri);
         }
        a = mTabHost
                .newTabSpec("tab2")
                .setIndicator(createTabView(R.drawable.maintab4, "我的"))
                .setContent(i);
        mTabHost.addTab(a);


        if (conversation) {
            // Index 2 is the third tab added above; reordering the addTab calls would select a
            // different page.
            getTabHost().setCurrentTab(2);
        }
        ConnectHelper.connect();

        checkWord();
        updateApp();
    }

    private void checkWord(){
        ClipboardManager cm = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
        if(cm.hasPrimaryClip() && cm.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)){
            int itemCount = cm.getPrimaryClip().getItemCount();
            StringBuilder str = new StringBuilder();
            // Joins the text of every item, each followed by a semicolon: items "ab" and "cd" give
            // "ab;cd;". Items without text are skipped.
            for(int i=0; i<itemCount; i++){
                ClipData.Item item = cm.getPrimaryClip().getItemAt(i);
                CharSequence txt = item.getText();
                if(txt != null) {
                    str.append(txt).append(';');
                }
            }
            // Only a clip holding the marker is replaced with empty text, so a later launch will
            // not see it again; any other clip is left untouched.
            if(str.toString().contains("#贵口令#")){
                ClipData newClip = ClipData.newPlainText("","");
                cm.setPrimaryClip(newClip);
                // The whole joined string is sent, marker included, not just the part after the
                // marker.
                doGXWord(str.toString());
            }
        }
    }

    private void doGXWord(String key){
        Map<String, Object> params = new HashMap<>();
        params.put("key", key);
        QNet.post("https://v.appmaker.example/api/clipboard", params, new QNet.SuccessListener<String>() {
            @Override
            public void onSuccess(String res) {
                GXWordInfo info = new Gson().fromJson(res, GXWordInfo.class);
                // Any show value other than "0" opens the detail screen with the parsed info as an
                // extra; if getShow returns null, the screen opens as well.
                if(!"0".equals(info.getShow())){
                    Intent intent = new Intent(MainTabAty.this, GXWordAty.class);
                    intent.putExtra("keyInfo", info);
                    startActivity(intent);
                }
            }
        });
    }



    private View createTabView(@DrawableRes int imageResourceId, String word) {
        // Inflated without a parent so the returned view can be handed to setIndicator; the caller
        // supplies the icon and the label.
        View view = getLayoutInflater().inflate(
                R.layout.activity_maintab_tabitem, null, false);
        ((ImageView) view.findViewById(R.id.main_tab_image))
                .setImageResource(imageResourceId);
        ((TextView) view.findViewById(R.id.main_tab_text)).setText(word);
        return view;
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the call in onPause so the analytics library can time each visible session
        // of this screen.
        MobclickAgent.onResume(this);
    }
    @Override
    protected void onPause() {
        super.onPause();

        MobclickAgent.onPause(this);
    }

    private void update(final String url, String intro){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("更新内容：\n\n" + intro + "\n")
                .setTitle("更新提示");
        // The positive button only dismisses the dialog; the negative button opens the download
        // link in whatever app handles a VIEW intent for that URL.
        builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

            }
        }).setNegativeButton("去更新", new DialogInterface.OnClickListener() {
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

    private void doUpdate(String currVersion, String updateUrl, String intro){
        try {
            // The dialog appears only when compareVersions returns a positive value for the server
            // version against the installed versionName; a NumberFormatException from the
            // comparison is logged and no dialog is shown.
            if(StringUtil.compareVersions(currVersion, TOEFLApplication.versionName) > 0){
                update(updateUrl, intro);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    private void updateApp(){
        QNet.stringR(2, "https://v.appmaker.example/api/toeflupgrade", new QNet.SuccessListener<String>() {
            @Override
            public void onSuccess(String res) {
                // The reply must hold "version", "url" and "intro"; if any is missing, the
                // JSONException is caught and no dialog is shown. A closed screen shows none.
                if (isFinishing()) return;
                JSONObject obj = null;
                try {
                    obj = new JSONObject(res);
                    String currVersion = obj.getString("version");
                    String updateUrl = obj.getString("url");
                    String intro = obj.getString("intro");
                    doUpdate(currVersion, updateUrl, intro);
                } catch (JSONException e) {
                    e.printStackTrace();
                    System.out.println("App Update: Json ERROR");
                }
            }
        }
        );
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs each time this screen is destroyed, after super, so the upload starts as the
        // activity goes away.
        uploadUsageTime();
    }

    private void uploadUsageTime(){
        // Milliseconds stored under "UsageTime"; zero, the default, means nothing is pending, and
        // no request is made.
        long usageTime = SPU.getLongPreference(TOEFLApplication.mcontext, "UsageTime", 0L);
        if(usageTime > 0){
            // Sends whole seconds scaled by 1.05. Integer division runs first, so 61500 ms gives
            // 61, then 64.05, which is truncated to 64.
            QNet.stringR(2, "https://v.studyhub.example/apihome/online?second=" + ((long) (usageTime / 1000 * 1.05)), new QNet.SuccessListener<String>() {
                        @Override
                        public void onSuccess(String r) {
                            // The count is cleared only when the reply contains "9999"; any other
                            // reply keeps it, so the stored total is sent again on a later
                            // destroy.
                            if(r.contains("9999")){
                                SPU.setLongPreference(TOEFLApplication.mcontext,"UsageTime",0L);   // 上传成功后清零
                            }
                        }
                    }
            );
        }
    }

}
