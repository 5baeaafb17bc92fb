/*
 * One transcript row of the listening screen: an English sentence, its translation and a recording
 * bubble. The row does not act on clicks itself; it posts messages to the Handler it was given,
 * carrying either the row itself, a seek time or a scroll offset, for ListeningAty to handle.
 * applyData must run before refreshBubble or onProgressUpdate, because those read recordsEntity,
 * startTime and endTime. isOn tracks whether playback is inside this sentence and drives both the
 * text color and the scroll message.
 */
package com.branovia.m.toefl.listening;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branovia.m.toefl.R;

import pl.droidsonroids.gif.GifTextView;

public class ContentView extends FrameLayout {
    public TextView tvContent;
    public TextView tvContent_cn;
    public GifTextView bubbleAnim;
    public TextView bubbleDuration;
    public FrameLayout bubble;
    public String recodingFilePath;
    /**
     * Computed once when the class loads; each row's recording path is this directory plus its
     * position and ".wav".
     */
    public static String filePathBase = Environment.getExternalStorageDirectory().getAbsolutePath() + "/branovia/listen/";
    private Handler handler;
    /**
     * startTime and endTime are compared directly with the positions passed to onProgressUpdate,
     * so they share those units.
     */
    public int startTime;
    public int endTime;
    public boolean isOn()
    {
        return isOn;
    }
    private boolean isOn = false;
    private int mMaxWidth;
    private int mMinWidth;
    public ListeningInfo.RecordsEntity recordsEntity;

    public ContentView(Context context, Handler handler, int maxBubbleWidth, int minBubbleWidth) {
        super(context);
        this.handler = handler;
        this.mMaxWidth = maxBubbleWidth;
        this.mMinWidth = minBubbleWidth;
        init();
    }

    private void init() {
        LayoutInflater
                .from(getContext())
                .inflate(R.layout.item_listen_content_view, this, true);

        tvContent = (TextView) findViewById(R.id.tvContent);
        tvContent_cn = (TextView) findViewById(R.id.tvContent_cn);
        bubble = (FrameLayout) findViewById(R.id.bubble);
        bubbleAnim = (GifTextView) findViewById(R.id.bubbleAnim);
        bubbleDuration = (TextView) findViewById(R.id.bubbleDuration);

        tvContent.setOnClickListener(onClickListener);
        bubble.setOnClickListener(onClickListener);
    }

    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tvContent:
                    //全文显示
                    handler.obtainMessage(ListeningAty.MSG_CONTENT_CLICK, ContentView.this).sendToTarget();
                    break;
                case R.id.bubble:
                    // Sends MSG_BUBBLE_CLICK with this view as obj.
                    handler.obtainMessage(ListeningAty.MSG_BUBBLE_CLICK, ContentView.this).sendToTarget();
                    //气泡显示
                    break;
            }
        }
    };

    public void applyData(int pos, ListeningInfo.RecordsEntity recordsEntity) {
        // Clears the record's user entry (changing the shared entity object), so the refreshBubble
        // call at the end takes the hidden-bubble branch.
        recordsEntity.user = null;
        // Example: pos 3 gives filePathBase + "3.wav".
        recodingFilePath = filePathBase + pos + ".wav";
        this.recordsEntity = recordsEntity;
        tvContent.setText(recordsEntity.content);
        tvContent_cn.setText(recordsEntity.content_cn);
        // Integer.valueOf throws NumberFormatException if begin_time or end_time is not numeric.
        startTime = Integer.valueOf(recordsEntity.begin_time);
        endTime = Integer.valueOf(recordsEntity.end_time);
        refreshBubble();
    }

    public void refreshBubble() {
        // Without a user recording the bubble is removed from the layout.
        if (recordsEntity.user == null) {
            bubble.setVisibility(GONE);
        } else {
            if (isOn) {
                bubble.setBackgroundResource(R.drawable.selector_of_bubble);
                //TODO 气泡颜色
            } else {
                bubble.setBackgroundResource(R.drawable.selector_of_bubble);
                //TODO 气泡颜色
            }

            // The cast requires the bubble's parent to be a LinearLayout.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bubble.getLayoutParams();
            int duration;
            String durationStr = recordsEntity.user.duration;
            bubbleDuration.setText(durationStr + "''");
            // Width grows linearly up to 10: with min 100, max 300 and duration 5, it is 100 + 200
            // * 5 / 10 = 200. Durations over 10 use the max, and an unparsable duration falls back
            // to the max. Multiplying before dividing keeps the integer result from truncating to
            // the min.
            try {
                duration = Integer.parseInt(durationStr);
                if (duration > 10) {
                    params.width = mMaxWidth;
                } else {
                    params.width = mMinWidth + (mMaxWidth - mMinWidth) * duration / 10;
                }
            } catch (Exception e) {
                e.printStackTrace();
                params.width = mMaxWidth;
            }
            bubble.setLayoutParams(params);
            bubble.setVisibility(VISIBLE);
        }
    }

    public void refreshBubbleColor() {
        if (isOn) {
            bubble.setBackgroundResource(R.drawable.selector_of_bubble);
        }else {
            bubble.setBackgroundResource(R.drawable.selector_of_bubble);
        }
    }

    public void onProgressUpdate(int position, boolean isOnlyBySentence) {
        refreshBubbleColor();
        // In sentence-only mode, once playback passes this sentence's end it posts MSG_PLAYER_SEEK with
        // startTime, and isOn is left unchanged.
        if (isOnlyBySentence && position>= endTime) {
            handler.obtainMessage(ListeningAty.MSG_PLAYER_SEEK, startTime).sendToTarget();
        } else {
            // Outside sentence-only mode, the row is on while position lies in [startTime,
            // endTime), with the end excluded, and off otherwise.
            if (position >= startTime && position < endTime) {
                // MSG_SCROLL_TO, with this view's top, is sent only when the sentence turns on, not
                // on every tick inside it.
                if (!isOn) {

                    handler.obtainMessage(ListeningAty.MSG_SCROLL_TO, getTop()).sendToTarget();
                }
                isOn = true;
                // Sets the highlight color whenever the row is on; the else branch below applies
                // the dimmed color.
                tvContent.setTextColor(0xff1888ec);

            } else {
                isOn = false;
                tvContent.setTextColor(0x99000000);

            }
        }
    }

    public void setOn(boolean on) {
        // Sets the state and color directly without sending the scroll message that
        // onProgressUpdate sends.
        isOn = on;
        if (on) {
            tvContent.setTextColor(0xff1888ec);
        }else {
            tvContent.setTextColor(0x99000000);
        }
    }

    public void showTrans(boolean isShow) {
        if (isShow) {
            tvContent_cn.setVisibility(VISIBLE);
        } else {
            // GONE removes the translation from the layout instead of only hiding it.
            tvContent_cn.setVisibility(GONE);
        }
    }
}
