/*
 * Looks up six views of KeywordIndexAty's layout by id and assigns each to the matching field of
 * the target activity, then sets all six back to null on unbind.
 */
package com.branovia.m.toefl.keyword.index;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branovia.m.toefl.R;

public class KeywordIndexAty$$ViewBinder<T extends KeywordIndexAty> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent from the source, naming the field in the
        // quoted text; castView then casts the view to the field's declared type.
        view = finder.findRequiredView(source, R.id.generalaty_middle, "field 'generalatyMiddle'");
        target.generalatyMiddle = finder.castView(view, R.id.generalaty_middle, "field 'generalatyMiddle'");
        view = finder.findRequiredView(source, R.id.list, "field 'list'");
        target.list = finder.castView(view, R.id.list, "field 'list'");
        view = finder.findRequiredView(source, R.id.downloadfl, "field 'downloadfl'");
        target.downloadfl = finder.castView(view, R.id.downloadfl, "field 'downloadfl'");
        view = finder.findRequiredView(source, R.id.progressText, "field 'progressText'");
        target.progressText = finder.castView(view, R.id.progressText, "field 'progressText'");
        view = finder.findRequiredView(source, R.id.progressBg, "field 'progressBg'");
        target.progressBg = finder.castView(view, R.id.progressBg, "field 'progressBg'");
        // The id progress fills the field progressLinear, so id and field names differ here, as
        // the description string shows.
        view = finder.findRequiredView(source, R.id.progress, "field 'progressLinear'");
        target.progressLinear = finder.castView(view, R.id.progress, "field 'progressLinear'");
    }

    @Override
    public void unbind(T target) {
        // Nulling each field drops the activity's references to its views; the fields hold nothing
        // usable until bind runs again.
        target.generalatyMiddle = null;
        target.list = null;
        target.downloadfl = null;
        target.progressText = null;
        target.progressBg = null;
        target.progressLinear = null;
    }
}
