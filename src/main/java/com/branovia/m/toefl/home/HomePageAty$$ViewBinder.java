/*
 * Connects HomePageAty's five annotated view fields to views found through the finder. bind looks
 * up each id in the source, requires the view to exist and casts it to the field's type. unbind
 * sets the same fields back to null. ButterKnife.bind in the activity runs bind, which has to
 * happen before any of these fields are read.
 */
package com.branovia.m.toefl.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branovia.m.toefl.R;
import com.youth.banner.Banner;

@SuppressWarnings("ALL")
public class HomePageAty$$ViewBinder<T extends HomePageAty> implements ButterKnife.ViewBinder<T> {
    @Override  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the id is absent, and the description string names the
        // failing field in the error.
        view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
        // castView converts the found view to the field's declared type, here Banner.
        target.banner = finder.castView(view, R.id.banner, "field 'banner'");
        view = finder.findRequiredView(source, R.id.lv_home_page, "field 'lv_home_page'");
        target.lv_home_page = finder.castView(view, R.id.lv_home_page, "field 'lv_home_page'");
        view = finder.findRequiredView(source, R.id.tv_message, "field 'tv_message'");
        target.tv_message = finder.castView(view, R.id.tv_message, "field 'tv_message'");
        view = finder.findRequiredView(source, R.id.iv_message_close, "field 'iv_message_close'");
        target.iv_message_close = finder.castView(view, R.id.iv_message_close, "field 'iv_message_close'");
        view = finder.findRequiredView(source, R.id.ll_message, "field 'll_message'");
        target.ll_message = finder.castView(view, R.id.ll_message, "field 'll_message'");
    }

    /**
     * Clears exactly the five fields that bind set, after which the activity holds no references
     * to those views.
     */
    @Override  public void unbind(T target) {
        target.banner = null;
        target.lv_home_page = null;
        target.tv_message = null;
        target.iv_message_close = null;
        target.ll_message = null;
    }
}
