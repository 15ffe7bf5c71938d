/*
 * Loads an image into a view inside a notification's RemoteViews by passing every constructor
 * argument unchanged to Glide's NotificationTarget.
 */
package com.obtenia.ydl_image.target;

import android.app.Notification;
import android.content.Context;
import android.widget.RemoteViews;

import com.bumptech.glide.request.target.NotificationTarget;

public class NotificationImageTarget extends NotificationTarget {
    public NotificationImageTarget(Context context, int viewId, RemoteViews remoteViews, Notification notification, int notificationId) {
        super(context, viewId, remoteViews, notification, notificationId);
    }

    /**
     * Adds a notification tag, which is passed along with the id used for the notification.
     */
    public NotificationImageTarget(Context context, int viewId, RemoteViews remoteViews, Notification notification, int notificationId, String notificationTag) {
        super(context, viewId, remoteViews, notification, notificationId, notificationTag);
    }

    /**
     * Passes an explicit width and height for the load, which the other two constructors leave to
     * NotificationTarget.
     */
    public NotificationImageTarget(Context context, int width, int height, int viewId, RemoteViews remoteViews, Notification notification, int notificationId, String notificationTag) {
        super(context, width, height, viewId, remoteViews, notification, notificationId, notificationTag);
    }
}
