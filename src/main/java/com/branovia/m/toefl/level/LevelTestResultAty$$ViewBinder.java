/*
 * Wires the views of the level-test result screen into the fields of a LevelTestResultAty through
 * ButterKnife, and clears them again. bind looks up each of thirteen view ids in the given source,
 * casts each view to its field's declared type and stores it. unbind sets the same thirteen fields
 * back to null, so the two methods must change together whenever a field is added or removed.
 */
package com.branovia.m.toefl.level;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branovia.m.toefl.R;
import com.branovia.m.toefl.base.view.CustomListView;

/**
 * The type bound T lets bind and unbind assign the activity's package-private view fields
 * directly, which needs this class to sit in the same package.
 */
public class LevelTestResultAty$$ViewBinder<T extends LevelTestResultAty> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required: if the id is absent, or the view cannot be cast, binding fails with
    // an error that quotes the description string naming the field.
    view = finder.findRequiredView(source, R.id.tv_show_title, "field 'tv_show_title'");
    target.tv_show_title = finder.castView(view, R.id.tv_show_title, "field 'tv_show_title'");
    view = finder.findRequiredView(source, R.id.iv_show_close, "field 'iv_show_close'");
    target.iv_show_close = finder.castView(view, R.id.iv_show_close, "field 'iv_show_close'");
    view = finder.findRequiredView(source, R.id.tv_result_title, "field 'tv_result_title'");
    target.tv_result_title = finder.castView(view, R.id.tv_result_title, "field 'tv_result_title'");
    view = finder.findRequiredView(source, R.id.tv_num_right, "field 'tv_num_right'");
    target.tv_num_right = finder.castView(view, R.id.tv_num_right, "field 'tv_num_right'");
    view = finder.findRequiredView(source, R.id.tv_num_target, "field 'tv_num_target'");
    target.tv_num_target = finder.castView(view, R.id.tv_num_target, "field 'tv_num_target'");
    view = finder.findRequiredView(source, R.id.tv_num_time, "field 'tv_num_time'");
    target.tv_num_time = finder.castView(view, R.id.tv_num_time, "field 'tv_num_time'");
    view = finder.findRequiredView(source, R.id.tv_result_detail, "field 'tv_result_detail'");
    target.tv_result_detail = finder.castView(view, R.id.tv_result_detail, "field 'tv_result_detail'");
    view = finder.findRequiredView(source, R.id.clv_result, "field 'clv_result'");
    target.clv_result = finder.castView(view, R.id.clv_result, "field 'clv_result'");
    view = finder.findRequiredView(source, R.id.tv_analysis_title, "field 'tv_analysis_title'");
    target.tv_analysis_title = finder.castView(view, R.id.tv_analysis_title, "field 'tv_analysis_title'");
    view = finder.findRequiredView(source, R.id.clv_analysis, "field 'clv_analysis'");
    target.clv_analysis = finder.castView(view, R.id.clv_analysis, "field 'clv_analysis'");
    view = finder.findRequiredView(source, R.id.ll_analysis, "field 'll_analysis'");
    target.ll_analysis = finder.castView(view, R.id.ll_analysis, "field 'll_analysis'");
    view = finder.findRequiredView(source, R.id.bt_level_test_again, "field 'bt_level_test_again'");
    target.bt_level_test_again = finder.castView(view, R.id.bt_level_test_again, "field 'bt_level_test_again'");
    // The field is llRoot while the id is ll_root, so the description quotes the field name rather
    // than the id.
    view = finder.findRequiredView(source, R.id.ll_root, "field 'llRoot'");
    target.llRoot = finder.castView(view, R.id.ll_root, "field 'llRoot'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every bound field drops the activity's references to its views, so any code that
    // touches these fields after unbind sees null.
    target.tv_show_title = null;
    target.iv_show_close = null;
    target.tv_result_title = null;
    target.tv_num_right = null;
    target.tv_num_target = null;
    target.tv_num_time = null;
    target.tv_result_detail = null;
    target.clv_result = null;
    target.tv_analysis_title = null;
    target.clv_analysis = null;
    target.ll_analysis = null;
    target.bt_level_test_again = null;
    target.llRoot = null;
  }
}
