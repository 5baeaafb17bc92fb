/*
 * Wires the views of a MiniClassAty layout into the activity's fields. bind looks up each id in
 * the source, casts the view to the field's declared type and stores it, and unbind clears the
 * same nine fields. findRequiredView fails when an id is absent, so every listed id must exist in
 * the inflated layout. The quoted string names the field in that failure's message.
 */
package com.branovia.m.toefl.miniclass;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branovia.m.toefl.R;

public class MiniClassAty$$ViewBinder<T extends com.branovia.m.toefl.miniclass.MiniClassAty> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.generalaty_middle, "field 'generalatyMiddle'");
    target.generalatyMiddle = finder.castView(view, R.id.generalaty_middle, "field 'generalatyMiddle'");
    view = finder.findRequiredView(source, R.id.tvCourse, "field 'tvCourse'");
    target.tvCourse = finder.castView(view, R.id.tvCourse, "field 'tvCourse'");
    view = finder.findRequiredView(source, R.id.iconCourse, "field 'iconCourse'");
    target.iconCourse = finder.castView(view, R.id.iconCourse, "field 'iconCourse'");
    view = finder.findRequiredView(source, R.id.tvClass, "field 'tvClass'");
    target.tvClass = finder.castView(view, R.id.tvClass, "field 'tvClass'");
    view = finder.findRequiredView(source, R.id.iconClass, "field 'iconClass'");
    target.iconClass = finder.castView(view, R.id.iconClass, "field 'iconClass'");
    view = finder.findRequiredView(source, R.id.llcourse, "field 'llcourse'");
    target.llcourse = finder.castView(view, R.id.llcourse, "field 'llcourse'");
    view = finder.findRequiredView(source, R.id.llclass, "field 'llclass'");
    target.llclass = finder.castView(view, R.id.llclass, "field 'llclass'");
    view = finder.findRequiredView(source, R.id.divider, "field 'divider'");
    // The divider field is declared as a plain View, so the found view is stored without a cast.
    target.divider = view;
    view = finder.findRequiredView(source, R.id.scroll, "field 'scroll'");
    target.scroll = finder.castView(view, R.id.scroll, "field 'scroll'");
  }

  /**
   * Nulls each field that bind sets, so the target stops holding references to its views. It has
   * to clear exactly the fields bind assigns.
   */
  @Override public void unbind(T target) {
    target.generalatyMiddle = null;
    target.tvCourse = null;
    target.iconCourse = null;
    target.tvClass = null;
    target.iconClass = null;
    target.llcourse = null;
    target.llclass = null;
    target.divider = null;
    target.scroll = null;
  }
}
