package app.player.util;

import android.content.Context;

/**
 * The app keeps the phone's own locale, so the context is used as it is.
 */
public class LocaleHelper {

    public static Context wrap(Context context) {
        return context;
    }
}
