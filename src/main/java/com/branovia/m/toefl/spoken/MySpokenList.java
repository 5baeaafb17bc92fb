/*
 * Lists the user's recorded spoken answers and lets one of them be played at a time. onCreate sets
 * up the list, requests the answers, computes the bubble width bounds from the screen width and
 * creates the RecorderPresenter. When the reply has at least one entry, SpokenListAdapter renders
 * each one as a row. The adapter and its click handlers share the presenter, so a row can ask
 * whether its own URL is playing, and onPause stops any playback. MySpokenListInfo and its
 * DataEntity hold the parsed reply, with all values kept as strings.
 */
package com.branovia.m.toefl.spoken;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.branovia.m.toefl.R;
import com.branovia.m.toefl.global.utils.DPU;
import com.branovia.m.toefl.global.utils.QNet;
import com.branovia.m.toefl.reading.speaking.AudioCaptureAndPlayBack;

import java.util.List;

public class MySpokenList extends Activity {

    /**
     * Bubble width bounds in pixels, taken from the screen width in onCreate and read by getView
     * to size each row's audio bubble.
     */
    private int mMinWidth;
    private int mMaxWidth;
    private TextView tvMsg;
    private ListView list;

    /**
     * The single player shared by all rows: it decides which row shows the playing animation and
     * what a tap on a bubble does.
     */
    private RecorderPresenter playerPresenter;

