// Stand-in for support-v13's FragmentStatePagerAdapter: framework Fragment pages in a ViewPager, removed (state kept) when out of view.
package android.support.v13.app;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import java.util.ArrayList;

/**
 * Unlike support-v13's FragmentStatePagerAdapter, this stub does not override saveState or
 * restoreState, so the pages' saved states are lost when the ViewPager's own state is saved and
 * restored.
 */
public abstract class FragmentStatePagerAdapter extends PagerAdapter {
    private final FragmentManager fm;
    private FragmentTransaction tx;
    private final ArrayList<Fragment> pages = new ArrayList<>();
    private final ArrayList<Fragment.SavedState> states = new ArrayList<>();
    private Fragment primary;

    public FragmentStatePagerAdapter(FragmentManager fm) { this.fm = fm; }

    public abstract Fragment getItem(int position);

    @Override public Object instantiateItem(ViewGroup container, int position) {
        if (pages.size() > position && pages.get(position) != null) return pages.get(position);
        if (tx == null) tx = fm.beginTransaction();
        Fragment f = getItem(position);
        if (states.size() > position && states.get(position) != null) f.setInitialSavedState(states.get(position));
        while (pages.size() <= position) pages.add(null);
        f.setMenuVisibility(false);
        f.setUserVisibleHint(false);
        pages.set(position, f);
        tx.add(container.getId(), f);
        return f;
    }

    @Override public void destroyItem(ViewGroup container, int position, Object object) {
        Fragment f = (Fragment) object;
        if (tx == null) tx = fm.beginTransaction();
        while (states.size() <= position) states.add(null);
        states.set(position, f.isAdded() ? fm.saveFragmentInstanceState(f) : null);
        if (position < pages.size()) pages.set(position, null);
        tx.remove(f);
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
