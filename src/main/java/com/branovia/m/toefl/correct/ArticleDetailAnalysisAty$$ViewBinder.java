/*
 * Connects ArticleDetailAnalysisAty's pv field to the PhotoView with id pv when bound, and clears
 * it on unbind; the lookup is required, so a layout lacking that id makes binding fail.
 */
package com.branovia.m.toefl.correct;

import android.view.View;

import butterknife.ButterKnife;

import com.branovia.m.toefl.R;

import uk.co.senab.photoview.PhotoView;

// Generated code from Butter Knife. Do not modify!
public class ArticleDetailAnalysisAty$$ViewBinder<T extends com.branovia.m.toefl.correct.ArticleDetailAnalysisAty> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.pv, "field 'pv'");
        target.pv = finder.castView(view, R.id.pv, "field 'pv'");
    }

    @Override public void unbind(T target) {
        target.pv = null;
    }
}
