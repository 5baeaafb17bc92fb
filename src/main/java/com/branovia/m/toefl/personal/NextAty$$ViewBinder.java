/*
 * Binds NextAty's title text, list and quit button from the given source. It wires list item
 * clicks to onItemClick and button clicks to quitOnclick, and unbind clears the three fields
 * again.
 */
package com.branovia.m.toefl.personal;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.branovia.m.toefl.R;

public class NextAty$$ViewBinder<T extends NextAty> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent. The quoted text names the field for that error
    // message.
    view = finder.findRequiredView(source, R.id.generalaty_middle, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.generalaty_middle, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.next_lv, "field 'lv' and method 'onItemClick'");
    target.lv = finder.castView(view, R.id.next_lv, "field 'lv'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          target.onItemClick(p0, p1, p2, p3);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_quit, "field 'tv_quit' and method 'quitOnclick'");
    target.tv_quit = finder.castView(view, R.id.tv_quit, "field 'tv_quit'");
    // ButterKnife's debouncing listener drops clicks that arrive right after another one, so a
    // double tap sends a single quit request.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.quitOnclick(p0);
        }
      });
  }

  /**
   * Only the fields are cleared here. The listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.tv_title = null;
    target.lv = null;
    target.tv_quit = null;
  }
}
