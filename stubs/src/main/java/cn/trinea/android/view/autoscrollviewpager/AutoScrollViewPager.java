// Stand-in for Trinea's AutoScrollViewPager: a ViewPager that turns to the next page (wrapping) every interval.
package cn.trinea.android.view.autoscrollviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * Unlike Trinea's AutoScrollViewPager, which by default pauses while the user touches it, this
 * stub keeps turning pages during a drag.
 */
public class AutoScrollViewPager extends ViewPager {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long interval = 1500;
    private final Runnable next = new Runnable() {
        @Override public void run() {
            int n = getAdapter() == null ? 0 : getAdapter().getCount();
            if (n > 1) setCurrentItem((getCurrentItem() + 1) % n, true);
            handler.postDelayed(this, interval);
        }
    };

    public AutoScrollViewPager(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setInterval(long interval) { this.interval = interval; }

    public void startAutoScroll(int delayTimeInMills) {
        handler.removeCallbacks(next);
        handler.postDelayed(next, delayTimeInMills);
    }

    @Override protected void onDetachedFromWindow() {
        handler.removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
