package app.util;

import android.content.Context;

public class VideoCache {
    public static c.g.a.f_2 cache;

    /**
     * Created once; later calls reuse it and ignore their context.
     */
    public static c.g.a.f_2 getCache(Context context){
        if(cache==null){
            cache=createCache(context);
        }
        return cache;
    }

    public static c.g.a.f_2 createCache(Context context) {
        //512 M
        long cacheSize = 1024 * 1024 * (512);
        c.g.a.f_2.b_2 builder = new c.g.a.f_2.b_2(context);
        builder.c(cacheSize);
        return builder.a();
    }


}
