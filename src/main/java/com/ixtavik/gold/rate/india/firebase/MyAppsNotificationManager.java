package com.ixtavik.gold.rate.india.firebase;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.service.notification.StatusBarNotification;
import android.text.Html;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.ixtavik.gold.rate.india.R;

/**
 * Process-wide singleton that posts notifications in one group and keeps a summary notification
 * for that group.
 */
public class MyAppsNotificationManager {

    /**
     * Keeps the Context from the first getInstance call; later calls ignore their argument.
     */
    private static MyAppsNotificationManager instance;
    private Context context;
    private NotificationManagerCompat notificationManagerCompat;
    private String NOTIFICATION_GROUP = "NotificationGroup";
    /**
     * Ids for individual notifications start at 2 because 1 is taken by the group summary.
     */
    private static int sNotificationId = 2;
    private static final int NOTIFICATION_GROUP_SUMMARY_ID = 1;
    private NotificationManager notificationManager;


    private MyAppsNotificationManager(Context context) {
        this.context = context;
        notificationManagerCompat = NotificationManagerCompat.from(this.context);
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static MyAppsNotificationManager getInstance(Context context) {
        if (instance == null) {
            instance = new MyAppsNotificationManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Register a channel with the notification manger as required for an notification
     *
     * @param channelId          A string that represents the ID for the channel
     * @param channelName        A string that represents the channel name
     * @param channelDescription A string that provides some description about the channel
     */
    public void registerNotificationChannel(String channelId, String channelName, String channelDescription) {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
            channel.setDescription(channelDescription);
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * Triggers notification that appears on the Notification Tray
     *
     * @param content intent opened when the notification is tapped
     */
    public void triggerNotification(Intent content, String channelId, String title, String messageBody) {


        // With request code 0 and no flags, an existing PendingIntent for an equal intent is
        // returned as is, keeping its original extras.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(this.context, 0, content, 0);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this.context, channelId)
                .setSmallIcon(R.drawable.logonew)
                .setColor(this.context.getResources().getColor(R.color.notification_bg))
                .setTicker(title)
                .setWhen(System.currentTimeMillis())
                .setShowWhen(true)
                .setLargeIcon(BitmapFactory.decodeResource(this.context.getResources(), R.drawable.logonew))
                .setContentTitle(title)
                .setContentText(messageBody)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(messageBody))
                .setGroup(NOTIFICATION_GROUP)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setContentIntent(resultPendingIntent)
                .setChannelId(channelId)
                .setAutoCancel(true);

        // Each post gets a fresh id, so earlier notifications stay on screen instead of being
        // replaced.
        notificationManagerCompat.notify(getNewNotificationId(), builder.build());
        // The summary relies on getActiveNotifications, which exists only from API 23 (M).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            /* This is to add group of notification to a summary */
            updateNotificationSummary();
        }

    }

    public void updateWithPicture(Intent content, String title, String message, String channelId, Bitmap bitmap) {


        PendingIntent contentIntent = PendingIntent.getActivity(this.context, 0, content, 0);
        NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
        bigPictureStyle.setBigContentTitle(title);
        // Html.fromHtml strips markup so the summary line shows plain text.
        bigPictureStyle.setSummaryText(Html.fromHtml(message).toString());
        bigPictureStyle.bigPicture(bitmap);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this.context, channelId)
                .setSmallIcon(R.drawable.logonew)
                .setColor(this.context.getResources().getColor(R.color.notification_bg))
                .setTicker(title)
                .setWhen(System.currentTimeMillis())
                .setShowWhen(true)
                .setLargeIcon(BitmapFactory.decodeResource(this.context.getResources(), R.drawable.logonew))
                .setContentTitle(title)
                .setContentText(message)
                .setGroup(NOTIFICATION_GROUP)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setContentIntent(contentIntent)
                .setChannelId(channelId)
                .setAutoCancel(true);
        // The expanded view shows the downloaded bitmap under the title, with the message as its
        // summary.
        builder.setStyle(bigPictureStyle);
        // Posted through NotificationManager rather than the compat wrapper; both draw ids from
        // the same counter.
        notificationManager.notify(getNewNotificationId(), builder.build());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            /* This is to add group of notification to a summary */
            updateNotificationSummary();
        }
    }

    public void cancelNotification() {
        // Removes every notification this app has posted, including the summary.
        this.notificationManager.cancelAll();
    }

    /**
     * Returns the current counter and advances it: with the counter at 2 this returns 2 and leaves
     * 3. The skip runs only if the counter reaches 1, which from a start of 2 happens only after
     * the int wraps past Integer.MAX_VALUE; then 1 is skipped, 2 is returned and the counter
     * becomes 3.
     */
    private int getNewNotificationId() {
        int notificationId = sNotificationId;
        sNotificationId++;
        // Skip the id reserved for the group summary
        if (notificationId == NOTIFICATION_GROUP_SUMMARY_ID) {
            sNotificationId = sNotificationId + 1;
            notificationId++;
        }
        return notificationId;
    }

    private void updateNotificationSummary() {
        // The summary is shown only while two or more individual notifications are active; with
        // one or none it is removed.
        if (getNumberOfNotifications() > 1) {

            // The summary always uses the GOLD_CHANNEL_ID channel, whatever channel its children
            // were posted on.
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, context.getString(R.string.GOLD_CHANNEL_ID)).setAutoCancel(true)
                    .setSmallIcon(R.drawable.logonew)
                    .setColor(this.context.getResources().getColor(R.color.notification_bg))
                    .setWhen(System.currentTimeMillis())
                    .setShowWhen(true)
                    .setStyle(new NotificationCompat.BigTextStyle().setSummaryText(""))
                    .setGroup(NOTIFICATION_GROUP)
                    .setGroupSummary(true);

            // Reposting under the fixed id updates the existing summary instead of adding another
            // one.
            notificationManager.notify(NOTIFICATION_GROUP_SUMMARY_ID, notificationBuilder.build());
        } else {
            notificationManager.cancel(NOTIFICATION_GROUP_SUMMARY_ID);
        }
    }

    /**
     * Counts this app's active notifications minus the summary. For example, 3 active including
     * the summary gives 2.
     */
    private int getNumberOfNotifications() {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        StatusBarNotification[] activeNotifications = manager.getActiveNotifications();
        for (StatusBarNotification notification : activeNotifications) {
            if (notification.getId() == NOTIFICATION_GROUP_SUMMARY_ID) {
                // Summary notification exists. Subtract it from the list.
                return activeNotifications.length - 1;
            }
        }
        // No summary notification. All on-screen notifications are individual.
        return activeNotifications.length;
    }

}
