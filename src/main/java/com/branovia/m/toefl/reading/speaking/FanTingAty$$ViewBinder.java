/*
 * Binds the activity's view fields to the views that have matching resource ids, and releases them
 * again. bind looks up each id in the source, requiring it to be present, casts the view to the
 * field's declared type and assigns it to the target. unbind clears the same thirteen fields, so
 * the target no longer holds its views.
 */
package com.branovia.m.toefl.reading.speaking;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branovia.m.toefl.R;

public class FanTingAty$$ViewBinder<T extends FanTingAty> implements ButterKnife.ViewBinder<T> {

	/**
	 * Every lookup is required: if an id is missing from the source, findRequiredView fails with
	 * the quoted field description instead of leaving the field null. This must run before the
	 * target uses any of these fields, as the activity does right after setting its layout.
	 */
	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.scroll, "field 'scroll'");
		// castView checks the found view against the field's type, so a layout whose scroll id
		// belongs to another widget class fails here.
		target.scroll = finder.castView(view, R.id.scroll, "field 'scroll'");
		view = finder.findRequiredView(source, R.id.bg, "field 'bg'");
		target.bg = finder.castView(view, R.id.bg, "field 'bg'");
		view = finder.findRequiredView(source, R.id.title, "field 'title'");
		target.title = finder.castView(view, R.id.title, "field 'title'");
		view = finder.findRequiredView(source, R.id.content, "field 'content'");
		target.content = finder.castView(view, R.id.content, "field 'content'");
		view = finder.findRequiredView(source, R.id.hide, "field 'hide'");
		target.hide = finder.castView(view, R.id.hide, "field 'hide'");
		view = finder.findRequiredView(source, R.id.played, "field 'played'");
		target.played = finder.castView(view, R.id.played, "field 'played'");
		view = finder.findRequiredView(source, R.id.progress, "field 'progress'");
		target.progress = finder.castView(view, R.id.progress, "field 'progress'");
		view = finder.findRequiredView(source, R.id.duration, "field 'duration'");
		target.duration = finder.castView(view, R.id.duration, "field 'duration'");
		view = finder.findRequiredView(source, R.id.prev, "field 'prev'");
		target.prev = finder.castView(view, R.id.prev, "field 'prev'");
		view = finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
		target.indicator = finder.castView(view, R.id.indicator, "field 'indicator'");
		view = finder.findRequiredView(source, R.id.next, "field 'next'");
		target.next = finder.castView(view, R.id.next, "field 'next'");
		view = finder.findRequiredView(source, R.id.menu, "field 'menu'");
		target.menu = finder.castView(view, R.id.menu, "field 'menu'");
		view = finder.findRequiredView(source, R.id.contentFragment, "field 'contentFragment'");
		target.contentFragment = finder.castView(view, R.id.contentFragment, "field 'contentFragment'");
	}

	/**
	 * Mirrors bind field for field. After this call every bound field is null, so any code that
	 * runs later must not dereference them.
	 */
	@Override
	public void unbind(T target) {
		target.scroll = null;
		target.bg = null;
		target.title = null;
		target.content = null;
		target.hide = null;
		target.played = null;
		target.progress = null;
		target.duration = null;
		target.prev = null;
		target.indicator = null;
		target.next = null;
		target.menu = null;
		target.contentFragment = null;
	}
}
