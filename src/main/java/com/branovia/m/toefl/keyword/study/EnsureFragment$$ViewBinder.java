/*
 * Connects EnsureFragment's seven @Bind fields to views found in source. bind looks up each id
 * through the Finder, casts the view to the field's type and assigns it. unbind sets the same
 * seven fields back to null.
 */
package com.branovia.m.toefl.keyword.study;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branovia.m.toefl.R;

public class EnsureFragment$$ViewBinder<T extends EnsureFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        // Every id is required: a layout that lacks any of them makes findRequiredView throw, and
        // the quoted field description appears in its message.
        view = finder.findRequiredView(source, R.id.tvWordCategory, "field 'tvWordCategory'");
        target.tvWordCategory = finder.castView(view, R.id.tvWordCategory, "field 'tvWordCategory'");
        view = finder.findRequiredView(source, R.id.tvCorrection, "field 'tvCorrection'");
        target.tvCorrection = finder.castView(view, R.id.tvCorrection, "field 'tvCorrection'");
        view = finder.findRequiredView(source, R.id.tvKeyWord, "field 'tvKeyWord'");
        target.tvKeyWord = finder.castView(view, R.id.tvKeyWord, "field 'tvKeyWord'");
        view = finder.findRequiredView(source, R.id.vVoice, "field 'vVoice'");
        // vVoice is declared as a plain View, so it is assigned without castView.
        target.vVoice = view;
        view = finder.findRequiredView(source, R.id.tvRemember, "field 'tvRemember'");
        target.tvRemember = finder.castView(view, R.id.tvRemember, "field 'tvRemember'");
        view = finder.findRequiredView(source, R.id.tvDoNotRemember, "field 'tvDoNotRemember'");
        target.tvDoNotRemember = finder.castView(view, R.id.tvDoNotRemember, "field 'tvDoNotRemember'");
        view = finder.findRequiredView(source, R.id.tvTip, "field 'tvTip'");
        target.tvTip = finder.castView(view, R.id.tvTip, "field 'tvTip'");
    }

    @Override
    public void unbind(T target) {
        // After this, the fragment's playback callbacks find vVoice null and skip the icon
        // updates.
        target.tvWordCategory = null;
        target.tvCorrection = null;
        target.tvKeyWord = null;
        target.vVoice = null;
        target.tvRemember = null;
        target.tvDoNotRemember = null;
        target.tvTip = null;
    }
}
