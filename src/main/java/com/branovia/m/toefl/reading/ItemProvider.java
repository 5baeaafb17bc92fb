/*
 * Turns reading-module records into list rows and routes taps on them, using the entry's type
 * string to choose both the row layout and the target screen. getView must build the rows first:
 * it records every view it returns, so that doClickOfItem can clear the selection marker on all of
 * them before showing it on the tapped row. The tapped index is also saved in shared preferences
 * under one key per type. The next getView call for that type then marks the row at that index, so
 * the choice persists across screens. Types "1" to "9" each map to a row builder and a click
 * handler; other types get no row and no action.
 */
package com.branovia.m.toefl.reading;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branovia.m.toefl.R;
import com.branovia.m.toefl.global.utils.SPU;
import com.branovia.m.toefl.reading.speaking.SpeakingAty;
import com.branovia.m.toefl.writing.WritingAllAty;
import com.branovia.m.toefl.writing.WritingAty;

import java.util.ArrayList;

public class ItemProvider {
    private LayoutInflater mInflater;
    private Context mCtx;

    /**
     * Prefix of the preference key; appending the type gives one stored selection per type, so
     * type "2" reads and writes the prefix followed by "2".
     */
    public static final String SP_POS_PREFIX = "com.branovia.com.m.cet.reading.IP";

    /**
     * Every view returned by getView, in creation order, so that doClickOfItem can reset all the
     * selection markers.
     */
    private ArrayList<View> viewRecords = new ArrayList<>();



    public ItemProvider(Context mCtx) {
        this.mCtx = mCtx;
        mInflater = LayoutInflater.from(mCtx);
    }

    public View getView(String type, ViewGroup parent, ReadingInfo.DataEntity.RecordsEntity mInfo, int index) {
        View view = null;
        // -1 is the default when nothing is stored, and row indexes start at 0, so no row is
        // marked until one has been tapped.
        boolean showSelected = SPU.getIntPreference(mCtx, SP_POS_PREFIX + type, -1) == index;

        switch (type){
            case "1":
                view = getT1(parent, mInfo, showSelected);
                break;
            case "2":
                view = getT2(parent, mInfo, showSelected);
                break;
            case "3":
                view = getT3(parent, mInfo, showSelected);
                break;
            // Types 3 to 7 share the plain title-and-info row; only their click targets differ.
            case "4":
                view = getT3(parent, mInfo, showSelected);
                break;
            case "5":
            case "6":
            case "7":
                view = getT3(parent, mInfo, showSelected);
                break;
            // Types 8 and 9 use the writing row layout, which also shows the record's content.
            case "8":
            case "9":
                view = getT8(parent, mInfo, showSelected);
                break;
        }

        viewRecords.add(view);

        return view;
    }

    private View getT8(ViewGroup parent, ReadingInfo.DataEntity.RecordsEntity mInfo, boolean showSelected) {
        View view = mInflater.inflate(R.layout.item_fragment_writing_t1, parent, false);
        ((TextView) view.findViewById(R.id.title)).setText(mInfo.getTitle());
        ((TextView) view.findViewById(R.id.info)).setText(mInfo.getInfo());
        ((TextView) view.findViewById(R.id.content)).setText(mInfo.getContent());

        if (showSelected) view.findViewById(R.id.selector).setVisibility(View.VISIBLE);
        return view;
    }

    private View getT3(ViewGroup parent, ReadingInfo.DataEntity.RecordsEntity mInfo, boolean showSelected) {
        View view = mInflater.inflate(R.layout.item_fragment_reading_t1, parent, false);
        ((TextView) view.findViewById(R.id.title)).setText(mInfo.getTitle());
        ((TextView) view.findViewById(R.id.info)).setText(mInfo.getInfo());
        if (showSelected) view.findViewById(R.id.selector).setVisibility(View.VISIBLE);
        return view;
    }

