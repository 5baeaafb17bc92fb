/*
 * Binds the five BookListAty view fields by id and releases them. bind looks up each view in
 * source and casts it to the target field's type, and unbind clears the same five fields so the
 * target no longer holds the views.
 */
package com.branovia.m.toefl.keyword.study;

import android.view.View;

import butterknife.ButterKnife;

import com.branovia.m.toefl.R;

public class BookListAty$$ViewBinder<T extends BookListAty> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description when the id is absent, rather
        // than leaving the field null.
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
        target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
        view = finder.findRequiredView(source, R.id.tv_wrong, "field 'tv_wrong'");
        target.tv_wrong = finder.castView(view, R.id.tv_wrong, "field 'tv_wrong'");
        target.read_point = finder.findRequiredView(source, R.id.read_point, "field 'read_point'");
        target.llbookitem = finder.castView(finder.findRequiredView(source, R.id.llbookitem, "field 'llbookitem'"), R.id.llbookitem, "field 'llbookitem'");
        target.adl = finder.castView(finder.findRequiredView(source, R.id.adl, "field 'adl'"), R.id.adl, "field 'adl'");
    }

    @Override public void unbind(T target) {
        target.tv_title = null;
        target.tv_wrong = null;
        target.read_point = null;
        target.llbookitem = null;
        target.adl = null;
    }
}
