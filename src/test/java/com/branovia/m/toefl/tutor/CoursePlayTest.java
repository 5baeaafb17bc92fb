/*
 * Robolectric tests of on-demand course playback. Each test signs in against the server started in
 * setUp, sets the active network type, opens a course detail screen by id and taps its play image.
 * Helpers read the private mPlayer by reflection, so the tests can check the shadow MediaPlayer's
 * state and data source. playing() waits for playback, then checks the media URL and that the
 * progress bar is hidden. The tests cover trial playback, playback gated on receiving a free
 * course, the watch log written on leaving and uploaded by the next start-up screen, swipe
 * gestures for brightness and volume, and the mobile-data prompt.
 */
package com.branovia.m.toefl.tutor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.branovia.m.toefl.R;
import com.branovia.m.toefl.global.TOEFLApplication;
import com.branovia.m.toefl.index.StartupHomePageAty;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;

import standin.StandInServer;

import static com.branovia.m.toefl.AppTestSupport.launch;
import static com.branovia.m.toefl.AppTestSupport.login;
import static com.branovia.m.toefl.AppTestSupport.screenText;
import static com.branovia.m.toefl.AppTestSupport.startServer;
import static com.branovia.m.toefl.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CoursePlayTest {
    /**
     * Prefix that playing() joins with a file name to form the data source the player must hold;
     * for example "c1-try.mp4" becomes MEDIA + "c1-try.mp4".
     */
    private static final String MEDIA = "https://v.coursehub.example/media/";

    /**
     * Every test starts the server and signs in before any screen opens, so course screens load
     * for a logged-in user.
     */
    @Before
    public void setUp() {
        startServer();
        login();
    }

    /**
     * Makes the shadow ConnectivityManager report a connected network of the given type;
     * TYPE_MOBILE is what brings up the data prompt in the last test.
     */
    private static void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /**
     * Launches the course item screen directly with this id's detail URL. It returns only after
     * the screen text contains 老师 (teacher), which is taken as the sign that the detail has
     * loaded.
     */
    private static Activity course(String id) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OndemandCourseItemAty.class);
        intent.putExtra(OndemandCourseItemAty.URLADDR, "https://v.studysite.example/apicourse/detail?id=" + id);
        Activity a = launch(intent);
        assertTrue(waitUntil(() -> screenText(a).contains("老师")));
        return a;
    }

    /**
     * The player is only reachable through the private mPlayer field; if the field is renamed,
     * getDeclaredField throws NoSuchFieldException and every playback test fails.
     */
    private static MediaPlayer player(Activity a) throws Exception {
        Field f = OndemandCourseItemAty.class.getDeclaredField("mPlayer");
        f.setAccessible(true);
        return (MediaPlayer) f.get(a);
    }

    /**
     * Waits until the player reports isPlaying. It then checks that the shadow data source equals
     * MEDIA plus source and that the loading progress bar is GONE, and returns the same activity.
     */
    private static Activity playing(Activity a, String source) throws Exception {
        assertTrue(waitUntil(() -> {
            try {
                return player(a).isPlaying();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }));
        assertEquals(DataSource.toDataSource(MEDIA + source), shadowOf(player(a)).getDataSource());
        assertEquals(View.GONE, a.findViewById(R.id.pb_ondemand_course_aty).getVisibility());
        return a;
    }

    @Test
    public void playsTheTrialOfACourseToBuy() throws Exception {
        // Course 1 must be bought, so a play tap toasts 正在播放试看 (playing the trial) and plays the
        // trial file c1-try.mp4.
        network(ConnectivityManager.TYPE_WIFI);
        Activity trial = course("1");
        trial.findViewById(R.id.iv_ondemand_course_aty).performClick();
        assertEquals("正在播放试看", ShadowToast.getTextOfLatestToast());
        playing(trial, "c1-try.mp4");
    }

    @Test
    public void aFreeCoursePlaysOnlyOnceReceived() throws Exception {
        network(ConnectivityManager.TYPE_WIFI);
        Activity a = course("3");
        a.findViewById(R.id.iv_ondemand_course_aty).performClick();
        // Before the course is received, a play tap only toasts a request to receive or buy it
        // first, and the player stays idle.
        assertEquals("请先领取或购买课程", ShadowToast.getTextOfLatestToast());
        assertFalse(player(a).isPlaying());
        TextView btn = a.findViewById(R.id.tv_ondemand_course_item_btn);
        // Drains queued main-looper tasks before the receive button is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        btn.performClick();
        // The first click receives the course, and the button turning to 开始学习 (start learning)
        // marks success. The second click on the same button then starts c3-1.mp4.
        assertTrue(waitUntil(() -> "开始学习".equals(btn.getText().toString())));
        btn.performClick();
        playing(a, "c3-1.mp4");
    }

    @Test
    public void leavingAfterWatchingWritesTheWatchLogThatTheNextStartUploads() throws Exception {
        network(ConnectivityManager.TYPE_WIFI);
        // Deleting the log file first ensures that what is read later was written during this
        // test.
        File log = new File(Environment.getExternalStorageDirectory(), "appvendor/tmp/watchlog");
        log.delete();
        Activity a = course("1");
        a.findViewById(R.id.iv_ondemand_course_aty).performClick();
        playing(a, "c1-try.mp4");
        // Lets at least 3.5 s of wall-clock time pass while playing, then advances the main looper
        // by 5 s, before leaving with back.
        long until = System.currentTimeMillis() + 3500;
        assertTrue(waitUntil(() -> System.currentTimeMillis() > until));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        a.onBackPressed();
        assertTrue(a.isFinishing());
        String written = new String(Files.readAllBytes(log.toPath()), "UTF-8");
        // Expected record: any prefix, a '|', then 1001,100,1, four numeric fields, 25 lowercase
        // hex digits and one last field ending in ';'.
        assertTrue(written, written.matches("[^|]*\\|1001,100,1,\\d+,\\d+,\\d+,\\d+,[0-9a-f]{25},[^,;]*;"));

        // Sets the versionName-prefixed SP_FIRST_RUN flag to false in the app preferences before
        // the start-up screen is built.
        RuntimeEnvironment.getApplication().getSharedPreferences(TOEFLApplication.SP, Context.MODE_PRIVATE).edit()
                .putBoolean(TOEFLApplication.versionName + "SP_FIRST_RUN", false).commit();
        StartupHomePageAty splash = Robolectric.buildActivity(StartupHomePageAty.class).setup().get();
        // The start-up screen must upload the log and delete the file. After the deletion, the
        // server is expected to have received exactly the text read above as the log parameter.
        assertTrue(waitUntil(() -> !log.exists()));
        assertTrue(StandInServer.received().contains("POST /watchlog/add/ {log=" + written + "}"));
        splash.onBackPressed();
    }

    @Test
    public void swipesOnTheVideoSetBrightnessOnTheLeftAndVolumeOnTheRight() throws Exception {
        network(ConnectivityManager.TYPE_WIFI);
        Activity a = course("1");
        a.findViewById(R.id.iv_ondemand_course_aty).performClick();
        playing(a, "c1-try.mp4");
        View video = a.findViewById(R.id.fl_ondemand_course_aty);
        int width = a.getResources().getDisplayMetrics().widthPixels;
        TextView indicator = a.findViewById(R.id.tv_media_player_indicator);
        // A drag down (y 100 to 160) near the left edge must set the window brightness to a value
        // from 0 up to, but not including, 1.
        swipe(video, 10, 100, 160);
        float light = a.getWindow().getAttributes().screenBrightness;
        assertTrue(light >= 0 && light < 1);
        // The indicator shows brightness as a percent: the value is scaled to 0..255, rounded,
        // multiplied by 0.3921 and rounded up. For example, 0.5 gives 128, and 128 × 0.3921 =
        // 50.19 is shown as 51%.
        assertEquals((int) Math.ceil(Math.round(light * 255) * 0.3921) + "%", indicator.getText().toString());

        AudioManager audio = (AudioManager) a.getSystemService(Context.AUDIO_SERVICE);
        int before = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        // A drag up (y 160 to 100) near the right edge must raise the music stream volume.
        swipe(video, width - 10, 160, 100);
        int after = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        assertTrue(after > before);
        // The volume percent uses integer division: current × 100 / max, so 8 of 15 gives 800 / 15
        // = 53%.
        assertEquals(after * 100 / audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) + "%", indicator.getText().toString());
    }

    /**
     * Sends a down, one move and an up at the same x, 50 ms apart, straight to the view. x picks
     * the side of the screen and the sign of toY − fromY picks the direction.
     */
    private static void swipe(View v, float x, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, toY, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, toY, 0));
    }

    @Test
    public void offWifiTheDataPromptComesBeforePlaying() throws Exception {
        // On mobile data, the play tap first shows the 流量提醒 (data usage) dialog and sets no data
        // source. Clicking the negative button is what lets the trial start.
        network(ConnectivityManager.TYPE_MOBILE);
        Activity a = course("1");
        a.findViewById(R.id.iv_ondemand_course_aty).performClick();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("流量提醒", shadowOf(prompt).getTitle().toString());
        assertEquals("你现在没有WiFi，是否使用流量观看？", shadowOf(prompt).getMessage().toString());
        assertNull(shadowOf(player(a)).getDataSource());
        prompt.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        playing(a, "c1-try.mp4");
    }
}
