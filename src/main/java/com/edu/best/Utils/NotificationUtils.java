/*
 * Configures a download notification in builder style. The caller sets the intent, custom view,
 * extra flags and alert-once option, then calls getNotification. That method ensures the channel
 * exists on Android O and later, builds the notification with NotificationCompat and ORs in the
 * extra flags. getManager fetches the system NotificationManager lazily and is also used by
 * clearNotification.
 */
package com.edu.best.Utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

/**
 * Builds the download progress notification on its own channel. The caller posts it.
 */
public class NotificationUtils {
    public static final String CHANNEL_ID = "download";
    private static final String CHANNEL_NAME = "下载";
    private Context context;
    private NotificationManager manager;
    /**
     * When null, no tap action is set on the notification.
     */
    private PendingIntent contentIntent;
    private RemoteViews content;
    /**
     * Extra Notification flags, 0 by default, which leaves the built flags unchanged.
     */
    private int flags;
    /**
     * When true, reposting with the same id alerts the user only the first time.
     */
    private boolean onlyAlertOnce;

    public NotificationUtils(Context context) {
        this.context = context;
    }

    public NotificationManager getManager() {
        if (manager == null) {
            manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return manager;
    }

    public NotificationUtils setContentIntent(PendingIntent contentIntent) {
        this.contentIntent = contentIntent;
        return this;
    }

    public NotificationUtils setContent(RemoteViews content) {
        this.content = content;
        return this;
    }

    public NotificationUtils setFlags(int flags) {
        this.flags = flags;
        return this;
    }

    public NotificationUtils setOnlyAlertOnce(boolean onlyAlertOnce) {
        this.onlyAlertOnce = onlyAlertOnce;
        return this;
    }

    public Notification getNotification(String title, String text, int smallIcon) {
        // Runs on every call; the channel id is constant, so later calls refer to the same
        // channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Low importance: progress updates make no sound.
            getManager().createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setContentTitle(title)
                .setContentText(text)
                .setSmallIcon(smallIcon)
                .setOnlyAlertOnce(onlyAlertOnce)
                .setWhen(System.currentTimeMillis());
        if (contentIntent != null) {
            builder.setContentIntent(contentIntent);
        }
        if (content != null) {
            builder.setContent(content);
        }
        Notification notification = builder.build();
        // Applied after build so the builder's own flags are kept; for example, setting
        // FLAG_ONGOING_EVENT here stops the progress notification from being swiped away.
        notification.flags |= flags;
        return notification;
    }

    /**
     * Removes this app's notifications from the bar.
     */
    public void clearNotification() {
        getManager().cancelAll();
    }
}
