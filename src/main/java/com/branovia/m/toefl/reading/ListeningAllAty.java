/*
 * Shows one listening item's title and content, plays its audio with a seek bar, and hands the
 * same data on to the exercise screen. When the user is not logged in, onCreate sends them to
 * login and finishes. Otherwise it takes the data from a "controlData" parcelable extra, or, when
 * a "URL" extra is present, from a server request whose result is marked module "3" and
 * non-testing. Player status callbacks start and stop a handler loop that polls duration and
 * position every 600 ms. The seek listener is attached only while audio is playing, and pausing
 * the activity stops playback.
 */
package com.branovia.m.toefl.reading;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.branovia.m.toefl.R;
import com.branovia.m.toefl.global.BaseActivity;
import com.branovia.m.toefl.global.utils.QNet;
import com.branovia.m.toefl.global.utils.UserModle;
import com.branovia.m.toefl.login.LoginAty;

public class ListeningAllAty extends BaseActivity {
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.played)
    TextView played;
    @Bind(R.id.duration)
    TextView duration;
    @Bind(R.id.progress)
    SeekBar progress;
    @Bind(R.id.start)
    TextView start;
    @Bind(R.id.indicator)
    ImageView indicator;

    /**
     * Every screen read uses data.get(currPosition), so currPosition must be a valid index into
     * data.
     */
    ExerciseNeededInfo info;
    AudioPlayerHelper playerHelper;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // finish() removes this screen, so going back from login does not return here.
        if (UserModle.getInstance(this).isLogin() == false) {
            Intent intent = new Intent(this, LoginAty.class);
            startActivity(intent);
            finish();
        } else {
            setContentView(R.layout.activity_reading_listening_all);

            ButterKnife.bind(this);

            // Created before any data arrives, so the indicator click and onPause always find a
            // helper when the user is logged in.
            playerHelper = new AudioPlayerHelper();
            playerHelper.setPlayerStatusInterface(playStatusListener);

            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            String URL = getIntent().getStringExtra("URL");
            // If the extra is also missing, info stays null and setData2View does nothing, leaving
            // the buttons without listeners.
            if (TextUtils.isEmpty(URL)) {
                info = getIntent().getParcelableExtra("controlData");
                setData2View();
            } else {
                getDataFromServer(URL);
            }
        }
    }

    private void getDataFromServer(String URL) {
        // Only a success listener is passed; the parsed result replaces info and then fills the
        // views.
        QNet.gsonR(2, URL, ExerciseNeededInfo.class,
                new QNet.SuccessListener<ExerciseNeededInfo>() {
                    @Override
                    public void onSuccess(ExerciseNeededInfo result) {
                        info = result;
                        // These fields are set here because the same object is later passed
                        // unchanged to ExerciseAty.
                        info.moduleType = "3";
                        info.isTestingMode = false;

                        setData2View();
                    }
                });
    }

    private void setData2View() {
        if (info != null) {
            getSupportActionBar().setTitle(info.data.get(info.currPosition).title);
            title.setText(info.data.get(info.currPosition).content);

            // Listeners are attached only after data exists, so start and indicator clicks before
            // that do nothing.
            addListener();
        }
    }

    private void addListener() {
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the current info on and finishes, so back from the exercise does not
                // return to this screen.
                Intent intent = new Intent(ListeningAllAty.this, ExerciseAty.class);
                intent.putExtra("controlData", info);
                startActivity(intent);
                finish();
            }
        });
        indicator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles playback; startPlaying triggers onStartPlaying/started, and stopPlaying
                // is followed by onStop, which resets the button image.
                if (playerHelper.isPlaying()) {
                    playerHelper.stopPlaying();
                } else {
                    playerHelper.startPlaying(1,
                            info.data.get(info.currPosition).pageUrl);
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Maps the toolbar's up arrow to the same behaviour as the back key.
        if (item.getItemId() == android.R.id.home) {
            ListeningAllAty.this.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Formats t as mm:ss by treating it as seconds, e.g. 125 gives "02:05"; minutes are not
     * capped, so 3725 gives "62:05".
     */
    private String transToTimer(int t) {
        int second = t % 60;
        int minute = t / 60;

        return (minute < 10 ? "0" + minute : "" + minute) + ":" +
                (second < 10 ? "0" + second : "" + second);
    }

    ///////////////////////////////音频控制///////////////////////
    private SeekBar.OnSeekBarChangeListener onSeekProgressChangedListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Fires for user drags and for the programmatic setProgress calls made by the polling
            // runnable.
            played.setText(transToTimer(progress));
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Seeks only when the touch ends, so a drag does not seek at every intermediate value.
            playerHelper.seekTo(seekBar.getProgress());
            played.setText(transToTimer(seekBar.getProgress()));
        }
    };

    /**
     * Controls whether progressQueryRunnable reschedules itself; started sets it, and error,
     * completion and stop clear it.
     */
    private boolean shouldQueryProgress = false;
    private Handler handler = new Handler();
    private Runnable progressQueryRunnable = new Runnable() {
        @Override
        public void run() {
            // Negative values are skipped, leaving the previous labels and seek bar range
            // unchanged.
            int totalDuration = playerHelper.getDuration();
            if (totalDuration > -1) {
                duration.setText(transToTimer(totalDuration));
                // The max is reset on every tick, so the bar's range follows whatever duration the
                // helper currently reports.
                progress.setMax(totalDuration);
            }
            int position = playerHelper.getCurrentPosition();
            if (position > -1 ) {
                played.setText(transToTimer(position));
                progress.setProgress(position);
            }

            // Once the flag is false, the chain ends after the run already posted.
            if (shouldQueryProgress)
                handler.postDelayed(this, 600);
        }
    };

    private AudioPlayerHelper.PlayerStatusInterface playStatusListener = new AudioPlayerHelper.PlayerStatusInterface() {
        @Override
        public void onStartPlaying(MediaPlayer mediaPlayer) {
            // Shows the stop image and resets the bar before the polling loop starts.
            indicator.setBackgroundResource(R.drawable.stop_btn);
            progress.setProgress(0);
        }

        @Override
        public void started(MediaPlayer mediaPlayer) {
            // Starts polling immediately and only now lets seek-bar drags reach the player.
            shouldQueryProgress = true;
            handler.post(progressQueryRunnable);
            progress.setOnSeekBarChangeListener(onSeekProgressChangedListener);
        }

        @Override
        public boolean onInfo(MediaPlayer mediaPlayer, int i, int i1) {
            return false;
        }

        @Override
        public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
            // Stops the polling loop and detaches seeking; returning false leaves error handling
            // to the MediaPlayer defaults.
            shouldQueryProgress = false;
            progress.setOnSeekBarChangeListener(null);
            return false;
        }

        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            shouldQueryProgress = false;
            indicator.setBackgroundResource(R.drawable.play_btn);
            // Snaps the elapsed label and the bar to the end, since the last poll may have run up
            // to 600 ms earlier.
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
    protected void onPause() {
        super.onPause();
        // The null check covers the not-logged-in path, where onCreate finishes before creating
        // the helper.
        if (playerHelper != null && playerHelper.isPlaying()) {
            playerHelper.stopPlaying();
        }
    }
}
