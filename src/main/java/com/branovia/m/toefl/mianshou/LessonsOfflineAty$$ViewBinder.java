/*
 * Connects the named fields of a LessonsOfflineAty to the views in its inflated layout, and later
 * clears them again. bind walks a fixed list of view ids: for each it finds the view in source,
 * casts it to the field's declared type and stores it on the target. unbind sets the same fields
 * back to null so the activity no longer holds its views. bind must run after the layout is set,
 * and unbind undoes exactly the fields that bind assigned.
 */
package com.branovia.m.toefl.mianshou;

import android.view.View;

import com.branovia.m.toefl.R;

/**
 * The type bound lets the binder assign the activity's package-private fields directly, since both
 * classes share the package.
 */
public class LessonsOfflineAty$$ViewBinder<T extends com.branovia.m.toefl.mianshou.LessonsOfflineAty> implements butterknife.ButterKnife.ViewBinder<T> {
    /**
     * Each findRequiredView and castView pair follows one pattern: look up by id, then cast to the
     * field's type. The quoted text names the field and is used only in the error raised when a
     * view is missing or has the wrong type. A missing required view stops binding at that point,
     * so any fields after it stay unassigned.
     */
    @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
      View view;
      view = finder.findRequiredView(source, R.id.llCallTop, "field 'llCallTop'");
      target.llCallTop = finder.castView(view, R.id.llCallTop, "field 'llCallTop'");
      // The field name differs from the id here, which is why the description says 'viewPager'
      // while the lookup uses lessonViewPager.
      view = finder.findRequiredView(source, R.id.lessonViewPager, "field 'viewPager'");
      target.viewPager = finder.castView(view, R.id.lessonViewPager, "field 'viewPager'");
      view = finder.findRequiredView(source, R.id.llPagerDot, "field 'llPagerDot'");
      target.llPagerDot = finder.castView(view, R.id.llPagerDot, "field 'llPagerDot'");
      view = finder.findRequiredView(source, R.id.etName, "field 'etName'");
      target.etName = finder.castView(view, R.id.etName, "field 'etName'");
      view = finder.findRequiredView(source, R.id.etPhone, "field 'etPhone'");
      target.etPhone = finder.castView(view, R.id.etPhone, "field 'etPhone'");
      view = finder.findRequiredView(source, R.id.tvStart, "field 'tvStart'");
      target.tvStart = finder.castView(view, R.id.tvStart, "field 'tvStart'");
      view = finder.findRequiredView(source, R.id.gvSchool, "field 'gvSchool'");
      target.gvSchool = finder.castView(view, R.id.gvSchool, "field 'gvSchool'");
      view = finder.findRequiredView(source, R.id.tvTutors, "field 'tvTutors'");
      target.tvTutors = finder.castView(view, R.id.tvTutors, "field 'tvTutors'");
      view = finder.findRequiredView(source, R.id.ivTutors, "field 'ivTutors'");
      target.ivTutors = finder.castView(view, R.id.ivTutors, "field 'ivTutors'");
      view = finder.findRequiredView(source, R.id.llTutors, "field 'llTutors'");
      target.llTutors = finder.castView(view, R.id.llTutors, "field 'llTutors'");
      view = finder.findRequiredView(source, R.id.tvGets, "field 'tvGets'");
      target.tvGets = finder.castView(view, R.id.tvGets, "field 'tvGets'");
      view = finder.findRequiredView(source, R.id.llGetsIntro, "field 'llGetsIntro'");
      target.llGetsIntro = finder.castView(view, R.id.llGetsIntro, "field 'llGetsIntro'");
      view = finder.findRequiredView(source, R.id.ivGets, "field 'ivGets'");
      target.ivGets = finder.castView(view, R.id.ivGets, "field 'ivGets'");
      view = finder.findRequiredView(source, R.id.llGets, "field 'llGets'");
      target.llGets = finder.castView(view, R.id.llGets, "field 'llGets'");
      view = finder.findRequiredView(source, R.id.ivCase, "field 'ivCase'");
      target.ivCase = finder.castView(view, R.id.ivCase, "field 'ivCase'");
      view = finder.findRequiredView(source, R.id.tvCase, "field 'tvCase'");
      target.tvCase = finder.castView(view, R.id.tvCase, "field 'tvCase'");
      view = finder.findRequiredView(source, R.id.llCase, "field 'llCase'");
      target.llCase = finder.castView(view, R.id.llCase, "field 'llCase'");
      view = finder.findRequiredView(source, R.id.flCase, "field 'flCase'");
      target.flCase = finder.castView(view, R.id.flCase, "field 'flCase'");
      view = finder.findRequiredView(source, R.id.tvReport, "field 'tvReport'");
      target.tvReport = finder.castView(view, R.id.tvReport, "field 'tvReport'");
      view = finder.findRequiredView(source, R.id.ivReport, "field 'ivReport'");
      target.ivReport = finder.castView(view, R.id.ivReport, "field 'ivReport'");
      view = finder.findRequiredView(source, R.id.tvService, "field 'tvService'");
      target.tvService = finder.castView(view, R.id.tvService, "field 'tvService'");
      view = finder.findRequiredView(source, R.id.gvService, "field 'gvService'");
      target.gvService = finder.castView(view, R.id.gvService, "field 'gvService'");
      // Fields are assigned in the order they are listed, which has no effect on the result
      // because each lookup is independent.
      view = finder.findRequiredView(source, R.id.sl, "field 'sl'");
      target.sl = finder.castView(view, R.id.sl, "field 'sl'");
      view = finder.findRequiredView(source, R.id.llCallBottom, "field 'llCallBottom'");
      target.llCallBottom = finder.castView(view, R.id.llCallBottom, "field 'llCallBottom'");
      view = finder.findRequiredView(source, R.id.main, "field 'main'");
      target.main = finder.castView(view, R.id.main, "field 'main'");
      // consultLL is the last field bound, and it is also the last one cleared in unbind.
      view = finder.findRequiredView(source, R.id.consultLL, "field 'consultLL'");
      target.consultLL = finder.castView(view, R.id.consultLL, "field 'consultLL'");
    }

    /**
     * Clears every field that bind set, in the same order, so the views and their layout can be
     * released while the activity object lives on. Any field added to bind needs a matching null
     * assignment here.
     */
    @Override public void unbind(T target) {
      target.llCallTop = null;
      target.viewPager = null;
      target.llPagerDot = null;
      target.etName = null;
      target.etPhone = null;
      target.tvStart = null;
      target.gvSchool = null;
      target.tvTutors = null;
      target.ivTutors = null;
      target.llTutors = null;
      target.tvGets = null;
      target.llGetsIntro = null;
      target.ivGets = null;
      target.llGets = null;
      target.ivCase = null;
      target.tvCase = null;
      target.llCase = null;
      target.flCase = null;
      target.tvReport = null;
      target.ivReport = null;
      target.tvService = null;
      target.gvService = null;
      target.sl = null;
      target.llCallBottom = null;
      target.main = null;
      target.consultLL = null;
    }
  }
