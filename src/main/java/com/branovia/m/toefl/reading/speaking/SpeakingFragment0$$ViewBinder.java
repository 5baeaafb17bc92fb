/*
 * Connects SpeakingFragment0's annotated view fields to the views of its inflated layout. bind
 * looks up each id in source through the Finder, casts the view to the field's declared type and
 * stores it on the target. unbind sets the same twenty fields back to null. The fragment calls
 * ButterKnife.bind(this, view) in onCreateView and ButterKnife.unbind(this) in onDestroyView, so
 * these fields are non-null only between those two calls.
 */
package com.branovia.m.toefl.reading.speaking;

import android.view.View;

import butterknife.ButterKnife;

import com.branovia.m.toefl.R;

/**
 * Works for SpeakingFragment0 and any subclass of it, since the bound fields are package-visible
 * members declared on that class.
 */
public class SpeakingFragment0$$ViewBinder<T extends SpeakingFragment0> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each pair of lines finds a required view and then
    // assigns it. The string argument names the field, so a missing id in the layout can be traced
    // back to its field.
    View view;
    view = finder.findRequiredView(source, R.id.t_reading, "field 'tReading'");
    target.tReading = finder.castView(view, R.id.t_reading, "field 'tReading'");
    view = finder.findRequiredView(source, R.id.reading, "field 'reading'");
    target.reading = finder.castView(view, R.id.reading, "field 'reading'");
    view = finder.findRequiredView(source, R.id.t_audio, "field 'tAudio'");
    target.tAudio = finder.castView(view, R.id.t_audio, "field 'tAudio'");
    view = finder.findRequiredView(source, R.id.played, "field 'played'");
    target.played = finder.castView(view, R.id.played, "field 'played'");
    view = finder.findRequiredView(source, R.id.progress, "field 'progress'");
    target.progress = finder.castView(view, R.id.progress, "field 'progress'");
    view = finder.findRequiredView(source, R.id.duration, "field 'duration'");
    target.duration = finder.castView(view, R.id.duration, "field 'duration'");
    view = finder.findRequiredView(source, R.id.audio, "field 'audio'");
    target.audio = finder.castView(view, R.id.audio, "field 'audio'");
    view = finder.findRequiredView(source, R.id.question, "field 'question'");
    target.question = finder.castView(view, R.id.question, "field 'question'");
    view = finder.findRequiredView(source, R.id.msg, "field 'msg'");
    target.msg = finder.castView(view, R.id.msg, "field 'msg'");
    view = finder.findRequiredView(source, R.id.tv_spoken_bubble_duration, "field 'tv_spoken_bubble_duration'");
    target.tv_spoken_bubble_duration = finder.castView(view, R.id.tv_spoken_bubble_duration, "field 'tv_spoken_bubble_duration'");
    view = finder.findRequiredView(source, R.id.v_spoken_bubble_anim, "field 'v_spoken_bubble_anim'");
    // No castView here, because v_spoken_bubble_anim is declared as a plain View in the fragment;
    // recordAnim below is handled the same way.
    target.v_spoken_bubble_anim = view;
    view = finder.findRequiredView(source, R.id.spokentime, "field 'spokentime'");
    target.spokentime = finder.castView(view, R.id.spokentime, "field 'spokentime'");
    view = finder.findRequiredView(source, R.id.recordTimer, "field 'recordTimer'");
    target.recordTimer = finder.castView(view, R.id.recordTimer, "field 'recordTimer'");
    view = finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
    target.indicator = finder.castView(view, R.id.indicator, "field 'indicator'");
    view = finder.findRequiredView(source, R.id.recordAnim, "field 'recordAnim'");
    target.recordAnim = view;
    view = finder.findRequiredView(source, R.id.record, "field 'record'");
    target.record = finder.castView(view, R.id.record, "field 'record'");
    view = finder.findRequiredView(source, R.id.comment, "field 'comment'");
    target.comment = finder.castView(view, R.id.comment, "field 'comment'");
    view = finder.findRequiredView(source, R.id.myAudio, "field 'myAudio'");
    target.myAudio = finder.castView(view, R.id.myAudio, "field 'myAudio'");
    view = finder.findRequiredView(source, R.id.myBubble, "field 'myBubble'");
    target.myBubble = finder.castView(view, R.id.myBubble, "field 'myBubble'");
    view = finder.findRequiredView(source, R.id.wantShare, "field 'wantShare'");
    target.wantShare = finder.castView(view, R.id.wantShare, "field 'wantShare'");
  }

  @Override
  public void unbind(T target) {
    // Clears every reference set in bind so the detached view tree is no longer reachable from the
    // fragment; fields that bind did not set are not touched.
    target.tReading = null;
    target.reading = null;
    target.tAudio = null;
    target.played = null;
    target.progress = null;
    target.duration = null;
    target.audio = null;
    target.question = null;
    target.msg = null;
    target.tv_spoken_bubble_duration = null;
    target.v_spoken_bubble_anim = null;
    target.spokentime = null;
    target.recordTimer = null;
    target.indicator = null;
    target.recordAnim = null;
    target.record = null;
    target.comment = null;
    target.myAudio = null;
    target.myBubble = null;
    target.wantShare = null;
  }
}
