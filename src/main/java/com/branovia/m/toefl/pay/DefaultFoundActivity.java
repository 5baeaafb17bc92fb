/*
 * Shows a fixed layout, with no data or behaviour of its own beyond what BaseActivity provides.
 */
package com.branovia.m.toefl.pay;

import android.os.Bundle;

import com.branovia.m.toefl.R;
import com.branovia.m.toefl.global.BaseActivity;

public class DefaultFoundActivity extends BaseActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_defaultfound);
    }

}
