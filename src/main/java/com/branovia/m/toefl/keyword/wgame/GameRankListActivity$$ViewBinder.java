/*
 * Connects the ranking screen's title text, its three tab buttons and its list view to their views
 * by resource id, and clears them on unbind. bind must run after the activity's layout has been
 * set. Each view must exist in the layout and is cast to the field's declared type: TextView,
 * Button or ListView.
 */
package com.branovia.m.toefl.keyword.wgame;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branovia.m.toefl.R;

public class GameRankListActivity$$ViewBinder<T extends GameRankListActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup fails if the id is not found in source, and each cast fails if the view is not
     * of the field's type. The quoted names identify the field in either failure.
     */
    @Override 
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.generalaty_middle, "field 'generalatyMiddle'");
        target.generalatyMiddle = finder.castView(view, R.id.generalaty_middle, "field 'generalatyMiddle'");
        view = finder.findRequiredView(source, R.id.gameRankBtToday, "field 'gameRankBtToday'");
        target.gameRankBtToday = finder.castView(view, R.id.gameRankBtToday, "field 'gameRankBtToday'");
        view = finder.findRequiredView(source, R.id.gameRankBtWeek, "field 'gameRankBtWeek'");
        target.gameRankBtWeek = finder.castView(view, R.id.gameRankBtWeek, "field 'gameRankBtWeek'");
        view = finder.findRequiredView(source, R.id.gameRankBtStrength, "field 'gameRankBtStrength'");
        target.gameRankBtStrength = finder.castView(view, R.id.gameRankBtStrength, "field 'gameRankBtStrength'");
        view = finder.findRequiredView(source, R.id.gameRankListLv, "field 'gameRankListLv'");
        target.gameRankListLv = finder.castView(view, R.id.gameRankListLv, "field 'gameRankListLv'");
    }

    /**
     * Drops all five references so the activity no longer holds its views.
     */
    @Override public void unbind(T target) {
        target.generalatyMiddle = null;
        target.gameRankBtToday = null;
        target.gameRankBtWeek = null;
        target.gameRankBtStrength = null;
        target.gameRankListLv = null;
    }
}
