/*
 * Shows the screen before a keyword test, with a title from the "title" argument, a start button
 * and a skip button. The lifecycle order matters: onAttach keeps the host activity as the
 * listener, onCreateView inflates the layout and binds the views, onViewCreated wires the clicks,
 * and onDestroyView unbinds. Start hands control back to the activity through the listener. Skip
 * stores a false flag keyed by the "URL" argument and closes the activity.
 */
package com.branovia.m.toefl.keyword.study;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.branovia.m.toefl.R;
import com.branovia.m.toefl.global.utils.SPU;
import com.branovia.m.toefl.global.utils.StringUtil;

public class TestingStartFragment extends Fragment {
    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.tvIntroduce)
    TextView tvIntroduce;
    @Bind(R.id.tvStart)
    TextView tvStart;
    @Bind(R.id.tvPeopleCount)
    TextView tvPeopleCount;
    @Bind(R.id.tvSkip)
    TextView tvSkip;
    private KeyWordBaseFragment.OnFragmentInteractionListener onFragmentInteractionListener;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // onAttach runs before the view exists, so the listener is already set when a
                // click can arrive.
                onFragmentInteractionListener.onFragmentInteraction(false, 20);
            }
        });
        tvTitle.setText(getArguments().getString("title"));
        tvSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The key is the MD5 of the URL argument, so each URL gets its own flag. finish
                // then closes the whole activity, not only this fragment.
                SPU.setBooleanPreference(getActivity(), StringUtil.getMD5Str(getArguments().getString("URL")), false);
                getActivity().finish();
            }
        });
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // The cast throws ClassCastException when the host activity does not implement the
        // listener interface.
        onFragmentInteractionListener = (KeyWordBaseFragment.OnFragmentInteractionListener) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_keyword_testing_start, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Sets no arguments. The caller must supply a Bundle with "title" and "URL", because
     * onViewCreated and the skip handler read both through getArguments.
     */
    public static android.app.Fragment newInstance() {
        return new TestingStartFragment();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fragment can outlive its view, so the bound fields are cleared here rather than in
        // onDestroy.
        ButterKnife.unbind(this);
    }
}
