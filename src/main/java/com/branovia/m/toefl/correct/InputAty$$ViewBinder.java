/*
 * Binds InputAty's three view fields by id. bind looks up each required view in the source and
 * casts it into the matching field, and unbind sets the same fields back to null. The quoted field
 * names serve as descriptions in the error raised for a missing or mistyped view.
 */
package com.branovia.m.toefl.correct;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branovia.m.toefl.R;

public class InputAty$$ViewBinder<T extends com.branovia.m.toefl.correct.InputAty> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.generalaty_middle, "field 'generalatyMiddle'");
    target.generalatyMiddle = finder.castView(view, R.id.generalaty_middle, "field 'generalatyMiddle'");
    view = finder.findRequiredView(source, R.id.generalaty_right, "field 'generalatyRight'");
    target.generalatyRight = finder.castView(view, R.id.generalaty_right, "field 'generalatyRight'");
    view = finder.findRequiredView(source, R.id.etInput, "field 'etInput'");
    target.etInput = finder.castView(view, R.id.etInput, "field 'etInput'");
  }

  @Override public void unbind(T target) {
    target.generalatyMiddle = null;
    target.generalatyRight = null;
    target.etInput = null;
  }
}
