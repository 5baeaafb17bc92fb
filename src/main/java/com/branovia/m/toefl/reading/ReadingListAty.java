/*
 * Shows a list of exercises fetched from the URL passed in the launching intent, then opens the
 * matching exercise screen when a row is tapped, chosen by the intent's "type" extra. onCreate
 * only starts the request; its success callback stores the result in mInfo and builds the rows, so
 * rows exist only once data is present, while the test button can be tapped earlier and must check
 * mInfo itself. Each row carries its list index as a tag, and the last tapped index is saved per
 * URL so the same list marks it again when reopened. Types "1" and "3" copy the whole list into an
 * ExerciseNeededInfo sent as "controlData", while type "4" sends only the position.
 */
package com.branovia.m.toefl.reading;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.branovia.m.toefl.R;
import com.branovia.m.toefl.global.BaseActivity;
import com.branovia.m.toefl.global.utils.DPU;
import com.branovia.m.toefl.global.utils.QNet;
import com.branovia.m.toefl.global.utils.SPU;
import com.branovia.m.toefl.reading.speaking.FanTingAty;

import java.util.ArrayList;

public class ReadingListAty extends BaseActivity implements  View.OnClickListener{
    /**
     * Joined with the list URL to form the preference key, so every list URL keeps its own
     * last-tapped position.
     */
    public static final String SP_POS_PREFIX = "com.branovia.com.m.toefl.reading.ReadingList";
    LinearLayout list;
    LayoutInflater mInflater;
    ReadingListInfo mInfo;
    /**
     * Holds only item rows, never dividers, so onClick can hide each row's selector without
     * touching divider views, which have none.
     */
    ArrayList<View> viewRecords = new ArrayList<>();

