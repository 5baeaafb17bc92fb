/*
 * Connects the on-demand course screen's layout to its Activity. bind looks up each view the
 * Activity uses by resource id, casts it to the field's declared type and stores it on the target.
 * It also attaches click handlers that forward to four of the Activity's methods, and unbind later
 * clears the same fields. bind must run after the Activity has set its content view, because every
 * lookup is required and the finder searches the given source.
 */
package com.branovia.m.toefl.tutor;

import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.branovia.m.toefl.R;

/**
 * The type parameter lets the binder serve OndemandCourseItemAty or any subclass. The fields it
 * writes are accessed from this separate class in the same package, so they must not be private in
 * the Activity.
 */
public class OndemandCourseItemAty$$ViewBinder<T extends com.branovia.m.toefl.tutor.OndemandCourseItemAty> implements ButterKnife.ViewBinder<T> {

  /**
   * Each field follows the same two steps. findRequiredView fetches the view under the id and, if
   * it is absent, fails with a message built from the quoted description, which names the field.
   * castView then converts the view to the field's type.
   */
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each listener block must come right after its own
    // lookup, before the next lookup overwrites view.
    View view;
    view = finder.findRequiredView(source, R.id.tv_ondemand_course_aty_title, "field 'tvOndemandCourseAtyTitle'");
    target.tvOndemandCourseAtyTitle = finder.castView(view, R.id.tv_ondemand_course_aty_title, "field 'tvOndemandCourseAtyTitle'");
    view = finder.findRequiredView(source, R.id.tv_ondemand_course_aty_summary, "field 'tvOndemandCourseAtySummary'");
    target.tvOndemandCourseAtySummary = finder.castView(view, R.id.tv_ondemand_course_aty_summary, "field 'tvOndemandCourseAtySummary'");
    view = finder.findRequiredView(source, R.id.lv_ondemand_course_aty, "field 'lvOndemandCourseAty'");
    target.lvOndemandCourseAty = finder.castView(view, R.id.lv_ondemand_course_aty, "field 'lvOndemandCourseAty'");
    view = finder.findRequiredView(source, R.id.tvBottomFramePrice, "field 'tvBottomFramePrice'");
    target.tvBottomFramePrice = finder.castView(view, R.id.tvBottomFramePrice, "field 'tvBottomFramePrice'");
    view = finder.findRequiredView(source, R.id.tvBottomFrameIntro, "field 'tvBottomFrameIntro'");
    target.tvBottomFrameIntro = finder.castView(view, R.id.tvBottomFrameIntro, "field 'tvBottomFrameIntro'");
    view = finder.findRequiredView(source, R.id.tvBottomFrameJoin, "field 'tvBottomFrameJoin'");
    target.tvBottomFrameJoin = finder.castView(view, R.id.tvBottomFrameJoin, "field 'tvBottomFrameJoin'");
    view = finder.findRequiredView(source, R.id.llBottomFrame, "field 'llBottomFrame'");
    target.llBottomFrame = finder.castView(view, R.id.llBottomFrame, "field 'llBottomFrame'");
    view = finder.findRequiredView(source, R.id.bottomFrame, "field 'bottomFrame'");
    target.bottomFrame = finder.castView(view, R.id.bottomFrame, "field 'bottomFrame'");
    // The description names both the field and the click method because this view serves as both.
    // A missing view fails before either is set.
    view = finder.findRequiredView(source, R.id.tv_ondemand_course_item_btn, "field 'tvOndemandCourseItemBtn' and method 'tvOndemandCourseItemBtnOnclick'");
    target.tvOndemandCourseItemBtn = finder.castView(view, R.id.tv_ondemand_course_item_btn, "field 'tvOndemandCourseItemBtn'");
    // ButterKnife's DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double
    // tap does not run the handler twice.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // Passes the tapped view to the Activity's main button handler, which branches on the
          // course's learn, buy or receive mode.
          target.tvOndemandCourseItemBtnOnclick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_ondemand_course_item_fav, "field 'ivOndemandCourseItemFav' and method 'setFav'");
    target.ivOndemandCourseItemFav = finder.castView(view, R.id.iv_ondemand_course_item_fav, "field 'ivOndemandCourseItemFav'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // Forwards to setFav, which either reports the course as already favorited or sends the
          // add-favorite request.
          target.setFav(p0);
        }
      });
    // Here the field name and the id differ. The id decides which view is found, and the field
    // name decides which field is written.
    view = finder.findRequiredView(source, R.id.iv_ondemand_course_aty, "field 'ivOndemandCourseItemAty' and method 'ivOndemandCourseAtyOnClick'");
    target.ivOndemandCourseItemAty = finder.castView(view, R.id.iv_ondemand_course_aty, "field 'ivOndemandCourseItemAty'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // Tapping the cover image starts the first lesson or a trial clip, depending on the
          // course mode.
          target.ivOndemandCourseAtyOnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.sv_ondemand_course_aty, "field 'svOndemandCourseAty'");
    target.svOndemandCourseAty = finder.castView(view, R.id.sv_ondemand_course_aty, "field 'svOndemandCourseAty'");
    view = finder.findRequiredView(source, R.id.pb_ondemand_course_aty, "field 'pbOndemandCourseAty'");
    target.pbOndemandCourseAty = finder.castView(view, R.id.pb_ondemand_course_aty, "field 'pbOndemandCourseAty'");
    view = finder.findRequiredView(source, R.id.fl_ondemand_course_aty, "field 'flOndemandCourseAty'");
    target.flOndemandCourseAty = finder.castView(view, R.id.fl_ondemand_course_aty, "field 'flOndemandCourseAty'");
    view = finder.findRequiredView(source, R.id.ll_media_player_indicator, "field 'llIndicator'");
    target.llIndicator = finder.castView(view, R.id.ll_media_player_indicator, "field 'llIndicator'");
    view = finder.findRequiredView(source, R.id.tv_media_player_indicator, "field 'tvIndicator'");
    target.tvIndicator = finder.castView(view, R.id.tv_media_player_indicator, "field 'tvIndicator'");
    view = finder.findRequiredView(source, R.id.iv_media_player_indicator, "field 'ivIndicator'");
    target.ivIndicator = finder.castView(view, R.id.iv_media_player_indicator, "field 'ivIndicator'");
    // The end-of-trial overlay is clickable as a whole, and its handler opens the order screen
    // with the course's buy URL.
    view = finder.findRequiredView(source, R.id.rl_ondemand_course_aty_indi, "field 'rlOndemandCourseAtyIndi' and method 'rlOndemandCourseAtyOnclick'");
    target.rlOndemandCourseAtyIndi = finder.castView(view, R.id.rl_ondemand_course_aty_indi, "field 'rlOndemandCourseAtyIndi'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.rlOndemandCourseAtyOnclick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_ondemand_course_aty_indi_above, "field 'tvOndemandCourseAtyIndiAbove'");
    target.tvOndemandCourseAtyIndiAbove = finder.castView(view, R.id.tv_ondemand_course_aty_indi_above, "field 'tvOndemandCourseAtyIndiAbove'");
    view = finder.findRequiredView(source, R.id.tv_ondemand_course_aty_indi_below, "field 'tvOndemandCourseAtyIndiBelow'");
    target.tvOndemandCourseAtyIndiBelow = finder.castView(view, R.id.tv_ondemand_course_aty_indi_below, "field 'tvOndemandCourseAtyIndiBelow'");
    // The field name must match the Activity's declaration exactly, spelling included, or this
    // class will not compile.
    view = finder.findRequiredView(source, R.id.tv_ondemand_course_tutor, "field 'tvOndeamdnCourseTutor'");
    target.tvOndeamdnCourseTutor = finder.castView(view, R.id.tv_ondemand_course_tutor, "field 'tvOndeamdnCourseTutor'");
    view = finder.findRequiredView(source, R.id.iv_ondemand_course_tutor, "field 'ivOndemandCourseTutor'");
    target.ivOndemandCourseTutor = finder.castView(view, R.id.iv_ondemand_course_tutor, "field 'ivOndemandCourseTutor'");
    view = finder.findRequiredView(source, R.id.tv_ondemand_course_tutor_detail, "field 'tvOndemandCourseTutorDetail'");
    target.tvOndemandCourseTutorDetail = finder.castView(view, R.id.tv_ondemand_course_tutor_detail, "field 'tvOndemandCourseTutorDetail'");
    view = finder.findRequiredView(source, R.id.tv_ondemand_course_tutor_name, "field 'tvOndemandCourseTutorName'");
    target.tvOndemandCourseTutorName = finder.castView(view, R.id.tv_ondemand_course_tutor_name, "field 'tvOndemandCourseTutorName'");
    view = finder.findRequiredView(source, R.id.rl_tutor, "field 'rlTutor'");
    target.rlTutor = finder.castView(view, R.id.rl_tutor, "field 'rlTutor'");
    // rl_main is bound to the layout's root id ondemand_course_item_aty_main.
    view = finder.findRequiredView(source, R.id.ondemand_course_item_aty_main, "field 'rl_main'");
    target.rl_main = finder.castView(view, R.id.ondemand_course_item_aty_main, "field 'rl_main'");
  }

  /**
   * Sets every field that bind wrote back to null, so the Activity no longer holds views of a
   * discarded layout. Any use of these fields before the next bind would see null.
   */
  @Override
  public void unbind(T target) {
    target.tvOndemandCourseAtyTitle = null;
    target.tvOndemandCourseAtySummary = null;
    target.lvOndemandCourseAty = null;
    target.tvBottomFramePrice = null;
    target.tvBottomFrameIntro = null;
    target.tvBottomFrameJoin = null;
    target.llBottomFrame = null;
    target.bottomFrame = null;
    target.tvOndemandCourseItemBtn = null;
    target.ivOndemandCourseItemFav = null;
    target.ivOndemandCourseItemAty = null;
    target.svOndemandCourseAty = null;
    target.pbOndemandCourseAty = null;
    target.flOndemandCourseAty = null;
    target.llIndicator = null;
    target.tvIndicator = null;
    target.ivIndicator = null;
    target.rlOndemandCourseAtyIndi = null;
    target.tvOndemandCourseAtyIndiAbove = null;
    target.tvOndemandCourseAtyIndiBelow = null;
    target.tvOndeamdnCourseTutor = null;
    target.ivOndemandCourseTutor = null;
    target.tvOndemandCourseTutorDetail = null;
    target.tvOndemandCourseTutorName = null;
    target.rlTutor = null;
    target.rl_main = null;
  }
}
