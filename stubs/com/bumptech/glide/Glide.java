// Stands in for Glide: the entry point of the image loader and its memory cache of
// decoded bitmaps.
package com.bumptech.glide;

import android.content.ComponentCallbacks2;
import android.content.Context;

import android.graphics.Bitmap;

import android.util.LruCache;

public class Glide {
    private static Glide glide;

    final Context context;
    final LruCache<String, Bitmap> memoryCache;

    private Glide(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        int maxKb = (int) Math.min(Runtime.getRuntime().maxMemory() / 1024 / 8, Integer.MAX_VALUE);
        memoryCache = new LruCache<String, Bitmap>(maxKb) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount() / 1024 + 1;
            }
        };
    }

    public static synchronized Glide get(Context context) {
        if (glide == null) {
            glide = new Glide(context);
        }
        return glide;
    }

    public static RequestManager with(Context context) {
        return new RequestManager(get(context));
    }

    public void clearMemory() {
        memoryCache.evictAll();
    }

    public void trimMemory(int level) {
        if (level >= ComponentCallbacks2.TRIM_MEMORY_BACKGROUND) {
            memoryCache.evictAll();
        } else if (level >= ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            memoryCache.trimToSize(memoryCache.maxSize() / 2);
        }
    }
}
