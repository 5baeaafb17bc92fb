/*
 * Shows a server-chosen ad inside a frame that stays hidden until an ad is ready. startup builds a
 * request address from the optional aid (set by constructor, XML attribute or setAid) and an
 * optional pid, then fetches an ADInfo through QNet. handleAD then loads the provider class named
 * from the ad's type, asks it for a view, adds that view and only then makes the frame visible.
 * Any failure is printed and leaves the frame hidden.
 */
package com.branovia.m.toefl.global.advertisement;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.branovia.m.toefl.R;
import com.branovia.m.toefl.global.utils.LU;
import com.branovia.m.toefl.global.utils.QNet;

import java.lang.reflect.Constructor;
import java.net.URLEncoder;

public class ADLayout extends FrameLayout {
    /**
     * Ad slot id; read from the first ADLayout styleable attribute when inflated from XML,
     * otherwise from the constructor or setAid, and must be set before startup to be sent.
     */
    private String aid;
    private Context mCtx;

    public void setAid(String aid) {
        this.aid = aid;
    }

    private void init(Context context) {
        mCtx = context;
        setVisibility(GONE);
    }

    public ADLayout(Context context) {
        super(context);
        init(context);
    }

    public ADLayout(Context context, String aid) {
        super(context);
        this.aid = aid;
        init(context);
    }

    public ADLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ADLayout, 0, 0);
        try {
            // Index 0 is the first attribute of the ADLayout styleable; a missing attribute leaves
            // aid null, so no aid parameter is sent.
            aid = ta.getString(0);
        } finally {
            ta.recycle(); // for reuse
        }
    }

    public void startup() {
        startup(null);
    }

    public void startup(String pid) {
        try {
            // When a child view is already present no request is made, so repeated startup calls
            // do not stack a second ad.
            if (getChildCount() > 0) {
            } else {
                String url = "https://v.courses.example/apiad";
                if (aid != null && !TextUtils.isEmpty(aid)) {
                    url += "?aid=" + aid;
                }
                if (pid != null && !TextUtils.isEmpty(pid)) {
                    // Picks "&" or "?" depending on whether aid was appended, and URL-encodes pid,
                    // e.g. aid "7" and pid "a b" give "?aid=7&pid=a+b".
                    url += (url.contains("?") ? "&" : "?") + "pid=" + URLEncoder.encode(pid, "UTF-8");
                }
                QNet.gsonR(2, url, ADInfo.class, new QNet.SuccessListener<ADInfo>() {
                    @Override
                    public void onSuccess(ADInfo r) {
                        handleAD(r);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleAD(ADInfo r) {
        LU.d("########: " + r.getM());
        try {
            // Only a show value of exactly "0" suppresses the ad; null or any other value
            // proceeds.
            if (!"0".equals(r.getShow())) {
                // The provider class is found by name, e.g. type 2 gives ADPType2, and must have a
                // public (Context, ADInfo) constructor; an unknown type throws and is caught
                // below.
                Class clz = Class.forName("com.branovia.m.toefl.global.advertisement.ADPType" + r.getType());
                Constructor c = clz.getConstructor(Context.class, ADInfo.class);
                ADProvider p = (ADProvider) c.newInstance(mCtx, r);
                View view = p.getViewAD();
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                addView(view, layoutParams);
                setVisibility(VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
