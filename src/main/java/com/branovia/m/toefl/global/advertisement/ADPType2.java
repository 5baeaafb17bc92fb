/*
 * Renders a carousel ad: an auto-scrolling pager of rounded images, one per data entry, with a row
 * of dots marking the current page. getViewAD inflates the layout, builds every page and dot up
 * front, hands the pages to SlideAdapter and starts auto-scroll. A page-change listener repaints
 * the dots, and an attach listener keeps isDestroyed in step so that repainting stops while the
 * view is detached. Clicking a page builds a PageIndexUtils.InitInfo from its entry and starts the
 * returned intent, if any.
 */
package com.branovia.m.toefl.global.advertisement;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.branovia.m.toefl.R;
import com.branovia.m.toefl.global.utils.DPU;
import com.branovia.m.toefl.global.utils.ImgU;
import com.branovia.m.toefl.global.utils.PageIndexUtils;

public class ADPType2 extends ADProvider {
    private View view;
    private AutoScrollViewPager viewPager;
    private LinearLayout llPagerDot;
    /**
     * Set on attach and detach of the inflated view; read only by the dot-repaint listener.
     */
    private boolean isDestroyed = false;

    public ADPType2(Context mCtx, ADInfo r) {
        super(mCtx, r);
    }

    @Override
    public View getViewAD() {
        view = LayoutInflater.from(mCtx).inflate(R.layout.item_ad_type2, null);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                isDestroyed = false;
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                isDestroyed = true;
            }
        });
        viewPager = (AutoScrollViewPager) view.findViewById(R.id.lessonViewPager);
        viewPager.setInterval(3000);
        llPagerDot = (LinearLayout) view.findViewById(R.id.llPagerDot);
        int pagerLength = r.getData().size();
        View[] pages = new View[pagerLength];
        llPagerDot.removeAllViews();
        // A single page hides the dot row; with zero entries the adapter is empty and no dots are
        // added.
        if (pagerLength == 1) {
            llPagerDot.setVisibility(View.GONE);
        }
        for (int i = 0; i < pagerLength; i++) {
            // A final copy of the loop index, so each click listener reads its own entry from r.
            final int index = i;
            ImageView iv = new ImageView(mCtx);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Corner radius is 5 dp converted to pixels.
            ImgU.displayRounded(iv, r.getData().get(i).getImage(), DPU.dp2px(mCtx, 5));

            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            iv.setLayoutParams(lp);
            pages[i] = iv;

            pages[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PageIndexUtils.InitInfo i = new PageIndexUtils.InitInfo();
                    i.productType = r.getData().get(index).getProduct_type();
                    i.title = r.getData().get(index).getTitle();
                    i.url = r.getData().get(index).getUrl();
                    Intent it = PageIndexUtils.getIntent(i);
                    if (it != null) {
                        mCtx.startActivity(it);
                    }
                }
            });
            ImageView iv1 = new ImageView(mCtx);
            // The first dot starts selected to match the pager's initial page 0.
            iv1.setImageResource(i == 0 ? R.drawable.login_point_selected : R.drawable.login_point);
            // Each dot is 6 dp square with 5 dp on each side, so dots sit 10 dp apart.
            LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(DPU.dp2px(mCtx, 6), DPU.dp2px(mCtx, 6));
            l.leftMargin = DPU.dp2px(mCtx, 5);
            l.rightMargin = DPU.dp2px(mCtx, 5);
            llPagerDot.addView(iv1, l);
        }
        viewPager.setAdapter(new SlideAdapter(pages));
        viewPager.startAutoScroll(2000);
        // This later call overrides the 3000 set above, so pages change every 2000 ms.
        viewPager.setInterval(2000);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (!isDestroyed) {// skip dot updates once the view is detached
                    int childCount = llPagerDot.getChildCount();
                    // Pager positions map one-to-one to dot indexes, e.g. position 2 of four marks
                    // the third dot selected and the other three plain.
                    for (int i = 0; i < childCount; i++) {
                        if (position == i) {
                            ((ImageView) llPagerDot.getChildAt(i)).setImageResource(R.drawable.login_point_selected);
                        } else {
                            ((ImageView) llPagerDot.getChildAt(i)).setImageResource(R.drawable.login_point);
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        return view;
    }

    /**
     * Serves prebuilt views; each page object is the view itself, which is why isViewFromObject
     * compares identity.
     */
    static class SlideAdapter extends PagerAdapter {
        View[] views;

        public SlideAdapter(View[] views) {
            this.views = views;

        }

        @Override
        public int getCount() {
            return views.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A view can be added only while it has no parent, so destroyItem must remove it
            // before the pager asks for it again.
            container.addView(views[position]);
            return views[position];
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(views[position]);
        }
    }
}
