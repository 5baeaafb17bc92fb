/*
 * Shows the about screen by inflating its layout and filling in the title bar, icon, app name and
 * version.
 */
package com.branovia.m.toefl.personal;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.branovia.m.toefl.R;
import com.branovia.m.toefl.global.BaseActivity;
import com.branovia.m.toefl.global.TOEFLApplication;

/**
 * "About us": the app's icon, name, version and about text.
 */
public class AboutAty extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the view lookups that follow, which would otherwise find nothing; the
        // icon and label are then read from this app's own ApplicationInfo, and the version is the
        // static TOEFLApplication.versionName with a V prefix.
        setContentView(R.layout.aboutaty);
        ((TextView) findViewById(R.id.generalaty_middle)).setText("关于我们");
        ((ImageView) findViewById(R.id.aboutaty_iv_icon)).setImageResource(getApplicationInfo().icon);
        ((TextView) findViewById(R.id.aboutaty_tv_name)).setText(getApplicationInfo().loadLabel(getPackageManager()));
        ((TextView) findViewById(R.id.aboutaty_tv_version)).setText("V" + TOEFLApplication.versionName);
    }
}
