/*
 * Binds the eleven view fields of LevelTestAty to views looked up by id in the layout, and clears
 * them again on unbind. bind finds each view with findRequiredView, which reports an error naming
 * the quoted field when the id is absent. castView then converts the view to the field's declared
 * type. unbind mirrors bind field by field, so a field added to one method must be added to the
 * other.
 */
package com.branovia.m.toefl.level;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branovia.m.toefl.R;
import com.branovia.m.toefl.base.view.CustomViewPager;

public class LevelTestAty$$ViewBinder<T extends LevelTestAty> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup. The quoted string is only the label used in the
        // error message.
        View view;
        view = finder.findRequiredView(source, R.id.tv_show_title, "field 'tv_show_title'");
        target.tv_show_title = finder.castView(view, R.id.tv_show_title, "field 'tv_show_title'");
        view = finder.findRequiredView(source, R.id.iv_show_close, "field 'iv_show_close'");
        target.iv_show_close = finder.castView(view, R.id.iv_show_close, "field 'iv_show_close'");
        view = finder.findRequiredView(source, R.id.tv_progress, "field 'tv_progress'");
        target.tv_progress = finder.castView(view, R.id.tv_progress, "field 'tv_progress'");
        view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
        target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
        view = finder.findRequiredView(source, R.id.tv_info, "field 'tv_info'");
        target.tv_info = finder.castView(view, R.id.tv_info, "field 'tv_info'");
        // The layout view with this id has to be a CustomViewPager, or castView fails.
        view = finder.findRequiredView(source, R.id.vp_level_test, "field 'vp_level_test'");
        target.vp_level_test = finder.castView(view, R.id.vp_level_test, "field 'vp_level_test'");
        view = finder.findRequiredView(source, R.id.iv_listening_play, "field 'iv_listening_play'");
        target.iv_listening_play = finder.castView(view, R.id.iv_listening_play, "field 'iv_listening_play'");
        view = finder.findRequiredView(source, R.id.tv_listening_time, "field 'tv_listening_time'");
        target.tv_listening_time = finder.castView(view, R.id.tv_listening_time, "field 'tv_listening_time'");
        view = finder.findRequiredView(source, R.id.sb_listening_progress, "field 'sb_listening_progress'");
        target.sb_listening_progress = finder.castView(view, R.id.sb_listening_progress, "field 'sb_listening_progress'");
        view = finder.findRequiredView(source, R.id.tv_listening_duration, "field 'tv_listening_duration'");
        target.tv_listening_duration = finder.castView(view, R.id.tv_listening_duration, "field 'tv_listening_duration'");
        view = finder.findRequiredView(source, R.id.ll_listening, "field 'll_listening'");
        target.ll_listening = finder.castView(view, R.id.ll_listening, "field 'll_listening'");
    }

    @Override
    public void unbind(T target) {
        target.tv_show_title = null;
        target.iv_show_close = null;
        target.tv_progress = null;
        target.tv_time = null;
        target.tv_info = null;
        target.vp_level_test = null;
        target.iv_listening_play = null;
        target.tv_listening_time = null;
        target.sb_listening_progress = null;
        target.tv_listening_duration = null;
        target.ll_listening = null;
    }
}
