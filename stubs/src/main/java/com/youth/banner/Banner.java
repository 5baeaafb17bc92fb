// Stand-in for banner's Banner: images paged in a ViewPager, turning by themselves every delay; taps report the page from 1.
package com.youth.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import com.youth.banner.listener.OnBannerClickListener;
import com.youth.banner.loader.ImageLoader;
import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {
    private final ViewPager pager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private List<?> images = new ArrayList<>();
    private ImageLoader loader;
    private int delay = 2000;
    private OnBannerClickListener listener;
    private final Runnable next = new Runnable() {
        @Override public void run() {
            int n = images.size();
            // After the last page this jumps back to the first, while the library's banner loops
            // on to the first page without the jump.
            if (n > 1 && pager.getAdapter() != null) pager.setCurrentItem((pager.getCurrentItem() + 1) % n);
            handler.postDelayed(this, delay);
        }
    };

    public Banner(Context context) { this(context, null); }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setImages(List<?> images) { this.images = images; }

    public void setImageLoader(ImageLoader loader) { this.loader = loader; }

    public void setBannerStyle(int style) { } // only style 0 (no indicator) is used

    public void setDelayTime(int delay) { this.delay = delay; }

    public void setOnBannerClickListener(OnBannerClickListener listener) { this.listener = listener; }

    public void start() {
        pager.setAdapter(new PagerAdapter() {
            @Override public int getCount() { return images.size(); }

            @Override public boolean isViewFromObject(View view, Object object) { return view == object; }

            @Override public Object instantiateItem(ViewGroup container, final int position) {
                ImageView iv = new ImageView(getContext());
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                if (loader != null) loader.displayImage(getContext(), images.get(position), iv);
                iv.setOnClickListener(new OnClickListener() {
                    @Override public void onClick(View v) { if (listener != null) listener.OnBannerClick(position + 1); }
                });
                container.addView(iv);
                return iv;
            }

            @Override public void destroyItem(ViewGroup container, int position, Object object) { container.removeView((View) object); }
        });
        startAutoPlay();
    }

    public void startAutoPlay() {
        handler.removeCallbacks(next);
        handler.postDelayed(next, delay);
    }

    public void stopAutoPlay() { handler.removeCallbacks(next); }
}