    /**
     * Lets the inner adapter reach the activity to build its LayoutInflater.
     */
    private final Activity activity = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_spoken_list);

        TextView tvMiddleTitle = (TextView) findViewById(R.id.generalaty_middle);
        tvMiddleTitle.setText("我的口语");

        list = ((ListView) findViewById(R.id.lv_my_spoken_list));
        tvMsg = ((TextView) findViewById(R.id.tvMsg));
        // A footer 10 dp high with the main background colour, which adds space below the last
        // row.
        View v = new View(this);
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, DPU.dp2px(this, 10));
        v.setLayoutParams(lp);
        v.setBackgroundColor(getResources().getColor(R.color.backgroundOfMain));
        list.addFooterView(v);


        QNet.gsonR(1, "http://v.audio.example/apiforecast/myAudio", MySpokenListInfo.class, new QNet.SuccessListener<MySpokenListInfo>() {
            @Override
            public void onSuccess(MySpokenListInfo response) {
                // With an empty list no adapter is set and tvMsg stays visible.
                if (response.getData().size() > 0) {
                    tvMsg.setVisibility(View.GONE);
                    list.setAdapter(new SpokenListAdapter(response));
                }
            }
        });

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Integer division. For a screen 1080 px wide, the maximum is 360 px and the minimum is
        // 1080/7 = 154 px.
        mMaxWidth = dm.widthPixels / 3;
        mMinWidth = dm.widthPixels / 7;

        // The per-second recording callback is left empty; this screen calls only the presenter's
        // playback methods.
        playerPresenter = new RecorderPresenter(this, new AudioCaptureAndPlayBack(), new RecordTransfer(), new Timing()) {
            @Override
            public void onRecordingPerSecond(int playingSecond) {

            }
        };
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops playback when the screen leaves the foreground, so audio does not continue in the
        // background.
        if (playerPresenter.isPlaying()) {
            playerPresenter.stopPlaying();
        }
    }

    class SpokenListAdapter extends BaseAdapter {

        private MySpokenListInfo mInfo;
        LayoutInflater inflater;

        public SpokenListAdapter(MySpokenListInfo info) {
            mInfo=info;
            inflater=LayoutInflater.from(activity);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_my_spoken_list, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            MySpokenListInfo.DataEntity item = mInfo.getData().get(position);

            holder.tvTitle.setText(item.getQuestion());
            // Shows the duration with a '' suffix, for example "12" becomes 12''.
            holder.tvSpokenBubbleDuration.setText(item.getDuration() + "''");
            holder.tvCountOfStar.setText(item.getNum());
            holder.tvAcc.setText("+" + item.getLast_plus());
            holder.tvStarOfPeople.setText(item.getUsernames());
            // Both counts are parsed from strings; a non-numeric value throws
            // NumberFormatException.
            int numStarOfPeople = Integer.parseInt(item.getNum());
            int lastPlus = Integer.parseInt(item.getLast_plus());

            // The star icon, count and names appear only when at least one person has starred the
            // answer. The "+n" text additionally requires lastPlus > 0.
            if (numStarOfPeople > 0) {
                holder.ivStar.setVisibility(View.VISIBLE);
                holder.tvCountOfStar.setVisibility(View.VISIBLE);
                holder.tvStarOfPeople.setVisibility(View.VISIBLE);
                if (lastPlus > 0) {
                    holder.tvAcc.setVisibility(View.VISIBLE);
                } else {
                    holder.tvAcc.setVisibility(View.GONE);
                }
            } else {
                holder.ivStar.setVisibility(View.GONE);
                holder.tvCountOfStar.setVisibility(View.GONE);
                holder.tvAcc.setVisibility(View.GONE);
                holder.tvStarOfPeople.setVisibility(View.GONE);
            }

            final String url = item.getUrl();

            // Rows are recycled, so the bubble background is reset on every call: only the row
            // whose URL is currently playing gets the animation, and every other row gets the
            // static icon.
            if (playerPresenter.isPlaying() && url.equals(playerPresenter.getPlayingUrl())) {
                holder.vSpokenBubbleAnim.setBackgroundResource(R.drawable.audio_playing_animation);
                ((AnimationDrawable) holder.vSpokenBubbleAnim.getBackground()).start();
            } else {
                holder.vSpokenBubbleAnim.setBackgroundResource(R.drawable.paly_03_btn);
            }

            // The cast assumes that the bubble holder sits inside a LinearLayout in the row
            // layout.
            LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) holder.holderOfBubble.getLayoutParams();

            int speakDuration = Integer.parseInt(item.getDuration());
            // Durations over 30 seconds use the full width. Shorter ones scale linearly between
            // the two bounds; multiplying before dividing keeps integer precision. With 154 and
            // 360 px, 15 seconds gives 154 + 206 * 15 / 30 = 257 px, and 0 seconds gives 154 px.
            if (speakDuration > 30) {
                param.width = mMaxWidth;
            } else {
                param.width = mMinWidth + (mMaxWidth - mMinWidth) * speakDuration / 30;
            }
            holder.holderOfBubble.setLayoutParams(param);

            // The listener is set again on every call, so the captured url always belongs to the
            // row currently shown. A tap on the playing row stops it. A tap on another row stops
            // the current playback and starts this one, and a tap with nothing playing starts this
            // one.
            holder.holderOfBubble.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // v is the bubble holder; the animation view inside it is passed so that the
                    // presenter can drive that row's animation.
                    View view = v.findViewById(R.id.v_spoken_bubble_anim);
                    if (playerPresenter.isPlaying()) {
                        if (playerPresenter.getPlayingUrl().equals(url)) {
                            playerPresenter.stopPlaying();
                        } else {
                            playerPresenter.stopPlaying();
                            playerPresenter.startPlaying(url, view);
                        }
                    } else {
                        playerPresenter.startPlaying(url, view);
                    }
                }

            });
            return convertView;
        }

        @Override
        public int getCount() {
            return mInfo.getData().size();
        }

        @Override
        public Object getItem(int position) {
            return mInfo.getData().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Its fields are filled by ButterKnife from the generated ViewHolder binder when the
         * holder is created.
         */
        class ViewHolder {

            @Bind(R.id.tvTitle)
            TextView tvTitle;

            @Bind(R.id.v_spoken_bubble_anim)
            View vSpokenBubbleAnim;

            @Bind(R.id.tv_spoken_bubble_duration)
            TextView tvSpokenBubbleDuration;

            @Bind(R.id.tvCountOfStar)
            TextView tvCountOfStar;

            @Bind(R.id.tvAcc)
            TextView tvAcc;

            @Bind(R.id.tvStarOfPeople)
            TextView tvStarOfPeople;

            @Bind(R.id.holderOfBubble)
            FrameLayout holderOfBubble;

            @Bind(R.id.ivStar)
            ImageView ivStar;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Parsed reply of the answer-list request: the "e" and "m" strings plus the list of answers in
     * data. getData is read directly by the response check and by the adapter.
     */
    class MySpokenListInfo {
        private String e;
        private String m;
        private List<DataEntity> data;

        public void setE(String e) {
            this.e = e;
        }

        public void setM(String m) {
            this.m = m;
        }

        public void setData(List<DataEntity> data) {
            this.data = data;
        }

        public String getE() {
            return e;
        }

        public String getM() {
            return m;
        }

        public List<DataEntity> getData() {
            return data;
        }

        /**
         * One recorded answer. duration, num and last_plus are numeric text that getView parses;
         * url identifies the audio for playback and for matching against the playing URL.
         */
        public class DataEntity {
            private String id;
            private String ctime;
            private String duration;
            private String tag;
            private String questionid;
            private String question;
            private String answerid;
            private String url;
            private String usernames;
            private String num;
            private String last_plus;

            public void setId(String id) {
                this.id = id;
            }

            public void setCtime(String ctime) {
                this.ctime = ctime;
            }

            public void setDuration(String duration) {
                this.duration = duration;
            }

            public void setTag(String tag) {
                this.tag = tag;
            }

            public void setQuestionid(String questionid) {
                this.questionid = questionid;
            }

            public void setQuestion(String question) {
                this.question = question;
            }

            public void setAnswerid(String answerid) {
                this.answerid = answerid;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public void setUsernames(String usernames) {
                this.usernames = usernames;
            }

            public void setNum(String num) {
                this.num = num;
            }

            public void setLast_plus(String last_plus) {
                this.last_plus = last_plus;
            }

            public String getId() {
                return id;
            }

            public String getCtime() {
                return ctime;
            }

            public String getDuration() {
                return duration;
            }

            public String getTag() {
                return tag;
            }

            public String getQuestionid() {
                return questionid;
            }

            public String getQuestion() {
                return question;
            }

            public String getAnswerid() {
                return answerid;
            }

            public String getUrl() {
                return url;
            }

            public String getUsernames() {
                return usernames;
            }

            public String getNum() {
                return num;
            }

            public String getLast_plus() {
                return last_plus;
            }
        }
    }
}
