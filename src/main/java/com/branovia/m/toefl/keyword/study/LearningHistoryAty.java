/*
 * Lists a user's past study records. onCreate requests JSON from the "URL" intent extra into Info.
 * When the response arrives, setupViews fills the header and adds one divider plus one clickable
 * row per record to llContent. A tap on a row opens ErrorBookAty with that record's own URL. The
 * layout is supplied through getLayoutResource, and the view fields are bound from it.
 */
package com.branovia.m.toefl.keyword.study;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.branovia.m.toefl.R;
import com.branovia.m.toefl.global.BaseActivity;
import com.branovia.m.toefl.global.utils.DPU;
import com.branovia.m.toefl.global.utils.QNet;

import java.util.List;

public class LearningHistoryAty extends BaseActivity {

    @Bind(R.id.generalaty_middle)
    TextView generalatyMiddle;
    @Bind(R.id.tvDesc)
    TextView tvDesc;
    @Bind(R.id.llContent)
    LinearLayout llContent;

    /**
     * Supplies this screen's layout resource to BaseActivity.
     */
    @Override
    protected int getLayoutResource() {
        return R.layout.activity_keyword_learning_history;
    }


    /**
     * mInfo keeps the parsed response so that the row click handlers can look up record URLs
     * later. mHolder only ever refers to the row that was built last.
     */
    private Info mInfo;
    private ViewHolder mHolder;
    private LayoutInflater mInflater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String URL = getIntent().getStringExtra("URL");
        // The success callback uses mInflater, which is assigned right after this request is
        // issued, so it must be set before the response is delivered.
        QNet.gsonR(1, URL, Info.class, new QNet.SuccessListener<Info>() {
            @Override
            public void onSuccess(Info response) {
                mInfo = response;
                setupViews();
            }
        });
        mInflater = LayoutInflater.from(this);
    }

    /**
     * For each record, adds a divider and then its row. With three records, llContent gains six
     * children in the order divider, row, divider, row, divider, row, so a divider sits above
     * every row, including the first. records must be non-null.
     */
    private void setupViews() {
        generalatyMiddle.setText(mInfo.getData().getTitle());
        tvDesc.setText(mInfo.getData().getDesc());
        int contentLength = mInfo.getData().getRecords().size();
        for (int i = 0; i < contentLength; i++) {
            View v = new View(LearningHistoryAty.this);
            // -1 is LayoutParams.MATCH_PARENT, so the divider spans the full width and is half a
            // dp high, converted to pixels by DPU.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, DPU.dp2px(LearningHistoryAty.this, .5f));
            v.setBackgroundColor(getResources().getColor(R.color.dividerOfList));
            llContent.addView(v, lp);

            View view = mInflater.inflate(R.layout.item_keyword_learning_hist, llContent, false);
            mHolder = new ViewHolder(view);

            mHolder.tvDate.setText(mInfo.getData().getRecords().get(i).getDate());
            mHolder.tvTitle.setText(mInfo.getData().getRecords().get(i).getTitle());
            view.setBackgroundResource(R.drawable.new_gray_depth_selector);
            // The row's index is stored as its tag so the shared kind of click handler can find
            // its record. The handler reads the index back from the clicked view instead of using
            // the loop variable.
            view.setTag(i);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int i = (int) v.getTag();
                    Intent intent = new Intent(LearningHistoryAty.this, ErrorBookAty.class);
                    // The index read from the tag selects this record's URL, which becomes
                    // ErrorBookAty's "URL" extra.
                    intent.putExtra("URL", mInfo.getData().getRecords().get(i).getUrl());
                    startActivity(intent);
                }
            });
            llContent.addView(view);
        }
    }

    /**
     * Model for the JSON response parsed by QNet.gsonR. data carries the header text and the
     * record list that setupViews reads.
     */
    static class Info {

        private DataEntity data;
        private String m;
        private String e;

        public void setData(DataEntity data) {
            this.data = data;
        }

        public void setM(String m) {
            this.m = m;
        }

        public void setE(String e) {
            this.e = e;
        }

        public DataEntity getData() {
            return data;
        }

        public String getM() {
            return m;
        }

        public String getE() {
            return e;
        }

        public static class DataEntity {

            private String title;
            private String desc;
            private List<RecordsEntity> records;

            public void setTitle(String title) {
                this.title = title;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public void setRecords(List<RecordsEntity> records) {
                this.records = records;
            }

            public String getTitle() {
                return title;
            }

            public String getDesc() {
                return desc;
            }

            public List<RecordsEntity> getRecords() {
                return records;
            }

            /**
             * One history entry: date and title are shown in the row, and url is passed on when
             * the row is tapped.
             */
            public static class RecordsEntity {

                private String date;
                private String title;
                private String url;

                public void setDate(String date) {
                    this.date = date;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

                public String getDate() {
                    return date;
                }

                public String getTitle() {
                    return title;
                }

                public String getUrl() {
                    return url;
                }
            }
        }
    }

    /**
     * Holds the two TextViews of one inflated history row; ButterKnife fills them from that row's
     * view.
     */
    static class ViewHolder {
        @Bind(R.id.tvDate)
        TextView tvDate;
        @Bind(R.id.tvTitle)
        TextView tvTitle;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
