/*
 * Shows a full-screen launch screen: it fetches a promotional image for this install's channel
 * from a server and drops it in with a bounce once both the image and the layout are ready. After
 * five seconds it moves on to the main tab screen, or to a page built from the parameters of the
 * link the activity was opened with. On the first run of each app version it instead clears the
 * cache and opens the guide pages, and the main screen follows once they return through
 * onActivityResult. It also starts the push SDK and uploads a locally stored watch log, retrying
 * failed posts.
 */
package com.branovia.m.toefl.index;

import android.animation.FloatEvaluator;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.branovia.m.toefl.R;
import com.branovia.m.toefl.base.utils.network.NetCodeUtil;
import com.branovia.m.toefl.global.TOEFLApplication;
import com.branovia.m.toefl.global.utils.ImgU;
import com.branovia.m.toefl.global.utils.PageIndexUtils;
import com.branovia.m.toefl.global.utils.QNet;
import com.branovia.m.toefl.main.MainTabAty;
import com.igexin.sdk.PushManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class StartupHomePageAty extends Activity {

    private int count = 0; // 上传观看记录失败后的重试次数
    private Timer timer;
    private TimerTask timerTask;
    private ImageView iv_startup_home_page;
    private String img1;
    private String img2;
    private String product_type;
    private String url;
    private ObjectAnimator animator;
    /**
     * Stays null unless the launching intent carries a data string; go2NextActivity treats null as
     * a request to open the main tabs.
     */
    private HashMap<String, String> browserMap;
    /**
     * Shared by the guide pages and the ad target page, so returning from either one lands in
     * onActivityResult and opens the main tabs.
     */
    private final int START_VIEWPAGER_REQUEST_CODE = 0;
    /**
     * Counts readiness events: the layout pass and the finished image load each check it, and the
     * first of the two only raises it from 0 to 1. The drop animation starts on the second event,
     * when the view has a height and the picture is in place.
     */
    private int showAnimCount = 0;
    private int ShowAnimLength = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉标题
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN); // 全屏显示
        setContentView(R.layout.activity_startup_home_page);
        iv_startup_home_page = (ImageView) findViewById(R.id.iv_startup_home_page);
        iv_startup_home_page.getViewTreeObserver()
                .addOnGlobalLayoutListener(onGlobalLayoutListener);
        getDataFromServer();
        initTimer();
        initGeTui();
        getDataFromBrowser();
        // isFirstStart has side effects: on a first run it has already launched the guide, so the
        // timer is cancelled instead of scheduled, and the skip and image taps are never wired up.
        if (!isFirstStart()) {
            // The task runs on the Timer's own background thread after 5000 ms; skipping, tapping
            // the image or pressing back cancels it.
            timer.schedule(timerTask, 5000);
            upLoadWatchLog();
            addListener();
        } else {
            timer.cancel();
        }
    }

    private void getDataFromBrowser() {
        Intent intent = getIntent();
        String dataString = intent.getDataString();
        if (dataString != null) {
            String dataStringChild = dataString.substring(dataString.indexOf(':') + 1);
            if (dataStringChild.startsWith("//")) {
                dataStringChild = dataStringChild.substring(2);
            }
            String keyValueString;
            if (dataStringChild.contains("?")) {
                keyValueString = dataStringChild.split("\\?")[1];
            } else {
                keyValueString = dataStringChild;
            }
            browserMap = new HashMap<String, String>();
            String[] keyValueArray = keyValueString.split("&");
            for (int i = 0; i < keyValueArray.length; i++) {
                // A pair like "a=b=c" keeps only "b" as its value, and a bare "flag" has one part
                // and is skipped, so the map can end up empty but non-null.
                String[] pair = keyValueArray[i].split("=");
                // 跳过没有值的参数
                if (pair.length < 2) {
                    continue;
                }
                String key = pair[0];
                String value = pair[1];
                browserMap.put(key, value);
            }
        }
    }

    private void getDataFromServer() {
        // Falls back to this default when the meta-data cannot be read, for example when metaData
        // is null and the lookup throws.
        String UMENG_CHANNEL = "appvendor";
        try {
            ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(),
                    PackageManager.GET_META_DATA);
            UMENG_CHANNEL = info.metaData.getString("UMENG_CHANNEL");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only a success listener is given, so a failed request leaves the image empty and does
        // not affect the timed move to the next screen.
        QNet.stringR(2, "http://fast.app.example/api/toeflloadimg?channel=" + UMENG_CHANNEL,
                new QNet.SuccessListener<String>() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    // optString returns an empty string for a missing key, so after a parsed
                    // response these fields are not null; before a response arrives they are still
                    // null.
                    img1 = json.optString("img1");
                    img2 = json.optString("img2");
                    product_type = json.optString("product_type");
                    url = json.optString("url");
                    showImage();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void showImage() {
        ImgU.display(iv_startup_home_page, img1, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // This is the second readiness event, so the drop starts here; see showAnimCount.
                if (showAnimCount >= ShowAnimLength) {
                    startAnimation();
                } else {
                    showAnimCount++;
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });
        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheOnDisk(true).build();
        ImageLoader imageLoader = ImageLoader.getInstance();
        // Only places the second image in the disk cache; nothing in this class displays it.
        imageLoader.loadImage(img2, options, null);// 下载第二张背景图
    }

    private void initTimer() {
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                go2NextActivity();
            }
        };
    }

    private void initGeTui() {
        PushManager.getInstance().initialize(this.getApplicationContext());
    }

    /**
     * Reads a per-version flag, so the guide appears once for each versionName. On a first run it
     * clears the cache, opens the guide for a result and writes the flag as false before returning
     * true.
     */
    private boolean isFirstStart() {
        boolean firstStart = false;
        if (getSharedPreferences(TOEFLApplication.SP, Context.MODE_PRIVATE).getBoolean(
                TOEFLApplication.versionName + "SP_FIRST_RUN", true)) {
            firstStart = true;
            trimCache(getApplicationContext());
            Intent intent = new Intent(this, GuidePagerAty.class);
            startActivityForResult(intent, START_VIEWPAGER_REQUEST_CODE);
            getSharedPreferences(TOEFLApplication.SP, Context.MODE_PRIVATE).edit()
                    .putBoolean(TOEFLApplication.versionName + "SP_FIRST_RUN", false).commit();
        }
        return firstStart;
    }

    /**
     * 清除缓存目录
     */
    public static void trimCache(Context context) {
        try {
            File dir = context.getCacheDir();

            if (dir != null && dir.isDirectory()) {
                deleteDir(dir);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Works depth-first, removing children before their parent; the first child that fails stops
     * the walk and returns false, leaving the remaining entries in place.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return dir.delete();
    }


    private void upLoadWatchLog() {
        // Only the first line of the file is read and sent, with all spaces removed; a blank or
        // missing line deletes the file without posting.
        File watchLog = new File(Environment.getExternalStorageDirectory().toString() + "/appvendor/tmp/watchlog");
        String context = "";
        if (watchLog.exists()) {
            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(
                        new FileInputStream(watchLog)));
                context = reader.readLine();
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (context == null) {
                context = "";
            }
            context = context.replace(" ", "");
            if ("".equals(context)) {
                watchLog.delete();
                return;
            }
            doPost(context, watchLog);
        }
    }

    private void doPost(final String context, final File watchLog) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("log", context);
        QNet.post("https://v.app.example/watchlog/add/", map,
                new QNet.SuccessListener<String>() {
                    @Override
                    public void onSuccess(String response) {
                        watchLog.delete();
                    }
                }, new QNet.ErrorListener() {
                    @Override
                    public void onError(VolleyError error) {
                        // count is shared across retries: failures 1 to 4 each trigger another
                        // post, so one upload is tried at most five times. After the fifth failure
                        // count returns to 0 and the file stays on disk for the next launch.
                        if (count < 4) {
                            count++;
                            doPost(context, watchLog);
                        } else {
                            count = 0;
                        }
                    }
                });
    }

    private void addListener() {
        findViewById(R.id.tvSkip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel first so the timed task cannot open a second screen after this one.
                timer.cancel();
                go2NextActivity();
            }
        });
        iv_startup_home_page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the server-supplied product_type and url, which are null if the response
                // has not arrived yet.
                startNextActivity(product_type, "", url);
            }
        });
    }

    private void startNextActivity(String product_type, String title, String url) {
        PageIndexUtils.InitInfo initInfo = new PageIndexUtils.InitInfo();
        initInfo.productType = product_type;
        initInfo.title = title;
        initInfo.url = url;
        Intent intent = PageIndexUtils.getIntent(initInfo);
        // When PageIndexUtils returns no intent, the tap does nothing and the timer keeps running.
        if (intent != null) {
            timer.cancel();
            startActivityForResult(intent, START_VIEWPAGER_REQUEST_CODE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reached when the guide or the ad target page returns, whatever its result code.
        if (requestCode == START_VIEWPAGER_REQUEST_CODE) {
            Intent intent = new Intent(this, MainTabAty.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Without this cancel, the pending task would still start the next screen after the user
        // has left.
        timer.cancel();
        super.onBackPressed();
    }

    /**
     * Piecewise bounce curve made of four parabolas, each 7.5625 times a squared offset plus a
     * rising floor (0, 0.75, 0.9375, 0.984375). This gives a drop followed by three shrinking
     * rebounds that end at 1.
     */
    private class BounceOutInterpolator implements TimeInterpolator {
        public BounceOutInterpolator() {
        }

        @Override
        public float getInterpolation(float input) {
            return calculate(input, 0f, 1f, 1f);
        }

        /**
         * t is first divided by d. With b=0, c=1, d=1, an input of 0.5 falls in the second band
         * (between 1/2.75 and 2/2.75), becomes 0.5-0.5455=-0.0455, and returns 7.5625*0.00207+0.75
         * ≈ 0.7656; an input of 1 returns 1.
         */
        public float calculate(float t, float b, float c, float d) {
            if ((t /= d) < (1 / 2.75f)) {
                return c * (7.5625f * t * t) + b;
            } else if (t < (2 / 2.75f)) {
                return c * (7.5625f * (t -= (1.5f / 2.75f)) * t + .75f) + b;
            } else if (t < (2.5 / 2.75)) {
                return c * (7.5625f * (t -= (2.25f / 2.75f)) * t + .9375f) + b;
            } else {
                return c * (7.5625f * (t -= (2.625f / 2.75f)) * t + .984375f) + b;
            }
        }
    }

    ;


    public void startAnimation() {
        // Starts one full height above its laid-out position and falls to Y 0; getHeight is 0
        // before layout, which is why this waits for the layout pass.
        int start = -iv_startup_home_page.getHeight();
        animator = ObjectAnimator.ofObject(iv_startup_home_page, "Y", new FloatEvaluator(), start, 0);
        animator.setInterpolator(new BounceOutInterpolator());
        animator.setDuration(1000);
        animator.start();
    }


    private void go2NextActivity() {
        if (browserMap == null) {
            Intent intent = new Intent(StartupHomePageAty.this, MainTabAty.class);
            startActivity(intent);
        } else {
            PageIndexUtils.InitInfo initInfo = new PageIndexUtils.InitInfo();
            initInfo.productType = browserMap.get("product_type");
            initInfo.title = "";
            // The url parameter arrives encoded in the link and is decoded before routing.
            initInfo.url = NetCodeUtil.decodeURL(browserMap.get("url"));
            Intent intent = PageIndexUtils.getIntent(initInfo);
            // If no intent can be built, nothing starts, and the activity still finishes below.
            if (intent != null) {
                startActivity(intent);
            }
        }
        finish();
    }

    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @SuppressWarnings("deprecation")
        @Override
        public void onGlobalLayout() {
            // The listener is removed on its first call so the readiness count is raised only once
            // per launch; the older method name is used below API 16.
            if (Build.VERSION.SDK_INT >= 16) {
                iv_startup_home_page.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            } else {
                iv_startup_home_page.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
            if (showAnimCount >= ShowAnimLength) {
                startAnimation();
            } else {
                showAnimCount++;
            }
        }
    };

}
