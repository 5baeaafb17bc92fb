/*
 * Sets up process-wide services when the application starts: it stores the application context and
 * device id in static fields, installs a persistent cookie handler, builds the Volley request
 * queue, and initialises the image loader, RongIM, the WeChat and QQ SDKs, version and channel
 * data, and iFlytek speech. RongIM and iFlytek are initialised only in the process whose name
 * equals the package name. Start-up ends by uploading the usage time that BaseActivity
 * accumulated. The instance also keeps word and grammar selections and values such as TSAhead that
 * other code reads and sets through accessors.
 */
package com.branovia.m.toefl.global;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.support.multidex.MultiDexApplication;
import android.telephony.TelephonyManager;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.gensee.common.GenseeConfig;
import com.branovia.m.toefl.global.utils.CustomHurlStack;
import com.branovia.m.toefl.global.utils.PersistentCookieStore;
import com.branovia.m.toefl.global.utils.QNet;
import com.branovia.m.toefl.global.utils.SPU;
import com.branovia.m.toefl.im.CustomizeMessage;
import com.branovia.m.toefl.im.CustomizeMsgTemplateProvider;
import com.branovia.m.toefl.im.GxConversationListBehaviorListener;
import com.branovia.m.toefl.im.GxGroupInfoProvider;
import com.branovia.m.toefl.im.GxGroupUserInfoProvider;
import com.branovia.m.toefl.im.GxUserInfoProvider;
import com.iflytek.cloud.SpeechUtility;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import io.rong.imkit.RongIM;
import io.rong.imkit.widget.provider.TextMessageItemProvider;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.ArrayList;

public class TOEFLApplication extends MultiDexApplication {
    public static boolean RongCloudISConnected = false;
    public static String cid;
    public static String deviceid;
    public static RequestQueue mRequestQueue;
    public IWXAPI api;
    public Tencent mTencent; //qq
    /**
     * Set first in onCreate; PushReceiver builds notifications and gets system services through
     * it, so it is null until the application has started.
     */
    public static Context mcontext;
    public ArrayList<String> choseWordsId = new ArrayList<>();
    public ArrayList<String> choseGrammarId = new ArrayList<String>();
    /**
     * Empty until getAttribute runs, then the package's versionName, or "未知" when the package is
     * not found; PushReceiver compares push versions against it.
     */
    public static String versionName = "";
    public static String UMENG_CHANNEL = "";//渠道号
    public static String SP = "com.branovia.m.toefl";
    public String TSAhead;
    private int ts_millis_time = -1;

    @Override
    public void onCreate() {
        super.onCreate();
        mcontext = getApplicationContext();
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        deviceid = telephonyManager.getDeviceId();
        // Cookie 持久化
        CookieHandler.setDefault(new CookieManager(new PersistentCookieStore(getApplicationContext()), CookiePolicy.ACCEPT_ALL));
        GenseeConfig.isDocDataPng = true;
        mRequestQueue = Volley.newRequestQueue(this, new CustomHurlStack());
        initImageLoader(getApplicationContext());
        initRongCloud(getApplicationContext());
        regToWx();
        getTencent();
        getAttribute();
        initIflytek();
        /**
         * 统计上传练习时长
         */
        uploadUsageTime();
    }

    private void initRongCloud(Context applicationContext) {
        // getCurProcessName returns null when no running process matches, so equals is then false
        // and setup is skipped, as it is in any secondary process.
        if (applicationContext.getApplicationInfo().packageName.equals(getCurProcessName(getApplicationContext()))) {
            RongIM.init(this);
            if (applicationContext.getApplicationInfo().packageName.equals(getCurProcessName(getApplicationContext()))) {
                RongIM.setUserInfoProvider(new GxUserInfoProvider(), true);
                RongIM.setGroupInfoProvider(new GxGroupInfoProvider(), true);
                RongIM.setGroupUserInfoProvider(new GxGroupUserInfoProvider(), true);
                RongIM.setConversationListBehaviorListener(new GxConversationListBehaviorListener());
                RongIM.registerMessageType(CustomizeMessage.class);
                RongIM.registerMessageTemplate(new CustomizeMsgTemplateProvider());
                RongIM.registerMessageTemplate(new TextMessageItemProvider());
            }
        }
    }

    private void initImageLoader(Context applicationContext) {
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this).build();
        ImageLoader.getInstance().init(config);
    }

    private void regToWx() {
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);// 通过WXAPIFactory工厂，获取IWXAPI的实例
        api.registerApp("YOUR_WX_APP_ID");// 将应用的appId注册到微信
    }

    private void getTencent() {
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID",getApplicationContext());
    }

    private void getAttribute() {
        try {
            ApplicationInfo appInfo = getPackageManager()
                    .getApplicationInfo(getPackageName(),
                            PackageManager.GET_META_DATA);

            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            // metaData is null when the manifest declares none; the NullPointerException is caught
            // after versionName is already set, leaving UMENG_CHANNEL as "".
            UMENG_CHANNEL = appInfo.metaData.getString("UMENG_CHANNEL");
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (PackageManager.NameNotFoundException e) {
            versionName = "未知";
            e.printStackTrace();
        }
    }


    private void initIflytek() {
        if (getApplicationInfo().packageName.equals(getCurProcessName(getApplicationContext()))) {
            SpeechUtility.createUtility(this, "appid=YOUR_IFLYTEK_APPID");//初始化讯飞
        }
    }

    /**
     * Matches this pid against the running processes ActivityManager reports and returns that
     * process name, or null when none matches.
     */
    public static String getCurProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }

    private void uploadUsageTime() {
        // Milliseconds added up by BaseActivity.onPause across earlier runs.
        long usageTime = SPU.getLongPreference(mcontext, "UsageTime", 0);
        if (usageTime > 0) {
            // Integer division truncates to whole seconds before scaling by 1.05, then the cast
            // truncates again: 125400 ms gives 125 s, then 131.25, then 131.
            long time =(long) (usageTime / 1000 * 1.05);
            QNet.stringR(2, "https://v.coursehub.example/apihome/online?second=" + time, new QNet.SuccessListener<String>() {
                @Override
                public void onSuccess(String r) {
                    // The total is cleared only when the response contains "9999"; otherwise it
                    // stays and is sent again, with any newer time added, on the next start.
                    if (r.contains("9999")) {
                        SPU.setLongPreference(mcontext, "UsageTime", 0);
                    }
                }
            });
        }
    }

    public static void setCid(String cid) {
        // Written by PushReceiver when the push service delivers its client id; null before that.
        TOEFLApplication.cid = cid;
    }

    public static String getCid() {
        return cid;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller's changes are seen by every other
     * reader of it.
     */
    public ArrayList<String> getChoseGrammarId() {
        return choseGrammarId;
    }

    public void setChoseGrammarId(ArrayList<String> choseGrammarId) {
        this.choseGrammarId = choseGrammarId;
    }

    public ArrayList<String> getChoseWordsId() {
        return choseWordsId;
    }

    /**
     * Replaces the list reference; lists obtained earlier from getChoseWordsId no longer reflect
     * this field.
     */
    public void setChoseWordsId(ArrayList<String> choseWordsId) {
        this.choseWordsId = choseWordsId;
    }

    public String getTSAhead() {
        return TSAhead;
    }

    public void setTSAhead(String TSAhead) {
        this.TSAhead = TSAhead;
    }

    public int getTs_millis_time() {
        return ts_millis_time;
    }

    public void setTs_millis_time(int ts_millis_time) {
        this.ts_millis_time = ts_millis_time;
    }
}
