/*
 * Wires the three views of TaskIndexAty for ButterKnife. bind looks up the toolbar, tab strip and
 * pager by id in the given source and stores each one, cast to its field type, on the target;
 * unbind clears the same fields so the activity stops holding them.
 */
package com.branovia.m.toefl.task;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.branovia.m.toefl.R;

public class TaskIndexAty$$ViewBinder<T extends TaskIndexAty> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description when the id is absent, so the
        // layout must contain all three views.
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.tab_layout, "field 'tab_layout'");
        target.tab_layout = finder.castView(view, R.id.tab_layout, "field 'tab_layout'");
        view = finder.findRequiredView(source, R.id.view_pager, "field 'view_pager'");
        target.view_pager = finder.castView(view, R.id.view_pager, "field 'view_pager'");
    }

    @Override
    public void unbind(T target) {
        target.toolbar = null;
        target.tab_layout = null;
        target.view_pager = null;
    }
}
