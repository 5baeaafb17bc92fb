/*
 * Detects the soft keyboard opening and closing by comparing the root view's height with the
 * visible window frame on every global layout pass, and tells registered listeners only about
 * changes of state. The helper registers itself in the constructor, so a listener added later
 * misses only the transitions that came before it.
 */
package com.branovia.m.toefl.base.utils.keyborad;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Watches the activity's content view: when the visible frame shrinks by more than a quarter of the
 * root height the soft keyboard counts as open, when it grows back as closed.
 */
public class SoftKeyboardStateHelper implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface SoftKeyboardStateListener {
        void onSoftKeyboardOpened(int keyboardHeightInPx);

        void onSoftKeyboardClosed();
    }

    private final List<SoftKeyboardStateListener> listeners = new ArrayList<>();
    private final View rootView;
    /**
     * Last reported state, starting false, so a keyboard that is already open when the helper
     * starts is reported as opened on the next layout pass.
     */
    private boolean isSoftKeyboardOpened;

    public SoftKeyboardStateHelper(Activity activity) {
        rootView = activity.findViewById(android.R.id.content);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        // For example, a root height of 1920 and a visible frame from 0 to 1100 give 820, which is
        // over the 480 threshold, so the keyboard counts as open with height 820.
        int heightDiff = rootView.getRootView().getHeight() - (r.bottom - r.top);
        boolean opened = heightDiff > rootView.getRootView().getHeight() / 4;
        if (opened && !isSoftKeyboardOpened) {
            isSoftKeyboardOpened = true;
            for (SoftKeyboardStateListener l : listeners) {
                l.onSoftKeyboardOpened(heightDiff);
            }
        } else if (!opened && isSoftKeyboardOpened) {
            isSoftKeyboardOpened = false;
            for (SoftKeyboardStateListener l : listeners) {
                l.onSoftKeyboardClosed();
            }
        }
    }

    public void addSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
        listeners.add(listener);
    }
}
