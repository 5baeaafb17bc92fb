/*
 * Looks up six views of the change-number screen in the source and stores each one, cast to its
 * field's type, into the matching field of the target. unbind clears the same six fields. No click
 * handlers are attached here, so the activity wires its two buttons itself.
 */
package com.branovia.m.toefl.personal;

import android.view.View;

import butterknife.ButterKnife;

import com.branovia.m.toefl.R;

public class AlterPhoneNumAty$$ViewBinder<T extends AlterPhoneNumAty> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent, so every id
    // bound here must exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.generalaty_middle, "field 'generalatyMiddle'");
    target.generalatyMiddle = finder.castView(view, R.id.generalaty_middle, "field 'generalatyMiddle'");
    view = finder.findRequiredView(source, R.id.etOld, "field 'etOld'");
    target.etOld = finder.castView(view, R.id.etOld, "field 'etOld'");
    view = finder.findRequiredView(source, R.id.etNew, "field 'etNew'");
    target.etNew = finder.castView(view, R.id.etNew, "field 'etNew'");
    view = finder.findRequiredView(source, R.id.BtCode, "field 'BtCode'");
    target.BtCode = finder.castView(view, R.id.BtCode, "field 'BtCode'");
    view = finder.findRequiredView(source, R.id.etCode, "field 'etCode'");
    target.etCode = finder.castView(view, R.id.etCode, "field 'etCode'");
    view = finder.findRequiredView(source, R.id.btAlter, "field 'btAlter'");
    target.btAlter = finder.castView(view, R.id.btAlter, "field 'btAlter'");
  }

  @Override public void unbind(T target) {
    target.generalatyMiddle = null;
    target.etOld = null;
    target.etNew = null;
    target.BtCode = null;
    target.etCode = null;
    target.btAlter = null;
  }
}