    /**
     * Read once in onCreate and used both for choosing the row layout and for routing taps.
     */
    String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reading_list);
        mInflater = LayoutInflater.from(this);
        list = (LinearLayout) findViewById(R.id.list);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The test button stays in its layout default unless the intent sets "testmode" to true.
        if (getIntent().getBooleanExtra("testmode", false)) {
            (findViewById(R.id.test)).setVisibility(View.VISIBLE);
            (findViewById(R.id.test)).setOnClickListener(testModeClickListener);
        }
        type = getIntent().getStringExtra("type");
        String url = getIntent().getStringExtra("URL");
        // Rows are built only after the response arrives, which is why mInfo is assumed non-null
        // in setupViews and in row clicks.
        QNet.gsonR(2, url, ReadingListInfo.class, new QNet.SuccessListener<ReadingListInfo>() {
            @Override
            public void onSuccess(ReadingListInfo r) {
                mInfo = r;
                getSupportActionBar().setTitle(r.getTitle());
                setupViews();
            }
        });
    }

    private void setupViews() {
        // The stored index for this URL; the fallback of -1 can never equal a row index since i
        // starts at 0, so no row is marked when it is returned.
        int position = SPU.getIntPreference(this, SP_POS_PREFIX + getIntent().getStringExtra("URL"), -1) ;
        int itemCount = mInfo.getData().size();
        for (int i = 0; i < itemCount; i++) {
            View view ;
            // Type "4" rows show only a title; every other type also fills info from the item's
            // content and records from the item's info.
            if ("4".equals(type)) {
                view   = mInflater.inflate(R.layout.item_fanting_list, list, false);
                ((TextView) view.findViewById(R.id.title)).setText(mInfo.getData().get(i).getTitle());
            }
            else {
                view   = mInflater.inflate(R.layout.item_reading_list, list, false);
                ((TextView) view.findViewById(R.id.title)).setText(mInfo.getData().get(i).getTitle());
                ((TextView) view.findViewById(R.id.info)).setText(mInfo.getData().get(i).getContent());
                ((TextView) view.findViewById(R.id.records)).setText(mInfo.getData().get(i).getInfo());

            }
            // The tag is the data index, not the child index in list: with 3 items, 2 dividers are
            // added, so the third row is child 4 but has tag 2.
            view.setTag(Integer.valueOf(i));
            view.setOnClickListener(this);
            viewRecords.add(view);
            // Marks the row tapped last time this list URL was opened.
            if ( i == position) {
                view.findViewById(R.id.selector).setVisibility(View.VISIBLE);
            }
            list.addView(view);
            // Dividers go between rows only, so itemCount rows get itemCount - 1 dividers, each
            // 0.5 dp high and full width.
            if (i < itemCount -1) {
                View d = new View(this);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        DPU.dp2px(this, 0.5f));
                d.setBackgroundColor(getResources().getColor(R.color.dividerOfList));
                list.addView(d, lp);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Clears every selector first so that only the tapped row stays marked.
        for (View view : viewRecords) {
            view.findViewById(R.id.selector).setVisibility(View.GONE);
        }
        v.findViewById(R.id.selector).setVisibility(View.VISIBLE);
        int position =   ((Integer)v.getTag()).intValue() ;
        // Saving before starting the next screen means returning to this list marks the same row
        // again.
        SPU.setIntPreference(this,  SP_POS_PREFIX + getIntent().getStringExtra("URL"), position);

        // A type other than "1", "3" or "4" still saves the position and marks the row, but opens
        // nothing.
        switch (type) {
            case "1":
                Intent i1 = new Intent(this, ArticleDetailWebviewAty.class);
                ExerciseNeededInfo info = new ExerciseNeededInfo();
                info.isTestingMode = false;
                info.currPosition = position;
                info.moduleType = "1";
                // The receiving screen gets the full list plus currPosition, not just the tapped
                // item; type "1" copies title, url and pageUrl but leaves content out.
                ArrayList<ExerciseNeededInfo.DataEntity> dataEntities = new ArrayList<>();
                int dataLength = mInfo.getData().size();
                for (int i = 0; i < dataLength; i++) {
                    ExerciseNeededInfo.DataEntity entity =  new ExerciseNeededInfo.DataEntity();
                    entity.title = mInfo.getData().get(i).getTitle();
                    entity.url = mInfo.getData().get(i).getUrl();
                    entity.pageUrl = mInfo.getData().get(i).getPageUrl();
                    dataEntities.add(entity);
                }
                info.data = dataEntities;

                i1.putExtra("controlData", info);

                startActivity(i1);
                break;
            case "3":
                Intent i3 = new Intent(this, ListeningAllAty.class);

                ExerciseNeededInfo info3 = new ExerciseNeededInfo();
                info3.isTestingMode = false;
                info3.currPosition = position;
                info3.moduleType = "3";
                // Unlike type "1", content is copied too.
                ArrayList<ExerciseNeededInfo.DataEntity> dataEntities3 = new ArrayList<>();
                int dataLength3 = mInfo.getData().size();
                for (int i = 0; i < dataLength3; i++) {
                    ExerciseNeededInfo.DataEntity entity =  new ExerciseNeededInfo.DataEntity();
                    entity.title = mInfo.getData().get(i).getTitle();
                    entity.content= mInfo.getData().get(i).getContent();
                    entity.url = mInfo.getData().get(i).getUrl();
                    entity.pageUrl = mInfo.getData().get(i).getPageUrl();
                    dataEntities3.add(entity);
                }
                info3.data = dataEntities3;

                i3.putExtra("controlData", info3);

                startActivity(i3);
                break;
            case "4":
                // The whole fetched list is stored as JSON under this preference key rather than
                // put in the intent; only the position travels as the "pos" extra.
                SPU.setStringPreference(this, "reading.speaking.FanTingAty.SP_DATA_PRESAVE", new Gson().toJson(mInfo));
                Intent i4 = new Intent(this, FanTingAty.class);
                i4.putExtra("pos",  position);
                startActivity(i4);
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts like the back button; the call still falls through to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    private View.OnClickListener testModeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Needed because the button is visible as soon as the activity starts and may be
            // tapped before the request succeeds.
            if (mInfo == null) {
                return;
            }
            switch (type) {

                case "1":
                    Intent i1 = new Intent(ReadingListAty.this, ArticleDetailWebviewAty.class);
                    ExerciseNeededInfo info = new ExerciseNeededInfo();
                    info.isTestingMode = true;
                    // Test mode always starts from the first item, whatever row was tapped before,
                    // and leaves the saved position untouched.
                    info.currPosition = 0;
                    ArrayList<ExerciseNeededInfo.DataEntity> dataEntities = new ArrayList<>();
                    int dataLength = mInfo.getData().size();
                    for (int i = 0; i < dataLength; i++) {
                        ExerciseNeededInfo.DataEntity entity =  new ExerciseNeededInfo.DataEntity();
                        entity.title = mInfo.getData().get(i).getTitle();
                        entity.url = mInfo.getData().get(i).getUrl();
                        entity.pageUrl = mInfo.getData().get(i).getPageUrl();
                        dataEntities.add(entity);
                    }
                    info.data = dataEntities;

                    i1.putExtra("controlData", info);

                    startActivity(i1);
                    break;
                case "3":
                    Intent i3 = new Intent(ReadingListAty.this, ListeningAllAty.class);
                    ExerciseNeededInfo info3 = new ExerciseNeededInfo();
                    info3.isTestingMode = true;
                    // Same copy as in onClick for type "3", but with testing mode on and starting
                    // at position 0.
                    info3.currPosition = 0;
                    info3.moduleType = "3";
                    ArrayList<ExerciseNeededInfo.DataEntity> dataEntities3 = new ArrayList<>();
                    int dataLength3 = mInfo.getData().size();
                    for (int i = 0; i < dataLength3; i++) {
                        ExerciseNeededInfo.DataEntity entity =  new ExerciseNeededInfo.DataEntity();
                        entity.title = mInfo.getData().get(i).getTitle();
                        entity.content= mInfo.getData().get(i).getContent();
                        entity.url = mInfo.getData().get(i).getUrl();
                        entity.pageUrl = mInfo.getData().get(i).getPageUrl();
                        dataEntities3.add(entity);
                    }
                    info3.data = dataEntities3;

                    i3.putExtra("controlData", info3);

                    startActivity(i3);
                    break;
                case "4":
                    break;
            }
        }
    };
}
