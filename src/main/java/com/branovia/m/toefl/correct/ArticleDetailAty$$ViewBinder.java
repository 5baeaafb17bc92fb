/*
 * Wires the sixteen @Bind fields of ArticleDetailAty to views in its layout and releases them
 * again. bind looks up each id in source and casts the view to the field's declared type. unbind
 * sets the same sixteen fields back to null. The quoted field names only appear in the error
 * raised when a view is absent or has the wrong type.
 */
package com.branovia.m.toefl.correct;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branovia.m.toefl.R;

// Generated code from Butter Knife. Do not modify!
public class ArticleDetailAty$$ViewBinder<T extends com.branovia.m.toefl.correct.ArticleDetailAty> implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup is required, so an id missing from the layout makes binding fail at that field
     * instead of leaving it null; fields assigned before the failure stay set.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted names only make error messages readable; the assignment itself goes by the
        // field reference, so a renamed field needs both updated together.
        view = finder.findRequiredView(source, R.id.generalaty_middle, "field 'generalatyMiddle'");
        target.generalatyMiddle = finder.castView(view, R.id.generalaty_middle, "field 'generalatyMiddle'");
        view = finder.findRequiredView(source, R.id.tvRtime, "field 'tvRtime'");
        target.tvRtime = finder.castView(view, R.id.tvRtime, "field 'tvRtime'");
        view = finder.findRequiredView(source, R.id.tvHead, "field 'tvHead'");
        target.tvHead = finder.castView(view, R.id.tvHead, "field 'tvHead'");
        view = finder.findRequiredView(source, R.id.tvTitlet, "field 'tvTitlet'");
        target.tvTitlet = finder.castView(view, R.id.tvTitlet, "field 'tvTitlet'");
        view = finder.findRequiredView(source, R.id.flTitle, "field 'flTitle'");
        target.flTitle = finder.castView(view, R.id.flTitle, "field 'flTitle'");
        view = finder.findRequiredView(source, R.id.flContent, "field 'flContent'");
        target.flContent = finder.castView(view, R.id.flContent, "field 'flContent'");
        view = finder.findRequiredView(source, R.id.tvMark, "field 'tvMark'");
        target.tvMark = finder.castView(view, R.id.tvMark, "field 'tvMark'");
        view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
        // ivTitle and ivContent are cast to ImageView, the two FrameLayouts and two LinearLayouts
        // to their own classes, and the rest to TextView, following the field declarations.
        view = finder.findRequiredView(source, R.id.ivTitle, "field 'ivTitle'");
        target.ivTitle = finder.castView(view, R.id.ivTitle, "field 'ivTitle'");
        view = finder.findRequiredView(source, R.id.tvContent, "field 'tvContent'");
        target.tvContent = finder.castView(view, R.id.tvContent, "field 'tvContent'");
        view = finder.findRequiredView(source, R.id.ivContent, "field 'ivContent'");
        target.ivContent = finder.castView(view, R.id.ivContent, "field 'ivContent'");
        view = finder.findRequiredView(source, R.id.tvSkill, "field 'tvSkill'");
        target.tvSkill = finder.castView(view, R.id.tvSkill, "field 'tvSkill'");
        view = finder.findRequiredView(source, R.id.llSkillsScore, "field 'llSkillsScore'");
        target.llSkillsScore = finder.castView(view, R.id.llSkillsScore, "field 'llSkillsScore'");
        view = finder.findRequiredView(source, R.id.llSkills, "field 'llSkills'");
        target.llSkills = finder.castView(view, R.id.llSkills, "field 'llSkills'");
        view = finder.findRequiredView(source, R.id.tvAdvance, "field 'tvAdvance'");
        target.tvAdvance = finder.castView(view, R.id.tvAdvance, "field 'tvAdvance'");
        view = finder.findRequiredView(source, R.id.tvStar, "field 'tvStar'");
        target.tvStar = finder.castView(view, R.id.tvStar, "field 'tvStar'");
    }

    /**
     * Nulls exactly the fields bind sets, so the activity holds no view references afterwards, and
     * reading any of them after unbind yields null.
     */
    @Override public void unbind(T target) {
        target.generalatyMiddle = null;
        target.tvRtime = null;
        target.tvHead = null;
        target.tvTitlet = null;
        target.flTitle = null;
        target.flContent = null;
        target.tvMark = null;
        target.tvTitle = null;
        target.ivTitle = null;
        target.tvContent = null;
        target.ivContent = null;
        target.tvSkill = null;
        target.llSkillsScore = null;
        target.llSkills = null;
        target.tvAdvance = null;
        target.tvStar = null;
    }
}
