// Stand-in for androidx.core.app.NotificationManagerCompat on the framework NotificationManager.
package androidx.core.app;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;

import android.content.Context;

public class NotificationManagerCompat {
    private final NotificationManager manager;

    private NotificationManagerCompat(NotificationManager manager) {
        this.manager = manager;
    }

    public static NotificationManagerCompat from(Context context) {
        return new NotificationManagerCompat(context.getSystemService(NotificationManager.class));
    }

    public void notify(int id, Notification notification) {
        manager.notify(id, notification);
    }

    public void createNotificationChannel(NotificationChannel channel) {
        // Needs API 26; AndroidX does nothing on older releases.
        manager.createNotificationChannel(channel);
    }

    public void cancel(int id) {
        manager.cancel(id);
    }
}
