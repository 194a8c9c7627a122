/*
 * Feeds push messages to the messaging service and checks what lands in the notification tray.
 * Messages go in either through a messaging-event intent, as the push host delivers them, or by
 * calling onMessageReceived directly. A local HTTP server hands out a real PNG, so the picture
 * style can be tested against both a working image and a missing one. The notification manager
 * singleton is reset before each test so it binds to that test's context. The tests count the
 * posted notifications, group summaries included, to check grouping.
 */
package com.ixtavik.gold.rate.india.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.ixtavik.gold.rate.india.R;
import com.ixtavik.gold.rate.india.TestSupport;
import com.ixtavik.gold.rate.india.activity.SplashActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {
    ServiceController<MyFirebaseMessagingService> service;
    NotificationManager manager;
    HttpServer images;

    @Before
    public void setUp() throws Exception {
        // The notification manager keeps the first context of the process; each test is a new one.
        Field instance = MyAppsNotificationManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // A real PNG from the app's drawables, so the service has valid image data to decode.
        byte[] png = Files.readAllBytes(Path.of("src/main/res/drawable/logonew.png"));
        // Port 0 lets the system pick a free port, and image() reads it back to build the address.
        images = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Only /news.png has a handler; any other path, such as missing.png, gets the server's
        // 404.
        images.createContext("/news.png", exchange -> {
            exchange.sendResponseHeaders(200, png.length);
            exchange.getResponseBody().write(png);
            exchange.close();
        });
        images.start();
        manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The first test reads the notification channel before any message, so the channel exists
        // once this create has run.
        service = Robolectric.buildService(MyFirebaseMessagingService.class).create();
    }

    @After
    public void tearDown() {
        images.stop(0);
    }

    private String image(String name) {
        return "http://127.0.0.1:" + images.getAddress().getPort() + "/" + name;
    }

    /** Hands the service a message as the push host does, and waits for the tray to hold count. */
    private List<Notification> push(String title, String body, String image, int count) throws Exception {
        Bundle extras = new Bundle();
        extras.putString("from", "/topics/rates");
        extras.putString("notification.title", title);
        extras.putString("notification.body", body);
        if (image != null) {
            extras.putString("notification.image", image);
        }
        // Starting the service with the messaging-event action sends the extras through the
        // library's own dispatch, unlike the direct onMessageReceived calls further down.
        service.withIntent(new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT).putExtras(extras)).startCommand(0, 1);
        // Posting can happen after the start call returns, so the tray is polled. The count is a
        // minimum because group summaries are counted too.
        TestSupport.waitFor(() -> shadowOf(manager).getAllNotifications().size() >= count);
        return shadowOf(manager).getAllNotifications();
    }

    @Test
    public void aMessageIsPostedAndItsTapLaunchesTheSplash() throws Exception {
        NotificationChannel channel = manager.getNotificationChannel("gold_channel");
        assertEquals("Gold rate news", channel.getName());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.CHANNEL_DESCRIPTION), channel.getDescription());
        // With no image the text style is used, and the title and body come straight from the
        // notification keys.
        Notification notification = push("Gold up", "22K is Rs.6035 today", null, 1).get(0);
        assertEquals("Gold up", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("22K is Rs.6035 today", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("gold_channel", notification.getChannelId());
        // The intent behind the tap is the launcher intent for the splash, so a tap starts the app
        // as the home screen would.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(Intent.ACTION_MAIN, tap.getAction());
        assertTrue(tap.hasCategory(Intent.CATEGORY_LAUNCHER));
    }

    @Test
    public void aPictureIsShownWhenTheImageDownloadsAndTextWhenItFails() throws Exception {
        Notification picture = push("Silver", "New low", image("news.png"), 1).get(0);
        assertNotNull(picture.extras.get(Notification.EXTRA_PICTURE));
        Notification text = null;
        // Three notifications: the earlier picture, this message, and the group summary that a
        // second notification brings.
        for (Notification n : push("Gold", "New high", image("missing.png"), 3)) {
            // Matched by title, so the tray order is not relied on; the last match wins.
            if ("Gold".equals(n.extras.getString(Notification.EXTRA_TITLE))) {
                text = n;
            }
        }
        // The 404 leaves no picture, so the message falls back to text instead of being dropped.
        assertNull(text.extras.get(Notification.EXTRA_PICTURE));
    }

    private int summaries() {
        int count = 0;
        for (Notification n : shadowOf(manager).getAllNotifications()) {
            // Group summaries are told apart by their flag.
            if ((n.flags & Notification.FLAG_GROUP_SUMMARY) != 0) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void twoNotificationsBringOneGroupSummary() throws Exception {
        push("One", "first", null, 1);
        assertEquals(0, summaries());
        // The second message adds itself and a summary, three in all. The third adds just one
        // more, so the summary is updated rather than posted again.
        push("Two", "second", null, 3);
        assertEquals(1, summaries());
        push("Three", "third", null, 4);
        assertEquals(1, summaries());
    }

    @Test
    public void aMessageWithDataAndANotificationIsPostedOnce() {
        Bundle both = new Bundle();
        both.putString("from", "/topics/rates");
        both.putString("notification.title", "Both parts");
        both.putString("notification.body", "Rates changed");
        both.putString("city", "Chennai");
        // The counts below are read right after this direct call, with no wait.
        service.get().onMessageReceived(new RemoteMessage(both));
        int posted = 0;
        for (Notification n : shadowOf(manager).getAllNotifications()) {
            if ("Both parts".equals(n.extras.getString(Notification.EXTRA_TITLE))) {
                posted++;
            }
        }
        // A message with both data and notification parts yields one notification, not one per
        // part, and a single notification needs no summary.
        assertEquals(1, posted);
        assertEquals(0, summaries());
    }

    @Test
    public void aDataOnlyMessagePostsNothingAndATokenIsLogged() throws Exception {
        Bundle data = new Bundle();
        data.putString("from", "/topics/rates");
        data.putString("city", "Chennai");
        // Only data keys, with no notification title or body.
        service.get().onMessageReceived(new RemoteMessage(data));
        assertEquals(0, shadowOf(manager).getAllNotifications().size());
        service.get().onNewToken("token-1");
        // The new token is logged under the NEW_TOKEN tag.
        assertEquals("token-1", ShadowLog.getLogsForTag("NEW_TOKEN").get(0).msg);
    }
}
