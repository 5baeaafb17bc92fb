/*
 * Connects a FragLevelTest's eight view fields to the views with matching ids inside a given root,
 * and clears them again. FragLevelTest calls ButterKnife.bind(this, rootView), which reaches bind
 * here with that root as source, and ButterKnife.unbind from onDestroyView reaches unbind.
 */
package com.branovia.m.toefl.level;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branovia.m.toefl.R;
import com.branovia.m.toefl.base.view.CustomListView;

public class FragLevelTest$$ViewBinder<T extends com.branovia.m.toefl.level.FragLevelTest> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // Each field is looked up as a required view, so a layout missing any of these ids makes
    // ButterKnife throw with the quoted field name instead of leaving the field null; castView
    // then casts the found view to the field's declared type.
    View view;
    view = finder.findRequiredView(source, R.id.tv_issue_word, "field 'tv_issue_word'");
    target.tv_issue_word = finder.castView(view, R.id.tv_issue_word, "field 'tv_issue_word'");
    view = finder.findRequiredView(source, R.id.tv_issue_grammar, "field 'tv_issue_grammar'");
    target.tv_issue_grammar = finder.castView(view, R.id.tv_issue_grammar, "field 'tv_issue_grammar'");
    view = finder.findRequiredView(source, R.id.tv_issue_question, "field 'tv_issue_question'");
    target.tv_issue_question = finder.castView(view, R.id.tv_issue_question, "field 'tv_issue_question'");
    view = finder.findRequiredView(source, R.id.tv_issue_read, "field 'tv_issue_read'");
    target.tv_issue_read = finder.castView(view, R.id.tv_issue_read, "field 'tv_issue_read'");
    view = finder.findRequiredView(source, R.id.lv_answer, "field 'lv_answer'");
    target.lv_answer = finder.castView(view, R.id.lv_answer, "field 'lv_answer'");
    view = finder.findRequiredView(source, R.id.rl_test_other, "field 'rl_test_other'");
    target.rl_test_other = finder.castView(view, R.id.rl_test_other, "field 'rl_test_other'");
    view = finder.findRequiredView(source, R.id.tv_read_question, "field 'tv_read_question'");
    target.tv_read_question = finder.castView(view, R.id.tv_read_question, "field 'tv_read_question'");
    view = finder.findRequiredView(source, R.id.ll_test_read, "field 'll_test_read'");
    target.ll_test_read = finder.castView(view, R.id.ll_test_read, "field 'll_test_read'");
  }

  @Override
  public void unbind(T target) {
    // Dropping every reference lets the fragment's old views be collected after its view is
    // destroyed; the fields stay null until the next bind.
    target.tv_issue_word = null;
    target.tv_issue_grammar = null;
    target.tv_issue_question = null;
    target.tv_issue_read = null;
    target.lv_answer = null;
    target.rl_test_other = null;
    target.tv_read_question = null;
    target.ll_test_read = null;
  }
}
