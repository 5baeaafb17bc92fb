/*
 * Shows the summary after a test: words learned, words right and minutes spent, an animated ring
 * with a percentage, and actions for the wrong-word list, a retry and sharing. Its view and its
 * data arrive separately: the view comes from the fragment lifecycle and the data from the
 * activity's network callback. A counter of these two events makes whichever arrives second do the
 * rendering. The holder keeps the server's values as strings, and the ring and the label are both
 * derived from right and nowlearn.
 */
package com.branovia.m.toefl.keyword.study;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyPunch;
import cn.sharesdk.onekeyshare.OnekeyShareTheme;

import com.branovia.m.toefl.R;
import com.branovia.m.toefl.base.utils.size.SizeUtil;
import com.branovia.m.toefl.global.TOEFLApplication;
import com.branovia.m.toefl.global.utils.ImgU;
import com.branovia.m.toefl.global.utils.ToastU;
import com.timqi.sectorprogressview.ColorfulRingProgressView;

public class TestingCompleteFragment extends Fragment {

    TextView tvRight;
    TextView tvCheckWords;
    /**
     * Counts the two events, view created and data delivered; the call that finds the count
     * already at asyncAmount (1) does the rendering.
     */
    private int asyncCount = 0;
    private final int asyncAmount = 1;
    private TestingCompleteDataHolder holder = null;

