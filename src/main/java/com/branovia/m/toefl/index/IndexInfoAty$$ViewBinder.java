/*
 * Binds the ten view fields of IndexInfoAty to the views named by its @Bind annotations.
 * ButterKnife.bind(this) in IndexInfoAty's onCreate runs bind, which looks up each required view
 * by id in the source and casts it to the field's type. unbind sets the same ten fields back to
 * null, so the fields hold views only between the two calls.
 */
package com.branovia.m.toefl.index;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branovia.m.toefl.R;
import com.branovia.m.toefl.global.view.MGridView;

public class IndexInfoAty$$ViewBinder<T extends IndexInfoAty> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted field name when the id is not in the inflated
    // layout, so removing any of these ids from the layout fails binding in onCreate rather than
    // at first use.
    view = finder.findRequiredView(source, R.id.focus_tag, "field 'focusTag'");
    // castView checks the found view against the field's type, so changing a widget's class in the
    // layout without changing the field's type also fails here.
    target.focusTag = finder.<TextView>castView(view, R.id.focus_tag, "field 'focusTag'");
    view = finder.findRequiredView(source, R.id.ivAvatar, "field 'ivAvatar'");
    target.ivAvatar = finder.<ImageView>castView(view, R.id.ivAvatar, "field 'ivAvatar'");
    view = finder.findRequiredView(source, R.id.focus_title, "field 'focusTitle'");
    target.focusTitle = finder.<TextView>castView(view, R.id.focus_title, "field 'focusTitle'");
    view = finder.findRequiredView(source, R.id.focus_desc, "field 'focusDesc'");
    target.focusDesc = finder.<TextView>castView(view, R.id.focus_desc, "field 'focusDesc'");
    view = finder.findRequiredView(source, R.id.focus_btnText, "field 'focusBtnText'");
    target.focusBtnText = finder.<TextView>castView(view, R.id.focus_btnText, "field 'focusBtnText'");
    view = finder.findRequiredView(source, R.id.gv, "field 'gv'");
    target.gv = finder.<MGridView>castView(view, R.id.gv, "field 'gv'");
    view = finder.findRequiredView(source, R.id.fl, "field 'fl'");
    target.fl = finder.<FrameLayout>castView(view, R.id.fl, "field 'fl'");
    view = finder.findRequiredView(source, R.id.sv, "field 'sv'");
    target.sv = finder.<ScrollView>castView(view, R.id.sv, "field 'sv'");
    view = finder.findRequiredView(source, R.id.indexRecommend, "field 'indexRecommend'");
    target.indexRecommend = finder.<TextView>castView(view, R.id.indexRecommend, "field 'indexRecommend'");
    view = finder.findRequiredView(source, R.id.main, "field 'main'");
    target.main = finder.<LinearLayout>castView(view, R.id.main, "field 'main'");
  }

  @Override public void unbind(T target) {
    // Clearing every field drops the target's references to its views, and the order is the same
    // as in bind.
    target.focusTag = null;
    target.ivAvatar = null;
    target.focusTitle = null;
    target.focusDesc = null;
    target.focusBtnText = null;
    target.gv = null;
    target.fl = null;
    target.sv = null;
    target.indexRecommend = null;
    target.main = null;
  }
}
