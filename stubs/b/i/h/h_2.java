// Stand-in for androidx.core.app.NotificationCompat: the nested Builder (d_2) and Action (a_2), handing on to
// the framework Notification.Builder. The builder's actions stay in the list b_4 (mActions) until build (c()).
package b.i.h;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;

public class h_2 {

    public static class a_2 extends Notification.Action {
        @SuppressWarnings("deprecation")
        public a_2(int icon, CharSequence title, PendingIntent intent) {
            super(icon, title, intent);
        }
    }

    @SuppressWarnings("deprecation")
    public static class d_2 {
        public ArrayList<a_2> b_4 = new ArrayList<>();
        private final Notification.Builder builder;

        public d_2(Context context, String channelId) {
            builder = new Notification.Builder(context, channelId);
        }

        public d_2 b(a_2 action) {
            b_4.add(action);
            return this;
        }

        public Notification c() {
            builder.setActions(b_4.toArray(new Notification.Action[0]));
            return builder.build();
        }

        public d_2 k(String category) {
            builder.setCategory(category);
            return this;
        }

        public d_2 m(int color) {
            builder.setColor(color);
            return this;
        }

        public d_2 n(boolean colorized) {
            builder.setColorized(colorized);
            return this;
        }

        public d_2 o(PendingIntent intent) {
            builder.setContentIntent(intent);
            return this;
        }

        public d_2 p(CharSequence text) {
            builder.setContentText(text);
            return this;
        }

        public d_2 q(CharSequence title) {
            builder.setContentTitle(title);
            return this;
        }

        public d_2 s(PendingIntent intent) {
            builder.setDeleteIntent(intent);
            return this;
        }

        public d_2 u(Bitmap icon) {
            builder.setLargeIcon(icon);
            return this;
        }

        public d_2 y(int priority) {
            builder.setPriority(priority);
            return this;
        }

        public d_2 A(boolean show) {
            builder.setShowWhen(show);
            return this;
        }

        public d_2 B(int icon) {
            builder.setSmallIcon(icon);
            return this;
        }

        public d_2 C(Notification.Style style) {
            builder.setStyle(style);
            return this;
        }

        public d_2 D(CharSequence ticker) {
            builder.setTicker(ticker);
            return this;
        }

        public d_2 E(int visibility) {
            builder.setVisibility(visibility);
            return this;
        }
    }
}
