/*
 * Connects En2CnFragment's six @Bind fields to views found in source. bind looks up each id
 * through the Finder, casts the view to the field's type and assigns it. unbind sets the same six
 * fields back to null.
 */
package com.branovia.m.toefl.keyword.study;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branovia.m.toefl.R;

public class En2CnFragment$$ViewBinder<T extends En2CnFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        // Every id is required: if the layout lacks one, findRequiredView throws, and the quoted
        // field description appears in the message.
        view = finder.findRequiredView(source, R.id.llMainCard, "field 'llMainCard'");
        target.llMainCard = finder.castView(view, R.id.llMainCard, "field 'llMainCard'");
        view = finder.findRequiredView(source, R.id.tvKeyWord, "field 'tvKeyWord'");
        target.tvKeyWord = finder.castView(view, R.id.tvKeyWord, "field 'tvKeyWord'");
        view = finder.findRequiredView(source, R.id.vVoice, "field 'vVoice'");
        // vVoice is declared as a plain View, so it is assigned without castView.
        target.vVoice = view;
        view = finder.findRequiredView(source, R.id.tvTip, "field 'tvTip'");
        target.tvTip = finder.castView(view, R.id.tvTip, "field 'tvTip'");
        view = finder.findRequiredView(source, R.id.tvWordCategory, "field 'tvWordCategory'");
        target.tvWordCategory = finder.castView(view, R.id.tvWordCategory, "field 'tvWordCategory'");
        view = finder.findRequiredView(source, R.id.tvCorrection, "field 'tvCorrection'");
        target.tvCorrection = finder.castView(view, R.id.tvCorrection, "field 'tvCorrection'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields lets later callbacks detect unbound views, as the fragment's vVoice
        // null checks do.
        target.llMainCard = null;
        target.tvKeyWord = null;
        target.vVoice = null;
        target.tvTip = null;
        target.tvWordCategory = null;
        target.tvCorrection = null;
    }
}
