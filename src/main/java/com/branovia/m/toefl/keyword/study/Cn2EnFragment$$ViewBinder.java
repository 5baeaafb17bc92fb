/*
 * Binds the five Cn2EnFragment fields from the fragment's view by id and clears them again on
 * unbind. Each lookup is required and cast to the field's declared type. A missing id or a wrong
 * view type stops binding with the quoted field description, so the layout must keep all five ids.
 */
package com.branovia.m.toefl.keyword.study;

import android.view.View;

import butterknife.ButterKnife;

import com.branovia.m.toefl.R;

public class Cn2EnFragment$$ViewBinder<T extends Cn2EnFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.llMainCard, "field 'llMainCard'");
        target.llMainCard = finder.castView(view, R.id.llMainCard, "field 'llMainCard'");
        view = finder.findRequiredView(source, R.id.tvKeyWord, "field 'tvKeyWord'");
        target.tvKeyWord = finder.castView(view, R.id.tvKeyWord, "field 'tvKeyWord'");
        view = finder.findRequiredView(source, R.id.tvTip, "field 'tvTip'");
        target.tvTip = finder.castView(view, R.id.tvTip, "field 'tvTip'");
        view = finder.findRequiredView(source, R.id.tvWordCategory, "field 'tvWordCategory'");
        target.tvWordCategory = finder.castView(view, R.id.tvWordCategory, "field 'tvWordCategory'");
        view = finder.findRequiredView(source, R.id.tvCorrection, "field 'tvCorrection'");
        target.tvCorrection = finder.castView(view, R.id.tvCorrection, "field 'tvCorrection'");
    }

    /**
     * Clearing the fields keeps the fragment from holding views after unbinding.
     */
    @Override public void unbind(T target) {
        target.llMainCard = null;
        target.tvKeyWord = null;
        target.tvTip = null;
        target.tvWordCategory = null;
        target.tvCorrection = null;
    }
}
