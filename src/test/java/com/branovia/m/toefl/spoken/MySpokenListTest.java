/*
 * Tests the list of the user's own spoken recordings. With a login, it shows rows for each answer,
 * and playing one animates its bubble until playback ends. Without a login, the list gets no
 * adapter and an empty message is shown. setUp registers one audio source with Robolectric's
 * ShadowMediaPlayer so that MediaPlayer can prepare and complete it.
 */
package com.branovia.m.toefl.spoken;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.branovia.m.toefl.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import standin.StandInServer;

import static com.branovia.m.toefl.AppTestSupport.launch;
import static com.branovia.m.toefl.AppTestSupport.login;
import static com.branovia.m.toefl.AppTestSupport.screenText;
import static com.branovia.m.toefl.AppTestSupport.startServer;
import static com.branovia.m.toefl.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MySpokenListTest {
    @Before
    public void setUp() {
        startServer();
        // MediaInfo(500, 0) gives a 500 ms duration and no preparation delay. Without a registered
        // entry, ShadowMediaPlayer fails when that data source is set.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://v.audio.example/my/9001.mp3"), new ShadowMediaPlayer.MediaInfo(500, 0));
    }

    private static MySpokenList open() throws Exception {
        return launch(new Intent(RuntimeEnvironment.getApplication(), MySpokenList.class));
    }

    @Test
    public void listsMyAnswersAndPlaysOne() throws Exception {
        login();
        MySpokenList screen = open();
        ListView list = screen.findViewById(R.id.lv_my_spoken_list);
        assertTrue(waitUntil(() -> list.getAdapter() != null));
        // Robolectric runs no real layout pass for a ListView, so populateItems creates the child
        // views that getChildAt and screenText need.
        shadowOf(list).populateItems();
        String shown = screenText(screen);
        // Each expected string spans several text views of one row, in their on-screen order.
        assertTrue(shown, shown.contains("40''\nDo you prefer studying alone or in groups?\n"));
        assertTrue(shown, shown.contains("12''\n+1\n2\nLily, Tom\nDescribe a teacher who influenced you.\n"));

        View row = list.getChildAt(1);
        View bubble = row.findViewById(R.id.v_spoken_bubble_anim);
        row.findViewById(R.id.holderOfBubble).performClick();
        // Right after the click the bubble background is an AnimationDrawable. Once the 500 ms
        // clip completes it must be replaced, which the next wait checks.
        assertTrue(bubble.getBackground() instanceof AnimationDrawable);
        assertTrue(waitUntil(() -> !(bubble.getBackground() instanceof AnimationDrawable)));
    }

    @Test
    public void loggedOutShowsTheEmptyMessage() throws Exception {
        MySpokenList screen = open();
        assertTrue(waitUntil(() -> StandInServer.received().stream().anyMatch(s -> s.contains("/apiforecast/myAudio"))));
        // With no adapter ever set there is no event to wait for. The loop runs the main looper
        // for 20 × 25 ms = 500 ms of simulated and real time, giving a late response a chance to
        // bind before the asserts.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            Thread.sleep(25);
        }
        assertNull(((ListView) screen.findViewById(R.id.lv_my_spoken_list)).getAdapter());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tvMsg).getVisibility());
        assertTrue(screenText(screen).contains("还没有口语录音"));
    }
}
