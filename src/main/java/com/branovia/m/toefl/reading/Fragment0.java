/*
 * Builds a vertical list of record rows for the single ReadingInfo entry passed in the "data"
 * argument. Building each row and handling taps on it are both delegated to an ItemProvider, keyed
 * by the entry's type. One ItemProvider serves the whole list, so its selection tracking covers
 * exactly the rows of this fragment.
 */
package com.branovia.m.toefl.reading;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.branovia.m.toefl.R;
import com.branovia.m.toefl.global.utils.DPU;

public class Fragment0 extends android.app.Fragment {

    private LayoutInflater mInflater;
    private ItemProvider itemProvider;

    public static Fragment newInstance() {
        return new Fragment0();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reading, container, false);
        LinearLayout list = (LinearLayout) view.findViewById(R.id.list);

        mInflater = LayoutInflater.from(getActivity());
        itemProvider = new ItemProvider(getActivity());


        // Expects a "data" argument that holds a ReadingInfo.DataEntity.
        final ReadingInfo.DataEntity dataItem = getArguments().getParcelable("data");
        final String type = dataItem.getType();
        int itemCount = dataItem.getRecords().size();

        for (int i = 0; i < itemCount; i++) {
            // The index is copied into a final local so that each click listener keeps its own row
            // position.
            final int index = i;
            View v = itemProvider.getView(type, list, dataItem.getRecords().get(i), index);

            if (v != null) {
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemProvider.doClickOfItem(type, v, dataItem, index);
                    }
                });
                list.addView(v);
            }

            // A half-dp divider goes between rows but not after the last one, so three records get
            // two dividers.
            if (i < itemCount - 1) {
                View d = new View(getActivity());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DPU.dp2px(getActivity(), 0.5f));
                d.setBackgroundColor(getResources().getColor(R.color.dividerOfList));
                list.addView(d, lp);
            }
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
