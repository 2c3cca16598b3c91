// Stand-in for androidx.core.content.ContextCompat: getColor and getSystemService.
package androidx.core.content;

import android.content.Context;

public class ContextCompat {
    public static int getColor(Context context, int colorRes) {
        // Framework call only, from API 23; AndroidX also covers older releases.
        return context.getColor(colorRes);
    }

    public static <T> T getSystemService(Context context, Class<T> serviceClass) {
        return context.getSystemService(serviceClass);
    }
}
