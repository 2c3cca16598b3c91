// Stand-in for androidx.media.app.NotificationCompat: its MediaStyle, as the framework Notification.MediaStyle.
package androidx.media.app;

import android.app.Notification;

import android.support.v4.media.session.MediaSessionCompat;

public class NotificationCompat {

    /**
     * A framework style here, passed to setStyle as is; AndroidX's is a compat style.
     */
    public static class MediaStyle extends Notification.MediaStyle {
        public MediaStyle setMediaSession(MediaSessionCompat.Token token) {
            setMediaSession(token.getToken());
            return this;
        }

        @Override
        public MediaStyle setShowActionsInCompactView(int... actions) {
            super.setShowActionsInCompactView(actions);
            return this;
        }
    }
}
