// Stands in for Glide (c.d.a.b_2): the entry point of the image loader and its memory cache of
// decoded bitmaps.
package c.d.a;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

public class b_2 {
    private static b_2 glide;

    final Context context;
    final LruCache<String, Bitmap> memoryCache;

    private b_2(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        int maxKb = (int) Math.min(Runtime.getRuntime().maxMemory() / 1024 / 8, Integer.MAX_VALUE);
        memoryCache = new LruCache<String, Bitmap>(maxKb) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount() / 1024 + 1;
            }
        };
    }

    /** get */
    public static synchronized b_2 c(Context context) {
        if (glide == null) {
            glide = new b_2(context);
        }
        return glide;
    }

    /** with */
    public static j_2 t(Context context) {
        return new j_2(c(context));
    }

    /** clearMemory */
    public void b() {
        memoryCache.evictAll();
    }

    /** trimMemory */
    public void r(int level) {
        if (level >= ComponentCallbacks2.TRIM_MEMORY_BACKGROUND) {
            memoryCache.evictAll();
        } else if (level >= ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            memoryCache.trimToSize(memoryCache.maxSize() / 2);
        }
    }
}
