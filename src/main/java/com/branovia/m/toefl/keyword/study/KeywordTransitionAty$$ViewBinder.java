/*
 * Connects KeywordTransitionAty's twelve annotated fields to their views by resource id, and sets
 * the same fields back to null on unbind. Every lookup uses findRequiredView, so if any of these
 * ids is missing from the layout, binding fails instead of leaving a field null.
 */
package com.branovia.m.toefl.keyword.study;

import android.view.View;

import butterknife.ButterKnife;

import com.branovia.m.toefl.R;

public class KeywordTransitionAty$$ViewBinder<T extends KeywordTransitionAty> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up by id and then cast to the declared type of its field. The quoted field
   * name appears only in the error reported when the lookup or the cast fails. The order of the
   * steps carries no dependency between the fields.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivAvatar, "field 'ivAvatar'");
    target.ivAvatar = finder.castView(view, R.id.ivAvatar, "field 'ivAvatar'");
    view = finder.findRequiredView(source, R.id.tvTeacherInfo, "field 'tvTeacherInfo'");
    target.tvTeacherInfo = finder.castView(view, R.id.tvTeacherInfo, "field 'tvTeacherInfo'");
    view = finder.findRequiredView(source, R.id.tvTeacherName, "field 'tvTeacherName'");
    target.tvTeacherName = finder.castView(view, R.id.tvTeacherName, "field 'tvTeacherName'");
    view = finder.findRequiredView(source, R.id.tvTip0, "field 'tvTip0'");
    target.tvTip0 = finder.castView(view, R.id.tvTip0, "field 'tvTip0'");
    view = finder.findRequiredView(source, R.id.tvInfo0, "field 'tvInfo0'");
    target.tvInfo0 = finder.castView(view, R.id.tvInfo0, "field 'tvInfo0'");
    view = finder.findRequiredView(source, R.id.tvTip1, "field 'tvTip1'");
    target.tvTip1 = finder.castView(view, R.id.tvTip1, "field 'tvTip1'");
    view = finder.findRequiredView(source, R.id.tvInfo1, "field 'tvInfo1'");
    target.tvInfo1 = finder.castView(view, R.id.tvInfo1, "field 'tvInfo1'");
    view = finder.findRequiredView(source, R.id.tvStart, "field 'tvStart'");
    target.tvStart = finder.castView(view, R.id.tvStart, "field 'tvStart'");
    view = finder.findRequiredView(source, R.id.pb, "field 'pb'");
    target.pb = finder.castView(view, R.id.pb, "field 'pb'");
    view = finder.findRequiredView(source, R.id.llTeacher, "field 'llTeacher'");
    target.llTeacher = finder.castView(view, R.id.llTeacher, "field 'llTeacher'");
    view = finder.findRequiredView(source, R.id.llInfo, "field 'llInfo'");
    target.llInfo = finder.castView(view, R.id.llInfo, "field 'llInfo'");
    view = finder.findRequiredView(source, R.id.llMain, "field 'llMain'");
    target.llMain = finder.castView(view, R.id.llMain, "field 'llMain'");
  }

  /**
   * Sets all twelve fields that bind fills back to null, so the activity stops holding those views
   * after unbinding.
   */
  @Override public void unbind(T target) {
    target.ivAvatar = null;
    target.tvTeacherInfo = null;
    target.tvTeacherName = null;
    target.tvTip0 = null;
    target.tvInfo0 = null;
    target.tvTip1 = null;
    target.tvInfo1 = null;
    target.tvStart = null;
    target.pb = null;
    target.llTeacher = null;
    target.llInfo = null;
    target.llMain = null;
  }
}
