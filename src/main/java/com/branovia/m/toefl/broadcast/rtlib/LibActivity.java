/*
 * Activity that only sets the activity_main_lib layout on creation and holds no other state or
 * setup.
 */
package com.branovia.m.toefl.broadcast.rtlib;

import android.app.Activity;
import android.os.Bundle;

import com.branovia.m.toefl.R;

public class LibActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_lib);


    }


}
