package app.util;

import android.content.Context;

import java.io.File;
import java.io.Serializable;

/**
 * The recommend CacheStore under the names the player uses: "up next" lists kept for a day.
 */
public class CacheStore extends app.recommend.util.CacheStore {

    public CacheStore(File dir) {
        super(dir);
    }

    public static CacheStore getInstance(Context context) {
        return new CacheStore(new File(context.getCacheDir(), "videos"));
    }

    public void put(String key, Object value) {
        put(key, (Serializable) value, 24 * 60 * 60);
    }

    public Object get(String key) {
        return getAsObject(key);
    }
}
