// Stand-in for support-v13's FragmentPagerAdapter: framework Fragment pages in a ViewPager, detached when out of view.
package android.support.v13.app;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public abstract class FragmentPagerAdapter extends PagerAdapter {
    private final FragmentManager fm;
    private FragmentTransaction tx;
    private Fragment primary;

    public FragmentPagerAdapter(FragmentManager fm) { this.fm = fm; }

    public abstract Fragment getItem(int position);

    @Override public Object instantiateItem(ViewGroup container, int position) {
        if (tx == null) tx = fm.beginTransaction();
        // The tag uses the position, while the support library builds it from getItemId(position),
        // which subclasses can override; this stub has no getItemId, so fragments are always
        // matched by position.
        String tag = "android:switcher:" + container.getId() + ":" + position;
        Fragment f = fm.findFragmentByTag(tag);
        if (f != null) tx.attach(f);
        else { f = getItem(position); tx.add(container.getId(), f, tag); }
        if (f != primary) { f.setMenuVisibility(false); f.setUserVisibleHint(false); }
        return f;
    }

    @Override public void destroyItem(ViewGroup container, int position, Object object) {
        if (tx == null) tx = fm.beginTransaction();
        tx.detach((Fragment) object);
    }

    @Override public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment f = (Fragment) object;
        if (f == primary) return;
        if (primary != null) { primary.setMenuVisibility(false); primary.setUserVisibleHint(false); }
        if (f != null) { f.setMenuVisibility(true); f.setUserVisibleHint(true); }
        primary = f;
    }

    @Override public void finishUpdate(ViewGroup container) {
        if (tx != null) { tx.commitAllowingStateLoss(); tx = null; fm.executePendingTransactions(); }
    }

    @Override public boolean isViewFromObject(View view, Object object) { return ((Fragment) object).getView() == view; }
}
