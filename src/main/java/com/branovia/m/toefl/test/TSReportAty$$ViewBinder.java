/*
 * Connects a TSReportAty instance to its inflated layout. bind looks up each view by resource id
 * in the source, casts it to the type of the matching activity field and stores it there. For six
 * of those views it also installs a click listener that forwards to an activity method. unbind
 * reverses only the field half, setting every bound field back to null. bind must run after the
 * activity's content view is set, and the fields are assigned directly, so none of them can be
 * private in the activity.
 */
package com.branovia.m.toefl.test;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.branovia.m.toefl.R;

/**
 * The type parameter lets the same binder fill a subclass of TSReportAty, since only members
 * declared on TSReportAty are touched.
 */
public class TSReportAty$$ViewBinder<T extends com.branovia.m.toefl.test.TSReportAty> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each listener below captures target rather than view,
    // so reassigning view later does not change what an earlier listener calls.
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the source, so
    // a layout missing any of these views stops binding there instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.generalaty_right, "field 'tv_share' and method 'rightShareOnclick'");
    target.tv_share = finder.castView(view, R.id.generalaty_right, "field 'tv_share'");
    // The debouncing listener drops any debounced tap that lands before the main thread has run
    // the re-enable step queued by the previous one, so a fast double tap on share runs
    // rightShareOnclick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rightShareOnclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.generalaty_left, "field 'tv_del' and method 'closeOnclick'");
    target.tv_del = finder.castView(view, R.id.generalaty_left, "field 'tv_del'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeOnclick(p0);
      }
    });
    // The title and the report text views that follow only receive a field and get no click
    // handler.
    view = finder.findRequiredView(source, R.id.generalaty_middle, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.generalaty_middle, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tsReport_tv_words_title, "field 'tv_words_title'");
    target.tv_words_title = finder.castView(view, R.id.tsReport_tv_words_title, "field 'tv_words_title'");
    view = finder.findRequiredView(source, R.id.tsReport_tv_words_rightNum, "field 'words_rightNum'");
    target.words_rightNum = finder.castView(view, R.id.tsReport_tv_words_rightNum, "field 'words_rightNum'");
    view = finder.findRequiredView(source, R.id.tsReport_tv_words_intro, "field 'tv_words_intro'");
    target.tv_words_intro = finder.castView(view, R.id.tsReport_tv_words_intro, "field 'tv_words_intro'");
    view = finder.findRequiredView(source, R.id.tsReport_tv_words_content, "field 'tv_words_content'");
    target.tv_words_content = finder.castView(view, R.id.tsReport_tv_words_content, "field 'tv_words_content'");
    view = finder.findRequiredView(source, R.id.tsReport_tv_grammar_title, "field 'tv_grammar_title'");
    target.tv_grammar_title = finder.castView(view, R.id.tsReport_tv_grammar_title, "field 'tv_grammar_title'");
    view = finder.findRequiredView(source, R.id.tsReport_tv_grammar_rightNum, "field 'tv_grammar_rightNum'");
    target.tv_grammar_rightNum = finder.castView(view, R.id.tsReport_tv_grammar_rightNum, "field 'tv_grammar_rightNum'");
    view = finder.findRequiredView(source, R.id.tsReport_tv_grammar_intro, "field 'tv_grammar_intro'");
    target.tv_grammar_intro = finder.castView(view, R.id.tsReport_tv_grammar_intro, "field 'tv_grammar_intro'");
    view = finder.findRequiredView(source, R.id.tsReport_tv_grammar_content, "field 'tv_grammar_content'");
    target.tv_grammar_content = finder.castView(view, R.id.tsReport_tv_grammar_content, "field 'tv_grammar_content'");
    // Same pattern as the header buttons: the view is stored and its taps are forwarded to
    // findAnswer.
    view = finder.findRequiredView(source, R.id.tsReport_findAnswer, "field 'tv_findAnswer' and method 'findAnswer'");
    target.tv_findAnswer = finder.castView(view, R.id.tsReport_findAnswer, "field 'tv_findAnswer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.findAnswer(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tsReport_ll_mianshou, "field 'll_taught'");
    target.ll_taught = finder.castView(view, R.id.tsReport_ll_mianshou, "field 'll_taught'");
    view = finder.findRequiredView(source, R.id.tsReport_ll_hot, "field 'll_hot'");
    target.ll_hot = finder.castView(view, R.id.tsReport_ll_hot, "field 'll_hot'");
    view = finder.findRequiredView(source, R.id.tsReport_sv, "field 'sv'");
    target.sv = finder.castView(view, R.id.tsReport_sv, "field 'sv'");
    view = finder.findRequiredView(source, R.id.tv_testReport_titleMain, "field 'tvTestReportTitleMain'");
    target.tvTestReportTitleMain = finder.castView(view, R.id.tv_testReport_titleMain, "field 'tvTestReportTitleMain'");
    view = finder.findRequiredView(source, R.id.tv_testReport_titleNext, "field 'tvTestReportTitleNext'");
    target.tvTestReportTitleNext = finder.castView(view, R.id.tv_testReport_titleNext, "field 'tvTestReportTitleNext'");
    view = finder.findRequiredView(source, R.id.main, "field 'main'");
    target.main = finder.castView(view, R.id.main, "field 'main'");
    view = finder.findRequiredView(source, R.id.generalaty_main, "field 'generalatyMain'");
    target.generalatyMain = finder.castView(view, R.id.generalaty_main, "field 'generalatyMain'");
    // Taps here go to telConsultOnclick, which starts a phone call to the number in the report.
    view = finder.findRequiredView(source, R.id.tsReport_telConsult, "field 'tsReportTelConsult' and method 'telConsultOnclick'");
    target.tsReportTelConsult = finder.castView(view, R.id.tsReport_telConsult, "field 'tsReportTelConsult'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.telConsultOnclick(p0);
      }
    });
    // viewGone1 and viewGone2 are declared as plain View fields, so the found view is stored
    // without a cast.
    view = finder.findRequiredView(source, R.id.viewGone1, "field 'viewGone1'");
    target.viewGone1 = view;
    view = finder.findRequiredView(source, R.id.tvMianshou, "field 'tvMianshou'");
    target.tvMianshou = finder.castView(view, R.id.tvMianshou, "field 'tvMianshou'");
    view = finder.findRequiredView(source, R.id.viewGone2, "field 'viewGone2'");
    target.viewGone2 = view;
    view = finder.findRequiredView(source, R.id.tvLearn, "field 'tvLearn'");
    target.tvLearn = finder.castView(view, R.id.tvLearn, "field 'tvLearn'");
    view = finder.findRequiredView(source, R.id.tsReport_ll_download, "field 'tsReportLlDownload' and method 'downLoadOnclick'");
    target.tsReportLlDownload = finder.castView(view, R.id.tsReport_ll_download, "field 'tsReportLlDownload'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.downLoadOnclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tsReport_ll_share, "field 'tsReportLlShare' and method 'shareOnclick'");
    target.tsReportLlShare = finder.castView(view, R.id.tsReport_ll_share, "field 'tsReportLlShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareOnclick(p0);
      }
    });
  }

  /**
   * Only the references are cleared; the listeners installed in bind stay attached to their views.
   */
  @Override
  public void unbind(T target) {
    target.tv_share = null;
    target.tv_del = null;
    target.tv_title = null;
    target.tv_words_title = null;
    target.words_rightNum = null;
    target.tv_words_intro = null;
    target.tv_words_content = null;
    target.tv_grammar_title = null;
    target.tv_grammar_rightNum = null;
    target.tv_grammar_intro = null;
    target.tv_grammar_content = null;
    target.tv_findAnswer = null;
    target.ll_taught = null;
    target.ll_hot = null;
    target.sv = null;
    target.tvTestReportTitleMain = null;
    target.tvTestReportTitleNext = null;
    target.main = null;
    target.generalatyMain = null;
    target.tsReportTelConsult = null;
    target.viewGone1 = null;
    target.tvMianshou = null;
    target.viewGone2 = null;
    target.tvLearn = null;
    target.tsReportLlDownload = null;
    target.tsReportLlShare = null;
  }
}
