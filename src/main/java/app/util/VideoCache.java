/*
 * Keeps one lazily created HttpProxyCacheServer that caches streamed video on disk, capped at
 * 1024*1024*512 = 536,870,912 bytes.
 */
package app.util;

import android.content.Context;

import com.danikula.videocache.HttpProxyCacheServer;

public class VideoCache {
    public static HttpProxyCacheServer cache;

    public static HttpProxyCacheServer getCache(Context context){
        // The context is used only on the first call; later calls return the existing server.
        if(cache==null){
            cache=createCache(context);
        }
        return cache;
    }

    public static HttpProxyCacheServer createCache(Context context) {
        //512 M
        long cacheSize = 1024 * 1024 * (512);
        HttpProxyCacheServer.Builder builder = new HttpProxyCacheServer.Builder(context);
        builder.maxCacheSize(cacheSize);
        return builder.build();
    }


}
