package app.recommend.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Serialised objects in files under the cache dir, each with an expiry time.
 */
public class CacheStore {
    public File dir;

    public CacheStore(File dir) {
        this.dir = dir;
        dir.mkdirs();
    }

    public static CacheStore get(Context context) {
        return new CacheStore(new File(context.getCacheDir(), "recommend"));
    }

    public File fileOf(String key) {
        return new File(dir, String.valueOf(key.hashCode()));
    }

    public void put(String key, Serializable value, int saveTimeSeconds) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(fileOf(key)))) {
            out.writeLong(System.currentTimeMillis() + saveTimeSeconds * 1000L);
            out.writeObject(value);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Null when the key was never stored or its time is up (the file is then deleted).
     */
    public Object getAsObject(String key) {
        File file = fileOf(key);
        if (!file.exists())
            return null;
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            if (in.readLong() >= System.currentTimeMillis())
                return in.readObject();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        file.delete();
        return null;
    }
}
