/*
 * Connects BroadcastAty's header title, session list container and ad layout to the views in its
 * inflated layout, and releases them again. bind looks up each id with findRequiredView, which
 * fails when the view is absent, and then casts the view to the field's type. unbind sets the same
 * three fields to null so the activity stops holding the views.
 */
package com.branovia.m.toefl.broadcast;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branovia.m.toefl.R;
import com.branovia.m.toefl.global.advertisement.ADLayout;

public class BroadcastAty$$ViewBinder<T extends BroadcastAty> implements ButterKnife.ViewBinder<T>{
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // The quoted field name is used only in the error raised when the lookup or cast fails.
        view = (View) finder.findRequiredView(source, R.id.generalaty_middle, "field 'commonHeadTvMiddle'");
        target.commonHeadTvMiddle = (TextView) finder.castView(view, R.id.generalaty_middle, "field 'commonHeadTvMiddle'");
        view = (View) finder.findRequiredView(source, R.id.broadcastDataLL, "field 'broadcastDataLL'");
        target.broadcastDataLL = (LinearLayout) finder.castView(view, R.id.broadcastDataLL, "field 'broadcastDataLL'");
        view = (View) finder.findRequiredView(source, R.id.adl, "field 'adl'");
        target.adl = (ADLayout) finder.castView(view, R.id.adl, "field 'adl'");
    }

    @Override
    public void unbind(T target) {
        target.commonHeadTvMiddle = null;
        target.broadcastDataLL = null;
        target.adl = null;
    }
}
