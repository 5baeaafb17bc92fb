/*
 * Sets the activity_main_lib layout on creation and does nothing else, using the same layout as
 * LibActivity.
 */
package com.branovia.m.toefl.broadcast.rtlib;

import android.app.Activity;
import android.os.Bundle;

import com.branovia.m.toefl.R;

public class LibMainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_lib);


    }


}
