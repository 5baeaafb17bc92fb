/*
 * Gives fragments a fixed setup order. onAttach keeps the context, then onCreateView inflates the
 * subclass's layout into rootView and runs the three hooks before returning it, so the hooks can
 * already look up views through findViewById.
 */
package com.branovia.m.toefl.base.basic;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Inflates getContentView(), then runs findViews, addListener and processLogic in that order.
 */
public abstract class BaseFragment extends Fragment {
    protected View rootView;
    protected Context mContext;

    public abstract int getContentView();

    public abstract void findViews();

    public abstract void addListener();

    public abstract void processLogic();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false leaves attaching the view to container to the fragment machinery, while
        // container still supplies the layout params.
        rootView = inflater.inflate(getContentView(), container, false);
        findViews();
        addListener();
        processLogic();
        return rootView;
    }

    protected View findViewById(int id) {
        return rootView.findViewById(id);
    }
}
