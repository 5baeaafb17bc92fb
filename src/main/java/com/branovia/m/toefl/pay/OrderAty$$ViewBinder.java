/*
 * Copies five views from the source into the matching OrderAty fields, checking that each exists
 * and has the field's type, and clears those fields on unbind. OrderAty reads them right after
 * ButterKnife.bind(this), so they must be filled by then.
 */
package com.branovia.m.toefl.pay;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branovia.m.toefl.R;

public class OrderAty$$ViewBinder<T extends com.branovia.m.toefl.pay.OrderAty> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, and each pair of lines finds a view by id and then
        // casts it into its field.
        View view;
        // findRequiredView throws when the id is absent, and the quoted field name goes into that
        // error message.
        view = (View) finder.findRequiredView(source, R.id.generalaty_middle, "field 'generalatyMiddle'");
        target.generalatyMiddle = (TextView) finder.castView(view, R.id.generalaty_middle, "field 'generalatyMiddle'");
        view = (View) finder.findRequiredView(source, R.id.orderSubLL, "field 'orderSubLL'");
        target.orderSubLL = (LinearLayout) finder.castView(view, R.id.orderSubLL, "field 'orderSubLL'");
        view = (View) finder.findRequiredView(source, R.id.orderaty_rl_chosecoupon, "field 'orderatyRlChosecoupon'");
        target.orderatyRlChosecoupon = (LinearLayout) finder.castView(view, R.id.orderaty_rl_chosecoupon, "field 'orderatyRlChosecoupon'");
        view = (View) finder.findRequiredView(source, R.id.orderaty_bt_commit, "field 'orderatyBtCommit'");
        target.orderatyBtCommit = (Button) finder.castView(view, R.id.orderaty_bt_commit, "field 'orderatyBtCommit'");
        view = (View) finder.findRequiredView(source, R.id.orderaty_tv_couponname, "field 'orderatyTvCouponname'");
        target.orderatyTvCouponname = (TextView) finder.castView(view, R.id.orderaty_tv_couponname, "field 'orderatyTvCouponname'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the activity's references to the views; listeners set on them
        // stay as they are.
        target.generalatyMiddle = null;
        target.orderSubLL = null;
        target.orderatyRlChosecoupon = null;
        target.orderatyBtCommit = null;
        target.orderatyTvCouponname = null;
    }
}
