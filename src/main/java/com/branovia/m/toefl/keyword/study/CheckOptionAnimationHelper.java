/*
 * Plays a two-stage animation on one view and hands control back at two points: between the stages
 * and after the last one. start plays keyword_option_out. When that ends, it calls the middle
 * listener, clears the finished animation and plays keyword_option_in. When that ends, it calls
 * the finish listener.
 */
package com.branovia.m.toefl.keyword.study;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.branovia.m.toefl.R;

/**
 *选择答案的动画效果
 */
public class CheckOptionAnimationHelper {
    private Context mContext;
    private MiddleAnimListener mMiddleAnimListener;
    private FinishAnimListener mFinishAnimListener;
    private View mView;
    /**
     * Both listeners are called without a null check, so callers must pass non-null ones.
     */
    public CheckOptionAnimationHelper(Context context,View view,MiddleAnimListener middleAnimListener,FinishAnimListener finishAnimListener) {
        this.mMiddleAnimListener=middleAnimListener;
        this.mFinishAnimListener=finishAnimListener;
        this.mContext=context;
        this.mView=view;
    }

    public void start(){
        // Fresh Animation objects are loaded on each start, so repeated calls don't share listener
        // state.
        final Animation anim1 = AnimationUtils.loadAnimation(mContext, R.anim.keyword_option_out);
        final Animation anim2 = AnimationUtils.loadAnimation(mContext, R.anim.keyword_option_in);
        anim1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The middle callback runs before the second stage starts, so content it changes
                // is what the second stage shows.
                mMiddleAnimListener.onMiddleAnim();
                mView.clearAnimation();
                anim2.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        mFinishAnimListener.onFinishAnim();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                mView.startAnimation(anim2);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        mView.startAnimation(anim1);
    }

    public interface FinishAnimListener{
        void onFinishAnim();
    }
    public interface MiddleAnimListener{
        void onMiddleAnim();
    }
}
