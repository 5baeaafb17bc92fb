/*
 * ButterKnife binder for WGameWordListAty. bind looks up the list, the learn button and the
 * message text by id in the source and assigns them to the activity's package-private fields, and
 * unbind clears them. findRequiredView fails when an id is absent from the layout, naming the
 * field in its message.
 */
package com.branovia.m.toefl.keyword.wgame;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branovia.m.toefl.R;

public class WGameWordListAty$$ViewBinder<T extends WGameWordListAty> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.wGameWordListLv, "field 'wGameWordListLv'");
    target.wGameWordListLv = (ListView) finder.castView(view, R.id.wGameWordListLv, "field 'wGameWordListLv'");
    view = (View) finder.findRequiredView(source, R.id.wGameWordListBtLearn, "field 'wGameWordListBtLearn'");
    target.wGameWordListBtLearn = (Button) finder.castView(view, R.id.wGameWordListBtLearn, "field 'wGameWordListBtLearn'");
    view = (View) finder.findRequiredView(source, R.id.msgTv, "field 'msgTv'");
    target.msgTv = (TextView) finder.castView(view, R.id.msgTv, "field 'msgTv'");
  }

  /**
   * Sets all three fields back to null so the activity no longer holds the views after unbinding.
   */
  @Override public void unbind(T target) {
    target.wGameWordListLv = null;
    target.wGameWordListBtLearn = null;
    target.msgTv = null;
  }
}
