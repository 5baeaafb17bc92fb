/*
 * Connects the six view fields of OndemandTutorDetailAty to views in its layout, and clears them
 * again. bind looks up each id in the source through the ButterKnife Finder, which fails with the
 * quoted field description when a required view is absent, then casts the view to the field's
 * type. unbind sets the same six fields back to null.
 */
package com.branovia.m.toefl.tutor;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branovia.m.toefl.R;

public class OndemandTutorDetailAty$$ViewBinder<T extends OndemandTutorDetailAty> implements ButterKnife.ViewBinder<T> {

  /**
   * Each castView result takes the type of the field it is assigned to, so an id that points at a
   * view of another class fails here at the cast rather than later in the activity.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_ondemand_tutor_detail, "field 'ivOndemand'");
    target.ivOndemand = finder.castView(view, R.id.iv_ondemand_tutor_detail, "field 'ivOndemand'");

    view = finder.findRequiredView(source, R.id.tv_ondemand_tutor_detail_des, "field 'tvOndemandDes'");
    target.tvOndemandDes = finder.castView(view, R.id.tv_ondemand_tutor_detail_des, "field 'tvOndemandDes'");

    view = finder.findRequiredView(source, R.id.tv_ondemand_tutor_detail_viewpoint, "field 'tvOndemandViewpoint'");
    target.tvOndemandViewpoint = finder.castView(view, R.id.tv_ondemand_tutor_detail_viewpoint, "field 'tvOndemandViewpoint'");

    view = finder.findRequiredView(source, R.id.gv_ondemand_tutor_detail_skill, "field 'gvOndemandTag'");
    target.gvOndemandTag = finder.castView(view, R.id.gv_ondemand_tutor_detail_skill, "field 'gvOndemandTag'");

    view = finder.findRequiredView(source, R.id.lv_ondemand_coursedata, "field 'lvOndemandCourseDetail'");
    target.lvOndemandCourseDetail = finder.castView(view, R.id.lv_ondemand_coursedata, "field 'lvOndemandCourseDetail'");

    view = finder.findRequiredView(source, R.id.lv_ondemand_liverecord, "field 'lvOndemandLiverecord'");
    target.lvOndemandLiverecord = finder.castView(view, R.id.lv_ondemand_liverecord, "field 'lvOndemandLiverecord'");
  }

  /**
   * After unbind the target's view fields are null, so its code must not touch them until bind
   * runs again.
   */
  @Override public void unbind(T target) {
    target.ivOndemand = null;
    target.tvOndemandDes = null;
    target.tvOndemandViewpoint = null;
    target.gvOndemandTag = null;
    target.lvOndemandCourseDetail = null;
    target.lvOndemandLiverecord = null;
  }
}
