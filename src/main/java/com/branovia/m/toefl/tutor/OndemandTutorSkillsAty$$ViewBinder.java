/*
 * Connects the four view fields of OndemandTutorSkillsAty to its layout and wires the header's
 * right button to backOnclickRight. Each lookup fails with the quoted description if the view is
 * missing. unbind nulls the four fields but leaves the click listener on the view.
 */
package com.branovia.m.toefl.tutor;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.branovia.m.toefl.R;

public class OndemandTutorSkillsAty$$ViewBinder<T extends OndemandTutorSkillsAty> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.generalaty_middle, "field 'tvHeadertitle'");
    target.tvHeadertitle = finder.castView(view, R.id.generalaty_middle, "field 'tvHeadertitle'");

    // The description names both the field and the method, because this one view serves both.
    view = finder.findRequiredView(source, R.id.generalaty_right, "field 'tvHeadertitleRight' and method 'backOnclickRight'");
    target.tvHeadertitleRight = finder.castView(view, R.id.generalaty_right, "field 'tvHeadertitleRight'");
    // DebouncingOnClickListener drops taps that arrive before the previous one has been handled,
    // so a quick double tap calls backOnclickRight only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.backOnclickRight(p0);
      }
    });

    view = finder.findRequiredView(source, R.id.gv_ondemand_tutor_skills, "field 'gvOndemandTutorDetailSikll'");
    target.gvOndemandTutorDetailSikll = finder.castView(view, R.id.gv_ondemand_tutor_skills, "field 'gvOndemandTutorDetailSikll'");

    view = finder.findRequiredView(source, R.id.iv_ondemand_tutor_skills, "field 'ivOndemandTutorSkill'");
    target.ivOndemandTutorSkill = finder.castView(view, R.id.iv_ondemand_tutor_skills, "field 'ivOndemandTutorSkill'");
  }

  @Override public void unbind(T target) {
    target.tvHeadertitle = null;
    target.tvHeadertitleRight = null;
    target.gvOndemandTutorDetailSikll = null;
    target.ivOndemandTutorSkill = null;
  }
}
