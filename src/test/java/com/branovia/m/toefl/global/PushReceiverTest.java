/*
 * Robolectric tests for PushReceiver.onReceive, driven with Intents carrying an action code.
 * Action 10001 with a UTF-8 JSON payload posts a notification; action 10002 with a clientid stores
 * it through TOEFLApplication. The notification's content PendingIntent must end with the screen
 * that product type 2007 routes to, carrying the payload url. tearDown clears the stored client id
 * so it does not leak into later tests.
 */
package com.branovia.m.toefl.global;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.branovia.m.toefl.ondemand.onDemandListAty;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.nio.charset.StandardCharsets;

import static com.branovia.m.toefl.AppTestSupport.startServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest {
    private Context app;
    /**
     * Shadow of the system NotificationManager, from which posted notifications are read back.
     */
    private ShadowNotificationManager notices;

    @Before
    public void setUp() {
        startServer();
        app = RuntimeEnvironment.getApplication();
        notices = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @After
    public void tearDown() {
        TOEFLApplication.setCid(null);
    }

    /**
     * Builds a payload with a fixed product type, title, content and url; only the version varies,
     * which isolates the version check.
     */
    private void push(String version) {
        String json = "{\"product_type\":\"2007\",\"title\":\"直播提醒\",\"content\":\"托福写作课开始了\","
                + "\"url\":\"https://v.coursehub.example/apicourse/toefl\",\"version\":\"" + version + "\"}";
        new PushReceiver().onReceive(app, new Intent().putExtra("action", 10001).putExtra("payload", json.getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void aNoticeOpensItsRoutedScreenAndTheClientIdIsKept() {
        push("1.0");
        Notification n = notices.getNotification(0);
        assertEquals("直播提醒", shadowOf(n).getContentTitle().toString());
        assertEquals("托福写作课开始了", shadowOf(n).getContentText().toString());
        // The PendingIntent may hold several Intents, and the last one is the screen actually
        // opened, so only that one is checked.
        Intent[] opens = shadowOf(n.contentIntent).getSavedIntents();
        Intent target = opens[opens.length - 1];
        assertEquals(onDemandListAty.class.getName(), target.getComponent().getClassName());
        assertEquals("https://v.coursehub.example/apicourse/toefl", target.getStringExtra("URL"));
        new PushReceiver().onReceive(app, new Intent().putExtra("action", 10002).putExtra("clientid", "cid-42"));
        assertEquals("cid-42", TOEFLApplication.getCid());
    }

    @Test
    public void aNoticeForANewerVersionIsDropped() {
        // A payload with version 9.9 must post nothing at all.
        push("9.9");
        assertTrue(notices.getAllNotifications().isEmpty());
    }
}
