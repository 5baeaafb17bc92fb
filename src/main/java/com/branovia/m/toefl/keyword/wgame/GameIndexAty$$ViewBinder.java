/*
 * Connects GameIndexAty's four view fields to their views in the inflated layout, and clears them
 * again. bind looks up each view by resource id and casts it to the field's type, and unbind sets
 * each field back to null.
 */
package com.branovia.m.toefl.keyword.wgame;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branovia.m.toefl.R;
import com.branovia.m.toefl.global.view.MGridView;

public class GameIndexAty$$ViewBinder<T extends GameIndexAty> implements ButterKnife.ViewBinder<T> {
    /**
     * Each field takes two steps: findRequiredView locates the view by id in source, then castView
     * converts it to the field's declared type. The quoted field name identifies the field if
     * either step fails.
     */
    @Override 
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.gameIndexTvPlaying, "field 'gameIndexTvPlaying'");
        target.gameIndexTvPlaying = finder.castView(view, R.id.gameIndexTvPlaying, "field 'gameIndexTvPlaying'");
        view = finder.findRequiredView(source, R.id.gameIndexTvWrong, "field 'gameIndexTvWrong'");
        target.gameIndexTvWrong = finder.castView(view, R.id.gameIndexTvWrong, "field 'gameIndexTvWrong'");
        view = finder.findRequiredView(source, R.id.gameIndexTvRank, "field 'gameIndexTvRank'");
        target.gameIndexTvRank = finder.castView(view, R.id.gameIndexTvRank, "field 'gameIndexTvRank'");
        view = finder.findRequiredView(source, R.id.gv, "field 'gv'");
        target.gv = finder.castView(view, R.id.gv, "field 'gv'");
    }

    /**
     * Drops all four references that bind set, so the activity stops holding its views.
     */
    @Override public void unbind(T target) {
        target.gameIndexTvPlaying = null;
        target.gameIndexTvWrong = null;
        target.gameIndexTvRank = null;
        target.gv = null;
    }
}