    public TestingCompleteFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_keyword_complete_testing, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // If no data has come yet, the view's arrival is only counted; otherwise the data came
        // first and is rendered now.
        if (holder == null) {
            asyncCount++;
        } else {
            refreshData(holder);
        }
    }

    /**
     * Trace with the view first: onViewCreated sets asyncCount to 1, then this call sees 1 and
     * renders. With the data first: this call stores holder and sets the count to 1, then
     * onViewCreated calls back in and renders.
     */
    public void refreshData(TestingCompleteDataHolder holder) {
        this.holder = holder;
        if (asyncCount != asyncAmount) {
            asyncCount++;
        } else {
            // getView is non-null here because one of the two counted events was onViewCreated.
            final View view = getView();
            view.findViewById(R.id.pb).setVisibility(View.GONE);
            view.findViewById(R.id.mMainView).setVisibility(View.VISIBLE);
            tvCheckWords = (TextView) view.findViewById(R.id.tvCheck);
            tvRight = (TextView) view.findViewById(R.id.tvRight);
            // The unit character is shown at half size; for example, nowlearn "12" shows 12
            // followed by a smaller 个.
            SpannableString sNowLearn = new SpannableString(holder.nowlearn + "个");
            sNowLearn.setSpan(new RelativeSizeSpan(0.5f), sNowLearn.length() - 1, sNowLearn.length(), 0);
            ((TextView) view.findViewById(R.id.tvNowLearn)).setText(sNowLearn);

            SpannableString sRightCount = new SpannableString(holder.right + "个");
            sRightCount.setSpan(new RelativeSizeSpan(0.5f), sRightCount.length() - 1, sRightCount.length(), 0);
            ((TextView) view.findViewById(R.id.tvRightCount)).setText(sRightCount);

            SpannableString sMinute = new SpannableString(holder.minute + "分");
            sMinute.setSpan(new RelativeSizeSpan(0.5f), sMinute.length() - 1, sMinute.length(), 0);
            ((TextView) view.findViewById(R.id.tvMin)).setText(sMinute);

            final ColorfulRingProgressView crpv = (ColorfulRingProgressView) view.findViewById(R.id.crpv);

            // Right answers as a share of words learned; for example, right "8" and nowlearn "10"
            // give 80.
            final float percent = Float.parseFloat(holder.right) / Float.parseFloat(holder.nowlearn) * 100;
            crpv.setPercent(percent);
            // The second ring leg lasts 50 ms per point below 100: at 80 percent it lasts 1000 ms.
            final long d2 = (long) ((100 - percent) * 50);
            // The ring first fills from 0 to 100 in 800 ms, then on end falls back to the real
            // percent over d2.
            ObjectAnimator animFull = ObjectAnimator.ofFloat(crpv, "percent", new float[]{0F, 100F});
            animFull.setInterpolator(new LinearInterpolator());
            animFull.setDuration(800);
            animFull.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    ObjectAnimator a = ObjectAnimator.ofFloat(crpv, "percent", new float[]{100F, percent});
                    a.setInterpolator(new LinearInterpolator());
                    a.setDuration(d2);
                    a.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {

                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                    a.start();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            animFull.start();

            // The label counts up to the truncated percent over 800 + d2 ms, the same time as both
            // ring legs together; for example, 0 to 80 over 1800 ms.
            ValueAnimator textAnim = ValueAnimator.ofInt(0, (int) percent);
            textAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    tvRight.setText((Integer) animation.getAnimatedValue() + "%");
                }
            });
            textAnim.setInterpolator(new DecelerateInterpolator());
            textAnim.setDuration(800 + d2);
            textAnim.start();
            final TestingCompleteDataHolder data = holder;
            // A non-empty url opens the wrong-word book at that address; otherwise the button only
            // shows a toast saying there are no wrong words.
            if (!TextUtils.isEmpty(holder.url)) {
                tvCheckWords.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), ErrorBookAty.class);
                        intent.putExtra("URL", data.url);
                        startActivity(intent);
                    }
                });
            } else {
                tvCheckWords.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                       ToastU.showToastShort(getActivity(), "没有错词");
                    }
                });
            }
            view.findViewById(R.id.tvAgain).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The again button closes the test activity.
                    getActivity().finish();
                }
            });
            iv_wei_bo = ((ImageView) view.findViewById(R.id.iv_wei_bo));
            // The Weibo share image is shown only when the server sent one; the image is also the
            // button that starts the Weibo share.
            if(!TextUtils.isEmpty(holder.shareImage)){
                iv_wei_bo.setVisibility(View.VISIBLE);
                iv_wei_bo.setOnClickListener(onWeiBoShare);
                ViewGroup.LayoutParams layoutParams = iv_wei_bo.getLayoutParams();
                // The image spans the window width minus 64 dp, and its height is a fixed fraction
                // of that width.
                layoutParams.width = SizeUtil.getWindowsWidth(TOEFLApplication.mcontext) - SizeUtil.dip2px(TOEFLApplication.mcontext, 64.0F);
                layoutParams.height = (int) (layoutParams.width*0.36065573f);
                ImgU.display(iv_wei_bo,holder.shareImage);
            }else {
                iv_wei_bo.setVisibility(View.GONE);
            }
        }
    }

    private ImageView iv_wei_bo;
    public static TestingCompleteFragment newInstance() {
        TestingCompleteFragment fragment = new TestingCompleteFragment();
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Filled by TestingAty from the submit response; right and nowlearn must parse as numbers for
     * the percent to be computed.
     */
    public static class TestingCompleteDataHolder {
        String minute;
        String url;
        String wrongword;
        String right;
        String nowlearn;

        String shareContent;
        String shareUrl;
        String shareTitle;
        String share_content_weibo;
        String shareImage;

    }

    private View.OnClickListener onWeiBoShare = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            doShareAction("SinaWeibo");
        }
    };

    /**
     * Works like the activity's share action but uses this fragment's holder and the activity's
     * study area view; within this class only the Weibo image calls it.
     */
    private void doShareAction(String platform) {
        ShareSDK.initSDK(getActivity());
        OnekeyPunch oks = new OnekeyPunch(0);
        oks.disableSSOWhenAuthorize();
        oks.setSilent(false);
        oks.setTitle(holder.shareTitle);
        oks.setViewToShare(getActivity().findViewById(R.id.study_fragment));
        oks.setText(holder.shareContent);
        if("SinaWeibo".equals(platform)&&!TextUtils.isEmpty(holder.share_content_weibo))
            oks.setText(holder.share_content_weibo);
        oks.setUrl(holder.shareUrl);
        oks.setTitleUrl(holder.shareUrl);
        oks.setSite("示例学院");
        oks.setSiteUrl(holder.shareUrl);
        oks.setPlatform(platform);
        oks.setTheme(OnekeyShareTheme.SKYBLUE);
        oks.show(getActivity());
    }
}
