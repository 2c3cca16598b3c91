package app.upgrade;

import android.content.Intent;
import android.net.Uri;

import com.player.supervideo.xvideoplayer.App;

public class UpgradeActions {
    /**
     * Opens the link (a store or web page) in whatever app handles it.
     */
    public static void openLink(String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            App.appContext.startActivity(intent);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
