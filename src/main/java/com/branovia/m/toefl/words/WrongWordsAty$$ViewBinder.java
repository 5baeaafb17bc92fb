/*
 * Connects WrongWordsAty's four text views to the ids in its layout through ButterKnife, and
 * clears them again on unbind.
 */
package com.branovia.m.toefl.words;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branovia.m.toefl.R;

public class WrongWordsAty$$ViewBinder<T extends WrongWordsAty> implements ButterKnife.ViewBinder<T> {
    /**
     * Each findRequiredView call fails with the quoted field description if its id is missing,
     * then castView stores the view as the field's TextView type.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.generalaty_middle, "field 'generalatyMiddle'");
        target.generalatyMiddle = finder.castView(view, R.id.generalaty_middle, "field 'generalatyMiddle'");
        view = finder.findRequiredView(source, R.id.wrongNumberTv, "field 'wrongNumberTv'");
        target.wrongNumberTv = finder.castView(view, R.id.wrongNumberTv, "field 'wrongNumberTv'");
        view = finder.findRequiredView(source, R.id.wrongWordsTv, "field 'wrongWordsTv'");
        target.wrongWordsTv = finder.castView(view, R.id.wrongWordsTv, "field 'wrongWordsTv'");
        view = finder.findRequiredView(source, R.id.wrongMsgTv, "field 'wrongMsgTv'");
        target.wrongMsgTv = finder.castView(view, R.id.wrongMsgTv, "field 'wrongMsgTv'");
    }

    /**
     * Nulls all four fields so the activity holds no views after unbinding.
     */
    @Override public void unbind(T target) {
        target.generalatyMiddle = null;
        target.wrongNumberTv = null;
        target.wrongWordsTv = null;
        target.wrongMsgTv = null;
    }
}
