/*
 * Shows a writing task's reading passage with an audio player and a button that moves on to the
 * writing screen. onCreate registers this activity as the callback of a WritingInfoPresenter built
 * from the "URL" extra; onSuccess stores the returned WritingAllInfo, and drawView fills in the
 * title and passage and sets the click handlers. Playback goes through an AudioPlayerHelper whose
 * status callbacks switch the play/stop icon, start or stop a 600 ms polling loop on the
 * activity's Handler, and attach the seek-bar listener only once playback has started. When the
 * writing screen finishes with result 123, this one finishes too.
 */
package com.branovia.m.toefl.writing;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.branovia.m.toefl.R;
import com.branovia.m.toefl.global.BaseActivity;
import com.branovia.m.toefl.reading.AudioPlayerHelper;

public class WritingAllAty extends BaseActivity implements WritingInfoPresenter.WritingInfoPresenterCallBack{

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.tvReading)
    TextView tvReading;
    @Bind(R.id.indicator)
    ImageView indicator;
    @Bind(R.id.played)
    TextView played;
    @Bind(R.id.progress)
    SeekBar progress;
    @Bind(R.id.duration)
    TextView duration;
    @Bind(R.id.next_tv)
    TextView nextTv;

    WritingAllInfo info;
    AudioPlayerHelper playerHelper;

    /**
     * Attached in started and removed in onError, onCompletion and onStop, so a drag can only seek
     * while playback is running.
     */
    private SeekBar.OnSeekBarChangeListener onSeekProgressChangedListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Also fires for the runnable's setProgress calls, so the played label follows the bar
            // whether it is moved by hand or by polling.
            played.setText(transToTimer(progress));
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // do nothing
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Seeks once, on release, rather than at every step of the drag.
            playerHelper.seekTo(seekBar.getProgress());
            played.setText(transToTimer(seekBar.getProgress()));
        }
    };

    /**
     * Set by started and cleared by onError, onCompletion and onStop; the runnable reposts itself
     * only while this is true, so clearing it ends polling after at most one more run.
     */
    private boolean shouldQueryProgress = false;
    private Handler handler = new Handler();
    private Runnable progressQueryRunnable = new Runnable() {
        @Override
        public void run() {
            int totalDuration = playerHelper.getDuration();
            // Negative readings are skipped, which leaves the previous labels and bar range
            // unchanged.
            if(totalDuration > -1) {
                duration.setText(transToTimer(totalDuration));
                progress.setMax(totalDuration);
            }
            int position = playerHelper.getCurrentPosition();
            if(position > -1) {
                played.setText(transToTimer(position));
                progress.setProgress(position);
            }
            if(shouldQueryProgress) {
                handler.postDelayed(this, 600);
            }
        }
    };

    private AudioPlayerHelper.PlayerStatusInterface playStatusListener = new AudioPlayerHelper.PlayerStatusInterface() {

        @Override
        public void onStartPlaying(MediaPlayer mediaPlayer) {
            indicator.setBackgroundResource(R.drawable.stop_btn);
            progress.setProgress(0);
        }

        @Override
        public void started(MediaPlayer mediaPlyer) {
            shouldQueryProgress = true;
            // post runs the first update on the next message-loop pass; after that, the runnable's
            // own 600 ms repost keeps it going.
            handler.post(progressQueryRunnable);
            progress.setOnSeekBarChangeListener(onSeekProgressChangedListener);
        }

        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            return false;
        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            shouldQueryProgress = false;
            progress.setOnSeekBarChangeListener(null);
            return false;
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            shouldQueryProgress = false;
            indicator.setBackgroundResource(R.drawable.play_btn);
            // Copies the duration label and fills the bar, so the end state shows full length even
            // if the last poll ran a little earlier.
            played.setText(duration.getText().toString());
            progress.setProgress(progress.getMax());
            progress.setOnSeekBarChangeListener(null);
        }

        @Override
        public void onStop(MediaPlayer mediaPlayer) {
            shouldQueryProgress = false;
            indicator.setBackgroundResource(R.drawable.play_btn);
            progress.setOnSeekBarChangeListener(null);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_writing_all);
        ButterKnife.bind(this);

        // The listener has to be in place before any playback, because it drives the icon, the
        // polling and the seek listener.
        playerHelper = new AudioPlayerHelper();
        playerHelper.setPlayerStatusInterface(playStatusListener);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Until onSuccess arrives, info is null and the indicator and next buttons have no click
        // handlers.
        WritingInfoPresenter writingInfoPresenter = new WritingInfoPresenter(getIntent().getStringExtra("URL"));
        writingInfoPresenter.setWritingInfoPresenterCallBack(this);
    }

    private void drawView() {
        getSupportActionBar().setTitle(info.getTitle());

        tvReading.setText(Html.fromHtml(info.getData().getReading()));

        indicator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap while playing stops the helper; any other tap asks it to play the task's
                // audio.
                if(playerHelper.isPlaying()){
                    playerHelper.stopPlaying();
                }else{
                    playerHelper.startPlaying(1,info.getData().getAudio());
                }
            }
        });

        nextTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the same URL on and uses WritingAty.RequestCode, so onActivityResult can
                // recognise the result from this screen.
                Intent intent = new Intent(WritingAllAty.this,WritingAty.class);
                intent.putExtra("URL",getIntent().getStringExtra("URL"));
                startActivityForResult(intent,WritingAty.RequestCode);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home){
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Splits t into whole groups of 60 and a remainder, each padded to two digits. For example,
     * 125 gives minute 2 and second 5, so "02:05"; minutes are not capped, so 6000 gives "100:00".
     */
    private String transToTimer(int t) {
        int second = t % 60;
        int minute = t / 60;
        return (minute < 10 ? "0" + minute : "" + minute) + ":" +
                (second < 10 ? "0" + second : "" + second);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops audio when the screen leaves the foreground, but only if it is playing.
        if(playerHelper.isPlaying()){
            playerHelper.stopPlaying();
        }
    }

    @Override
    public void onSuccess(WritingAllInfo writingInfo) {
        info = writingInfo;
        drawView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // WritingAty sets 123 after its model-essay screen returns 123, so both screens close
        // together.
        if (requestCode==WritingAty.RequestCode&&resultCode==123){
            finish();
        }
    }
}
