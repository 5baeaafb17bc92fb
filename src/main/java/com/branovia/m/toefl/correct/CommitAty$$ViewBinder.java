/*
 * Copies the commit screen's views into CommitAty's fields and later clears them. bind looks up
 * each view by id in source through the ButterKnife finder and assigns it to the matching field.
 * unbind sets the same nineteen fields to null, so the activity stops holding the views. The
 * fields are written directly, so CommitAty keeps them package-private rather than private.
 */
package com.branovia.m.toefl.correct;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branovia.m.toefl.R;

/**
 * T is limited to CommitAty, so the assignments below can reach its fields by name with no
 * reflection.
 */
public class CommitAty$$ViewBinder<T extends CommitAty> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required: findRequiredView reports the quoted field description when the id is
   * missing from source, so a layout without any one of these ids stops binding at that view. The
   * local view is reused for each lookup-and-cast pair.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView returns the found view typed to match the field it is assigned to, here a TextView;
    // the same description names the field if this step fails.
    view = finder.findRequiredView(source, R.id.generalaty_middle, "field 'generalatyMiddle'");
    target.generalatyMiddle = finder.castView(view, R.id.generalaty_middle, "field 'generalatyMiddle'");
    view = finder.findRequiredView(source, R.id.ivContent, "field 'ivContent'");
    target.ivContent = finder.castView(view, R.id.ivContent, "field 'ivContent'");
    view = finder.findRequiredView(source, R.id.tvCamera, "field 'tvCamera'");
    target.tvCamera = finder.castView(view, R.id.tvCamera, "field 'tvCamera'");
    view = finder.findRequiredView(source, R.id.tvInput, "field 'tvInput'");
    target.tvInput = finder.castView(view, R.id.tvInput, "field 'tvInput'");
    view = finder.findRequiredView(source, R.id.tvNormalCheck, "field 'tvNormalCheck'");
    target.tvNormalCheck = finder.castView(view, R.id.tvNormalCheck, "field 'tvNormalCheck'");
    view = finder.findRequiredView(source, R.id.tvTutorCheck, "field 'tvTutorCheck'");
    target.tvTutorCheck = finder.castView(view, R.id.tvTutorCheck, "field 'tvTutorCheck'");
    view = finder.findRequiredView(source, R.id.tvPrice, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tvPrice, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tvCheckTime, "field 'tvCheckTime'");
    target.tvCheckTime = finder.castView(view, R.id.tvCheckTime, "field 'tvCheckTime'");
    view = finder.findRequiredView(source, R.id.tvCheckPeople, "field 'tvCheckPeople'");
    target.tvCheckPeople = finder.castView(view, R.id.tvCheckPeople, "field 'tvCheckPeople'");
    view = finder.findRequiredView(source, R.id.ivUrgent, "field 'ivUrgent'");
    target.ivUrgent = finder.castView(view, R.id.ivUrgent, "field 'ivUrgent'");
    view = finder.findRequiredView(source, R.id.tvUrgent, "field 'tvUrgent'");
    target.tvUrgent = finder.castView(view, R.id.tvUrgent, "field 'tvUrgent'");
    view = finder.findRequiredView(source, R.id.llUrgent, "field 'llUrgent'");
    target.llUrgent = finder.castView(view, R.id.llUrgent, "field 'llUrgent'");
    view = finder.findRequiredView(source, R.id.tvOverPlus, "field 'tvOverPlus'");
    target.tvOverPlus = finder.castView(view, R.id.tvOverPlus, "field 'tvOverPlus'");
    view = finder.findRequiredView(source, R.id.tvCommit, "field 'tvCommit'");
    target.tvCommit = finder.castView(view, R.id.tvCommit, "field 'tvCommit'");
    view = finder.findRequiredView(source, R.id.flTitle, "field 'flTitle'");
    target.flTitle = finder.castView(view, R.id.flTitle, "field 'flTitle'");
    view = finder.findRequiredView(source, R.id.tvContent, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tvContent, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.ivTitle, "field 'ivTitle'");
    target.ivTitle = finder.castView(view, R.id.ivTitle, "field 'ivTitle'");
    view = finder.findRequiredView(source, R.id.tvTitleDelete, "field 'tvTitleDelete'");
    target.tvTitleDelete = finder.castView(view, R.id.tvTitleDelete, "field 'tvTitleDelete'");
  }

  /**
   * Once this runs, every bound field reads null, so any code that uses these views must not run
   * afterwards. The list has to match the fields that bind assigns.
   */
  @Override public void unbind(T target) {
    target.generalatyMiddle = null;
    target.ivContent = null;
    target.tvCamera = null;
    target.tvInput = null;
    target.tvNormalCheck = null;
    target.tvTutorCheck = null;
    target.tvPrice = null;
    target.tvCheckTime = null;
    target.tvCheckPeople = null;
    target.ivUrgent = null;
    target.tvUrgent = null;
    target.llUrgent = null;
    target.tvOverPlus = null;
    target.tvCommit = null;
    target.flTitle = null;
    target.tvContent = null;
    target.tvTitle = null;
    target.ivTitle = null;
    target.tvTitleDelete = null;
  }
}
