/*
 * Wires CustomizeInputDialog to its layout: binds the edit field and paste button by id, and
 * routes taps on the paste button to paste() and taps on the btn view to ok(). Both click
 * listeners are debouncing ones, so rapid repeated taps trigger a single call.
 */
package com.branovia.m.toefl.im;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.branovia.m.toefl.R;

public class CustomizeInputDialog$$ViewBinder<T extends com.branovia.m.toefl.im.CustomizeInputDialog> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit, "field 'edit'");
    target.edit = finder.castView(view, R.id.edit, "field 'edit'");
    view = finder.findRequiredView(source, R.id.paste, "field 'paste' and method 'paste'");
    target.paste = finder.castView(view, R.id.paste, "field 'paste'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.paste();
      }
    });
    // The btn view only gets a click handler and is not stored in a field, so unbind has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.btn, "method 'ok'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.ok();
      }
    });
  }

  @Override public void unbind(T target) {
    target.edit = null;
    target.paste = null;
  }
}
