// Stand-in for androidx.media.app.NotificationCompat.MediaStyle as the framework Notification.MediaStyle:
// r(token) = setMediaSession, s(actions) = setShowActionsInCompactView.
package b.q.j;

import android.app.Notification;
import android.support.v4.media.session.MediaSessionCompat;

public class a_2 extends Notification.MediaStyle {
    public a_2 r(MediaSessionCompat.Token token) {
        setMediaSession(token.getToken());
        return this;
    }

    public a_2 s(int... actions) {
        setShowActionsInCompactView(actions);
        return this;
    }
}
