/*
 * Looks up each of the nine views the answer sheet screen uses by resource id in the given source,
 * casts it to the type of the matching field on the target and stores it there; unbind sets the
 * same fields back to null. bind has to run before the target reads any of these fields, and after
 * unbind they are null again, so code running later must not touch them.
 */
package com.branovia.m.toefl.listening;

import android.view.View;
import android.webkit.WebView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branovia.m.toefl.R;

public class ListeningAnswerSheetAty$$ViewBinder<T extends com.branovia.m.toefl.listening.ListeningAnswerSheetAty> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails rather than returning null when the id is absent, and the quoted
    // field name goes into that failure's message, so a layout missing any of these ids stops
    // binding at that point.
    view = finder.findRequiredView(source, R.id.generalaty_middle, "field 'generalatyMiddle'");
    target.generalatyMiddle = finder.castView(view, R.id.generalaty_middle, "field 'generalatyMiddle'");
    view = finder.findRequiredView(source, R.id.generalaty_right, "field 'generalatyRight'");
    target.generalatyRight = finder.castView(view, R.id.generalaty_right, "field 'generalatyRight'");
    view = finder.findRequiredView(source, R.id.cnTitle, "field 'cnTitle'");
    target.cnTitle = finder.castView(view, R.id.cnTitle, "field 'cnTitle'");
    view = finder.findRequiredView(source, R.id.cnIntro, "field 'cnIntro'");
    target.cnIntro = finder.castView(view, R.id.cnIntro, "field 'cnIntro'");
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
    view = finder.findRequiredView(source, R.id.tvCurrPos, "field 'tvCurrPos'");
    target.tvCurrPos = finder.castView(view, R.id.tvCurrPos, "field 'tvCurrPos'");
    view = finder.findRequiredView(source, R.id.sbProgress, "field 'sbProgress'");
    target.sbProgress = finder.castView(view, R.id.sbProgress, "field 'sbProgress'");
    view = finder.findRequiredView(source, R.id.tvDuration, "field 'tvDuration'");
    target.tvDuration = finder.castView(view, R.id.tvDuration, "field 'tvDuration'");
    view = finder.findRequiredView(source, R.id.tvInd, "field 'tvInd'");
    target.tvInd = finder.castView(view, R.id.tvInd, "field 'tvInd'");
  }

  @Override public void unbind(T target) {
    target.generalatyMiddle = null;
    target.generalatyRight = null;
    target.cnTitle = null;
    target.cnIntro = null;
    target.webView = null;
    target.tvCurrPos = null;
    target.sbProgress = null;
    target.tvDuration = null;
    target.tvInd = null;
  }
}
