// Stand-in for androidx.core.app.NotificationManagerCompat on the framework NotificationManager:
// d(ctx) = from, f(id, n) = notify, c(channel) = createNotificationChannel, a(id) = cancel.
package b.i.h;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

public class k {
    private final NotificationManager manager;

    private k(NotificationManager manager) {
        this.manager = manager;
    }

    public static k d(Context context) {
        return new k(context.getSystemService(NotificationManager.class));
    }

    public void f(int id, Notification notification) {
        manager.notify(id, notification);
    }

    public void c(NotificationChannel channel) {
        manager.createNotificationChannel(channel);
    }

    public void a(int id) {
        manager.cancel(id);
    }
}