    private View getT1(ViewGroup parent, ReadingInfo.DataEntity.RecordsEntity mInfo, boolean showSelected) {
        View view = mInflater.inflate(R.layout.item_fragment_reading_t1, parent, false);
        ((TextView) view.findViewById(R.id.title)).setText(mInfo.getTitle());
        // The info line is only made visible and filled when there is text for it; otherwise it
        // keeps the layout's own state.
        if (!TextUtils.isEmpty(mInfo.getInfo())) {
            view.findViewById(R.id.info).setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(R.id.info)).setText(mInfo.getInfo());
        }
        if (showSelected) view.findViewById(R.id.selector).setVisibility(View.VISIBLE);
        return view;
    }

    private View getT2(ViewGroup parent, ReadingInfo.DataEntity.RecordsEntity mInfo, boolean showSelected) {
        View view = mInflater.inflate(R.layout.item_fragment_reading_t2, parent, false);
        ((TextView) view.findViewById(R.id.title)).setText(mInfo.getTitle());
        ((TextView) view.findViewById(R.id.info)).setText("出题概率：" + mInfo.getInfo());
        //星级
        LinearLayout star = (LinearLayout) view.findViewById(R.id.rating);
        // The record's content carries the star rating as a number; text that does not parse
        // leaves 0 stars.
        int starCount = 0;
        try {
            starCount = Integer.parseInt(mInfo.getContent());
        } catch (Exception e) {
        }

        // Ratings above 4 are clamped to 5, so "7" fills five stars, "3" fills three and a
        // negative value fills none; the rating layout must hold at least five child views.
        if (starCount > 4) starCount = 5;

        for (int i = 0; i < starCount; i++) {
            star.getChildAt(i).setBackgroundResource(R.drawable.star_solid);
        }

        if (showSelected) view.findViewById(R.id.selector).setVisibility(View.VISIBLE);
        return view;
    }

    public void doClickOfItem(String type,View v, ReadingInfo.DataEntity dataItem, int index) {

        // Hides the marker on every row this provider built, then shows it on the tapped row, so
        // only that row stays marked.
        for (View vi : viewRecords) {
            vi.findViewById(R.id.selector).setVisibility(View.GONE);
        }
        v.findViewById(R.id.selector).setVisibility(View.VISIBLE);
        // Saves the index so that getView marks this row again the next time a list of this type
        // is built.
        SPU.setIntPreference(mCtx, SP_POS_PREFIX + type, index);

        switch (type){
            case "1":
                doClickT1(v, dataItem.getRecords().get(index));
                break;
            case "2":
                doClickT2(v, dataItem.getRecords().get(index));
                break;
            case "3":
                doClickT3(v, dataItem.getRecords().get(index));
                break;
            // Type 4 opens the same list screen as types 1 and 3, but with test mode off.
            case "4":
                doClickT4(v, dataItem.getRecords().get(index));
                break;
            case "5":
            case "6":
            case "7":
                // Types 5 to 7 all open the speaking screen, passing only the record URL.
                doClickT5(v, dataItem.getRecords().get(index));
                break;
            case "8":
                doClickT8(v, dataItem.getRecords().get(index));
                break;
            case "9":
                doClickT9(v, dataItem.getRecords().get(index));
                break;
        }
    }

    /**
     * Types 8 and 9 open two different writing screens, each passed the record URL under "URL".
     */
    private void doClickT8(View v, ReadingInfo.DataEntity.RecordsEntity recordsEntity) {
        Intent intent = new Intent(mCtx, WritingAllAty.class);
        intent.putExtra("URL", recordsEntity.getUrl());
        mCtx.startActivity(intent);
    }

    private void doClickT9(View v, ReadingInfo.DataEntity.RecordsEntity recordsEntity) {
        Intent intent = new Intent(mCtx, WritingAty.class);
        intent.putExtra("URL", recordsEntity.getUrl());
        mCtx.startActivity(intent);
    }

    private void doClickT4(View v, ReadingInfo.DataEntity.RecordsEntity recordsEntity) {

        Intent intent = new Intent(mCtx, ReadingListAty.class);
        intent.putExtra("type", "4");
        intent.putExtra("testmode", false);
        intent.putExtra("URL", recordsEntity.getUrl());
        mCtx.startActivity(intent);
    }

    private void doClickT5(View v, ReadingInfo.DataEntity.RecordsEntity recordsEntity) {
        Intent intent = new Intent(mCtx, SpeakingAty.class);
        intent.putExtra("URL", recordsEntity.getUrl());
        mCtx.startActivity(intent);
    }

    private void doClickT3(View v, ReadingInfo.DataEntity.RecordsEntity recordsEntity) {

        Intent intent = new Intent(mCtx, ReadingListAty.class);
        intent.putExtra("type", "3");
        intent.putExtra("testmode", true);
        intent.putExtra("URL", recordsEntity.getUrl());
        mCtx.startActivity(intent);
    }

    private void doClickT1(View v, ReadingInfo.DataEntity.RecordsEntity recordsEntity) {

        Intent intent = new Intent(mCtx, ReadingListAty.class);
        intent.putExtra("type", "1");
        intent.putExtra("testmode", true);
        intent.putExtra("URL", recordsEntity.getUrl());
        mCtx.startActivity(intent);
    }

    private void doClickT2(View v, ReadingInfo.DataEntity.RecordsEntity recordsEntity) {
        Intent intent = new Intent(mCtx, ExerciseAty.class);

        // Wraps the one record URL in an ExerciseNeededInfo that starts at position 0 with test
        // mode off, and passes it as "controlData"; its data list holds exactly that one entry.
        ExerciseNeededInfo info = new ExerciseNeededInfo();
        info.isTestingMode = false;
        info.currPosition = 0;
        info.moduleType = "2";
        info.data = new ArrayList<ExerciseNeededInfo.DataEntity>();
        ExerciseNeededInfo.DataEntity entity = new ExerciseNeededInfo.DataEntity();
        entity.url = recordsEntity.getUrl();
        info.data.add(entity);

        intent.putExtra("controlData", info);

        mCtx.startActivity(intent);
    }
}
