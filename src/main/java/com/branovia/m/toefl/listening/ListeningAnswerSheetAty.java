/*
 * Shows a web page with a question's answers next to controls for the shared main player. The
 * right title button calls script functions in the page to show or hide answers, tracked by
 * showAnswer. A seek bar measured in milliseconds follows the player through a Handler message
 * that reposts itself every 100 ms while playing. A drag by the user posts a seek message that
 * jumps, starts playback and restarts that loop. The player must already exist in PlayerManager
 * before onCreate, which reads its duration.
 */
package com.branovia.m.toefl.listening;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;

import com.branovia.m.toefl.R;
import com.branovia.m.toefl.global.BaseActivity;

import java.util.Formatter;
import java.util.Locale;

public class ListeningAnswerSheetAty extends BaseActivity {
    @Bind(R.id.generalaty_middle)
    TextView generalatyMiddle;
    @Bind(R.id.generalaty_right)
    TextView generalatyRight;
    @Bind(R.id.cnTitle)
    TextView cnTitle;
    @Bind(R.id.cnIntro)
    TextView cnIntro;
    @Bind(R.id.webView)
    WebView webView;
    /**
     * True while the page shows answers; each tap flips it along with the button text and the
     * script function called.
     */
    private boolean showAnswer = false;


    @Override
    protected int getLayoutResource() {
        return R.layout.activity_listening_answer;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        generalatyRight.setText("显示答案");
        generalatyRight.setOnClickListener(onClickListener);
        generalatyMiddle.setText(getIntent().getStringExtra("title"));

        // Script must be on, since the answer toggle works by loading javascript: URLs that call
        // functions defined by the loaded page.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(getIntent().getStringExtra("URL"));

        sbProgress.setOnSeekBarChangeListener(onSeekBarChangeListener);
        // The formatter is static and writes into this builder, so both must exist before
        // stringForTime runs a few lines below.
        mFormatBuilder = new StringBuilder();
        mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
        tvCurrPos.setText("00:00");
        int duration = (int) PlayerManager.getMainPlayer().getDuration();
        // The bar's maximum is the duration in milliseconds, so a progress value can be passed
        // straight to seekTo.
        sbProgress.setMax(duration);
        PlayerManager.getMainPlayer().seekTo(0);
        tvDuration.setText(" / " + stringForTime(duration));
        tvInd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPlaying) {
                    stopMainPlaying();
                } else {
                    startMainPlaying();
                }
            }
        });


    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (showAnswer) {
                generalatyRight.setText("显示答案");
                webView.loadUrl("javascript:hiddenAnswer()");
                showAnswer = false;
            } else {
                generalatyRight.setText("隐藏答案");
                webView.loadUrl("javascript:showAnswer()");
                showAnswer = true;
            }
        }
    };

    //    Below: Player Related Start

    @Bind(R.id.tvCurrPos)
    TextView tvCurrPos;
    @Bind(R.id.sbProgress)
    SeekBar sbProgress;
    @Bind(R.id.tvDuration)
    TextView tvDuration;
    @Bind(R.id.tvInd)
    TextView tvInd;
    private boolean isPlaying = false;
    private SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only drags by the user seek; setProgress from the update loop also fires this
            // callback, and seeking on it would restart playback every 100 ms.
            if (fromUser) {
                handler.obtainMessage(MSG_PLAYER_SEEK, progress).sendToTarget();
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

    private static StringBuilder mFormatBuilder;
    private static Formatter mFormatter;

    /**
     * 将毫秒时间转换为 h:mm:ss 或 mm:ss 的字符串形式
     *
     * @param timeMs 毫秒数
     * @return "h:mm:ss" 或 "mm:ss" 的字符串形式
     */
    public static String stringForTime(int timeMs) {
        // Example: 3725000 ms gives 3725 s, so 5 seconds, 2 minutes and 1 hour, formatted as
        // 1:02:05; 65000 ms has no hours and gives 01:05.
        int totalSeconds = timeMs / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        // The Formatter appends to the shared builder, so clearing it first keeps earlier results
        // out of this one.
        mFormatBuilder.setLength(0);
        return hours > 0 ? mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString()
                : mFormatter.format("%02d:%02d", minutes, seconds).toString();
    }

    public static final int MSG_PROGRESS_UPDATE = 45;
    public static final int MSG_PLAYER_SEEK = 47;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_PROGRESS_UPDATE:
                    int position = (int) PlayerManager.getMainPlayer().getCurrentPosition();
                    tvCurrPos.setText(stringForTime(position));
                    sbProgress.setProgress(position);
                    // Reposting itself keeps the loop going until removeMessages cancels it.
                    sendMessageDelayed(obtainMessage(MSG_PROGRESS_UPDATE), 100);
                    break;
                case MSG_PLAYER_SEEK:
                    int pos = (int) msg.obj;
                    PlayerManager.getMainPlayer().seekTo(pos);
                    PlayerManager.getMainPlayer().start();
                    isPlaying = true;
                    tvInd.setBackgroundResource(R.drawable.listen_zhenti_stop_btn);
                    // Pending updates are dropped before one is sent, so a seek during playback
                    // leaves a single update loop instead of two.
                    handler.removeMessages(MSG_PROGRESS_UPDATE);
                    handler.sendEmptyMessage(MSG_PROGRESS_UPDATE);
                    break;
            }
        }
    };

    private void startMainPlaying() {
        PlayerManager.getMainPlayer().start();
        isPlaying = true;
        tvInd.setBackgroundResource(R.drawable.listen_zhenti_stop_btn);
        handler.sendEmptyMessage(MSG_PROGRESS_UPDATE);
    }

    private void stopMainPlaying() {
        // Cancelling the loop first leaves the seek bar and time label at the paused position.
        handler.removeMessages(MSG_PROGRESS_UPDATE);
        PlayerManager.getMainPlayer().pause();
        tvInd.setBackgroundResource(R.drawable.listen_zhenti_play_btn);
        isPlaying = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen pauses the player and its update loop.
        stopMainPlaying();
    }

    //    Above: Player Related End
    public ListeningAnswerSheetAty() {
    }


}
