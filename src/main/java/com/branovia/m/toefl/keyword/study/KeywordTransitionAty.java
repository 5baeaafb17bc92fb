/*
 * Shows an introductory screen for a keyword study step. In onCreate it inflates the layout, binds
 * the views and requests JSON from the URL passed in the intent extra "URL", with the response
 * parsed into DataInfo. While the request runs, a progress bar is shown. On success, updataViews
 * removes the bar, shows the tutor and info panels, fills the title, tutor details and two tips,
 * and sets up the start button. The button's action depends on the WHERE_TO_JUMP extra.
 */
package com.branovia.m.toefl.keyword.study;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.branovia.m.toefl.R;
import com.branovia.m.toefl.global.BaseActivity;
import com.branovia.m.toefl.global.utils.ImgU;
import com.branovia.m.toefl.global.utils.QNet;

import java.util.List;

public class KeywordTransitionAty extends BaseActivity {

    /**
     * These are possible values for the WHERE_TO_JUMP intent extra, which is read when tvStart is
     * tapped.
     */
    public static final int TO_TESTING = 0;
    public static final int TO_STUDY_HOME_PAGE = 1;
    public static final int FINISH = 2;
    public static final String WHERE_TO_JUMP = "where_to_jump";

    @Bind(R.id.ivAvatar)
    ImageView ivAvatar;
    @Bind(R.id.tvTeacherInfo)
    TextView tvTeacherInfo;
    @Bind(R.id.tvTeacherName)
    TextView tvTeacherName;
    @Bind(R.id.tvTip0)
    TextView tvTip0;
    @Bind(R.id.tvInfo0)
    TextView tvInfo0;
    @Bind(R.id.tvTip1)
    TextView tvTip1;
    @Bind(R.id.tvInfo1)
    TextView tvInfo1;
    @Bind(R.id.tvStart)
    TextView tvStart;
    @Bind(R.id.pb)
    ProgressBar pb;
    @Bind(R.id.llTeacher)
    LinearLayout llTeacher;
    @Bind(R.id.llInfo)
    LinearLayout llInfo;
    @Bind(R.id.llMain)
    LinearLayout llMain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_keyword_transition);
        ButterKnife.bind(this);
        String URL = getIntent().getStringExtra("URL");
        // The success listener runs updataViews, so the views must already be bound by this point;
        // ButterKnife.bind above ensures that. No failure listener is passed.
        QNet.gsonR(1, URL, DataInfo.class, new QNet.SuccessListener<DataInfo>() {
            @Override
            public void onSuccess(DataInfo response) {
                updataViews(response);
            }
        });
    }

    /**
     * Removes the progress bar from llMain instead of hiding it, so this method is written to run
     * once per screen.
     */
    private void updataViews(DataInfo response) {
        llMain.removeView(pb);
        llTeacher.setVisibility(View.VISIBLE);
        llInfo.setVisibility(View.VISIBLE);
        // The title view is looked up by id here because it has no @Bind field in this class.
        TextView tvTitle = (TextView) findViewById(R.id.generalaty_middle);
        tvTitle.setText(response.getTitle());
        ImgU.displayRounded(ivAvatar, response.getTutor().getAvatar(), 400);
        tvTeacherInfo.setText(response.getTutor().getTitle());
        tvTeacherName.setText(response.getTutor().getName());
        // content must hold at least two entries, because the code reads index 0 and index 1
        // without checking the size; a shorter list throws.
        tvTip0.setText(response.getContent().get(0).getTitle());
        tvInfo0.setText(response.getContent().get(0).getContent());
        tvTip1.setText(response.getContent().get(1).getTitle());
        tvInfo1.setText(response.getContent().get(1).getContent());
        tvStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the extra is absent, FINISH is used as the default, and FINISH closes this
                // activity.
                switch (getIntent().getIntExtra(WHERE_TO_JUMP, FINISH)) {
                    case FINISH:
                        finish();
                        break;
                }
            }
        });
    }

    /**
     * Model for the JSON response that QNet.gsonR parses. Its fields match the response keys, and
     * title is declared further down.
     */
    static class DataInfo {

        private TutorEntity tutor;
        private String url;
        private String e;
        private List<ContentEntity> content;

        public void setE(String e) {
            this.e = e;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTutor(TutorEntity tutor) {
            this.tutor = tutor;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setContent(List<ContentEntity> content) {
            this.content = content;
        }

        public String getE() {
            return e;
        }

        public String getTitle() {
            return title;
        }

        public TutorEntity getTutor() {
            return tutor;
        }

        public String getUrl() {
            return url;
        }

        public List<ContentEntity> getContent() {
            return content;
        }

        private String title;


        /**
         * Tutor details shown in the teacher panel; avatar is an image address passed to
         * ImgU.displayRounded.
         */
        public static class TutorEntity {

            private String name;
            private String title;
            private String avatar;

            public void setName(String name) {
                this.name = name;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getName() {
                return name;
            }

            public String getTitle() {
                return title;
            }

            public String getAvatar() {
                return avatar;
            }
        }

        /**
         * One tip, made of a heading (title) and a body (content); updataViews reads the first two
         * of them.
         */
        public static class ContentEntity {

            private String title;
            private String content;

            public void setTitle(String title) {
                this.title = title;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
