/*
 * Connects the result screen's eight view fields to the views in its layout through ButterKnife.
 * bind looks up each id in the source, casts the view to the field's declared type and stores it
 * on the target. unbind clears the same eight fields. WordsResultAty calls ButterKnife.bind(this)
 * after setContentView, so every id must already be present in the inflated layout when binding
 * runs.
 */
package com.branovia.m.toefl.words;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branovia.m.toefl.R;
import com.timqi.sectorprogressview.ColorfulRingProgressView;

public class WordsResultAty$$ViewBinder<T extends WordsResultAty> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView fails with the quoted field description when an id is absent, so a layout
     * missing any of these eight ids stops binding instead of leaving a field null.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.generalaty_middle, "field 'generalatyMiddle'");
        target.generalatyMiddle = finder.castView(view, R.id.generalaty_middle, "field 'generalatyMiddle'");
        view = finder.findRequiredView(source, R.id.colorfulPg, "field 'colorfulPg'");
        target.colorfulPg = finder.castView(view, R.id.colorfulPg, "field 'colorfulPg'");
        view = finder.findRequiredView(source, R.id.resultTVRight, "field 'resultTVRight'");
        target.resultTVRight = finder.castView(view, R.id.resultTVRight, "field 'resultTVRight'");
        view = finder.findRequiredView(source, R.id.resultTvMsg, "field 'resultTvMsg'");
        target.resultTvMsg = finder.castView(view, R.id.resultTvMsg, "field 'resultTvMsg'");
        view = finder.findRequiredView(source, R.id.resultBtWrongWords, "field 'resultBtWrongWords'");
        target.resultBtWrongWords = finder.castView(view, R.id.resultBtWrongWords, "field 'resultBtWrongWords'");
        view = finder.findRequiredView(source, R.id.resultTvAgain, "field 'resultTvAgain'");
        target.resultTvAgain = finder.castView(view, R.id.resultTvAgain, "field 'resultTvAgain'");
        view = finder.findRequiredView(source, R.id.main, "field 'main'");
        target.main = finder.castView(view, R.id.main, "field 'main'");
        view = finder.findRequiredView(source, R.id.sv, "field 'sv'");
        target.sv = finder.castView(view, R.id.sv, "field 'sv'");
    }

    /**
     * Sets every bound field back to null so the target keeps no view references after unbinding.
     */
    @Override public void unbind(T target) {
        target.generalatyMiddle = null;
        target.colorfulPg = null;
        target.resultTVRight = null;
        target.resultTvMsg = null;
        target.resultBtWrongWords = null;
        target.resultTvAgain = null;
        target.main = null;
        target.sv = null;
    }
}
