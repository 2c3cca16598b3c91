/*
 * Looks up a system service by its class, forwarding to Context.getSystemService(Class).
 */
package support.core.content;

import android.content.Context;

/**
 * Context helpers (ContextCompat-like).
 */
public class ContextHelper {

    public static <T> T getSystemService(Context context, Class<T> serviceClass) {
        return context.getSystemService(serviceClass);
    }
}
