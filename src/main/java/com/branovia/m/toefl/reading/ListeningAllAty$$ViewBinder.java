/*
 * Binds the six annotated view fields of the listening activity to views found in a source object,
 * and later clears them. `bind` looks up each id as a required view and casts it to the field's
 * declared type. `unbind` nulls the same six fields so the target stops holding the views.
 */
package com.branovia.m.toefl.reading;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branovia.m.toefl.R;

// Generated code from Butter Knife. Do not modify!
public class ListeningAllAty$$ViewBinder<T extends com.branovia.m.toefl.reading.ListeningAllAty> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup's description string names the field, so Butter Knife's error for an absent
   * required view says which field failed.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.played, "field 'played'");
    target.played = finder.castView(view, R.id.played, "field 'played'");
    view = finder.findRequiredView(source, R.id.duration, "field 'duration'");
    target.duration = finder.castView(view, R.id.duration, "field 'duration'");
    view = finder.findRequiredView(source, R.id.progress, "field 'progress'");
    target.progress = finder.castView(view, R.id.progress, "field 'progress'");
    view = finder.findRequiredView(source, R.id.start, "field 'start'");
    target.start = finder.castView(view, R.id.start, "field 'start'");
    view = finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
    target.indicator = finder.castView(view, R.id.indicator, "field 'indicator'");
  }

  /**
   * Clears exactly the fields set in bind and does no other teardown.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.played = null;
    target.duration = null;
    target.progress = null;
    target.start = null;
    target.indicator = null;
  }
}
