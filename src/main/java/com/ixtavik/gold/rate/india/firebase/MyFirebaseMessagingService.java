/*
 * Receives Firebase Cloud Messaging messages and turns each one that has a notification part into
 * a tray notification that relaunches SplashActivity. onCreate gets the MyAppsNotificationManager
 * singleton and registers the channel before any message arrives. onMessageReceived routes to
 * handleNotification, which chooses a text or a picture layout. When an image URL is present, the
 * bitmap is downloaded first, and a failed download or a bad URL falls back to text only.
 */
package com.ixtavik.gold.rate.india.firebase;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;

import com.ixtavik.gold.rate.india.R;
import com.ixtavik.gold.rate.india.activity.SplashActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    String TAG = "Tag";
    MyAppsNotificationManager myAppsNotificationManager;

    @Override
    public void onNewToken(String token) {
        // The token is only logged; nothing here stores it or sends it anywhere.
        Log.e("NEW_TOKEN", token);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance keeps the application context, so the singleton outlives this service.
        myAppsNotificationManager = MyAppsNotificationManager.getInstance(this);
        // The channel is only created on API 26 and above, and every post below uses this same
        // channel id.
        myAppsNotificationManager.registerNotificationChannel(getString(R.string.GOLD_CHANNEL_ID), getString(R.string.CHANNEL_NEWS), getString(R.string.CHANNEL_DESCRIPTION));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.e(TAG, "From: " + remoteMessage.getFrom());
        System.out.println("Message Recived");
        //Handle FCM messages here.

        //Check if the message contains data
        if (remoteMessage.getData().size() > 0) {

            // A message with both data and a notification part takes this branch.
            Log.e(TAG, "Data Payload: " + remoteMessage.getData().toString());
            System.out.println("Checking Data Payload");

            try {

                // A message with a notification part is posted here. handleNotification reads
                // getNotification(); for a data-only message that throws, and the catch only logs it.
                handleNotification(remoteMessage);
            } catch (Exception e) {
                Log.e(TAG, "Exception: " + e.getMessage());
            }
        }

        //Otherwise check if the message contains a notification payload
        else if (remoteMessage.getNotification() != null) {
            Log.e(TAG, "Notification Body: " + remoteMessage.getNotification().getBody());
            // Notification-only messages are handled outside the try block, so an exception here
            // leaves this method.
            handleNotification(remoteMessage);
        }
    }

    private void handleNotification(RemoteMessage remoteMessage) {
        Intent intent = new Intent(getApplicationContext(), SplashActivity.class);
        // ACTION_MAIN with CATEGORY_LAUNCHER makes the intent act like a tap on the app icon.
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        //Check if the message contains image url
        if (remoteMessage.getNotification().getImageUrl() != null) {
            // The picture path runs on every API level, but the text-only path below needs API 23
            // or above, so older devices post nothing for a message without an image URL.
            showNotificationMessage(remoteMessage.getNotification().getTitle(), remoteMessage.getNotification().getBody(), intent, remoteMessage.getNotification().getImageUrl().toString());
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            showNotificationMessage(remoteMessage.getNotification().getTitle(), remoteMessage.getNotification().getBody(), intent);
        }
    }

    /**
     * Showing notification with text only
     */
    private void showNotificationMessage(String title, String text, Intent intent) {
        // NEW_TASK is needed to start an activity from a service context, and CLEAR_TASK drops the
        // app's existing task so the splash screen starts fresh.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        myAppsNotificationManager.triggerNotification(intent, getString(R.string.GOLD_CHANNEL_ID), title, text);
    }

    /**
     * Showing notification with text and image
     */
    private void showNotificationMessage(String title, String text, Intent intent, String imageUrl) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // TextUtils.isEmpty treats both null and the empty string as empty.
        if (!TextUtils.isEmpty(imageUrl)) {

            // A non-empty URL that fails this check posts the text alone.
            if (imageUrl.length() > 4 && Patterns.WEB_URL.matcher(imageUrl).matches()) {

                // The download runs on the current thread, so the notification appears only after
                // it finishes or fails.
                Bitmap bitmap = getBitmapFromURL(imageUrl);

                if (bitmap != null) {
                    myAppsNotificationManager.updateWithPicture(intent, title, text, getString(R.string.GOLD_CHANNEL_ID), bitmap);
                } else {
                    myAppsNotificationManager.triggerNotification(intent, getString(R.string.GOLD_CHANNEL_ID), title, text);
                }
            } else {
                myAppsNotificationManager.triggerNotification(intent, getString(R.string.GOLD_CHANNEL_ID), title, text);
            }
        } else {
            myAppsNotificationManager.triggerNotification(intent, getString(R.string.GOLD_CHANNEL_ID), title, text);
        }
    }

    /**
     * Downloading push notification image before displaying it in
     * the notification tray
     */
    private Bitmap getBitmapFromURL(String strURL) {
        try {
            // A malformed URL throws MalformedURLException, a subclass of IOException, so it also
            // reaches the catch and returns null.
            URL url = new URL(strURL);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            try (InputStream input = connection.getInputStream()) {
                // decodeStream returns null for data it cannot decode, and the caller treats that
                // like a failed download.
                return BitmapFactory.decodeStream(input);
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
