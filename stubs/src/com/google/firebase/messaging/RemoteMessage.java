/*
 * Stand-in for Firebase Messaging (not served by any registry here): a push message read from the
 * Bundle the host delivers. Bundle keys (all String values):
 *   "from"                 -> getFrom()
 *   "notification.title"   -> getNotification().getTitle()
 *   "notification.body"    -> getNotification().getBody()
 *   "notification.image"   -> getNotification().getImageUrl() (an empty value means no image)
 *   any other key          -> getData() (key to String value; never null)
 * getNotification() is null when none of the three "notification." keys is present.
 */
package com.google.firebase.messaging;

import android.net.Uri;
import android.os.Bundle;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {
    private static final String TITLE = "notification.title";
    private static final String BODY = "notification.body";
    private static final String IMAGE = "notification.image";

    private final String from;
    private final Notification notification;
    private final Map<String, String> data = new HashMap<>();

    public RemoteMessage(Bundle bundle) {
        Bundle b = bundle == null ? Bundle.EMPTY : bundle;
        from = b.getString("from");
        boolean hasNotification = false;
        for (String key : b.keySet()) {
            if (key.equals(TITLE) || key.equals(BODY) || key.equals(IMAGE)) {
                hasNotification = true;
            } else if (!key.equals("from") && b.getString(key) != null) {
                data.put(key, b.getString(key));
            }
        }
        notification = hasNotification ? new Notification(b.getString(TITLE), b.getString(BODY),
                b.getString(IMAGE)) : null;
    }

    public String getFrom() {
        return from;
    }

    public Map<String, String> getData() {
        return Collections.unmodifiableMap(data);
    }

    public Notification getNotification() {
        return notification;
    }

    public static final class Notification {
        private final String title;
        private final String body;
        private final String image;

        private Notification(String title, String body, String image) {
            this.title = title;
            this.body = body;
            this.image = image;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }

        public Uri getImageUrl() {
            return image == null || image.isEmpty() ? null : Uri.parse(image);
        }
    }
}
