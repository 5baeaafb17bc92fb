/*
 * Fills the eight view fields of one BookListAty row holder from its inflated row view and clears
 * them on unbind; BookListAty.ViewHolder's constructor reaches this through ButterKnife.bind, once
 * per row.
 */
package com.branovia.m.toefl.keyword.study;

import butterknife.ButterKnife;

import com.branovia.m.toefl.R;

public class BookListAty$ViewHolder$$ViewBinder<T extends BookListAty.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    // line_selected is a plain View, so it is looked up without a cast; every other field is cast
    // to its declared widget type, and a missing id or wrong type stops binding with the quoted
    // field name.
    target.line_selected = finder.findRequiredView(source, R.id.line_selected, "field 'line_selected'");
    target.tvcount = finder.castView(finder.findRequiredView(source, R.id.tvcount, "field 'tvcount'"), R.id.tvcount, "field 'tvcount'");
    target.tvtitle = finder.castView(finder.findRequiredView(source, R.id.tvtitle, "field 'tvtitle'"), R.id.tvtitle, "field 'tvtitle'");
    target.tvintro = finder.castView(finder.findRequiredView(source, R.id.tvintro, "field 'tvintro'"), R.id.tvintro, "field 'tvintro'");
    target.tvprogress = finder.castView(finder.findRequiredView(source, R.id.tvprogress, "field 'tvprogress'"), R.id.tvprogress, "field 'tvprogress'");
    target.ivCount = finder.castView(finder.findRequiredView(source, R.id.ivCount, "field 'ivCount'"), R.id.ivCount, "field 'ivCount'");
    target.flPic = finder.castView(finder.findRequiredView(source, R.id.flPic, "field 'flPic'"), R.id.flPic, "field 'flPic'");
    target.llMain = finder.castView(finder.findRequiredView(source, R.id.llMain, "field 'llMain'"), R.id.llMain, "field 'llMain'");
  }

  /**
   * Nulling the fields drops the holder's references to its row views.
   */
  @Override public void unbind(T target) {
    target.line_selected = null;
    target.tvcount = null;
    target.tvtitle = null;
    target.tvintro = null;
    target.tvprogress = null;
    target.ivCount = null;
    target.flPic = null;
    target.llMain = null;
  }
}
