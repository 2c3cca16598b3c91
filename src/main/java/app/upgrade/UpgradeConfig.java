package app.upgrade;

import android.content.Context;

import com.player.supervideo.xvideoplayer.App;

public class UpgradeConfig {
    // The upgrade dialog loads its image with this context; App sets appContext before any screen.
    public static Context context = App.appContext;
}
