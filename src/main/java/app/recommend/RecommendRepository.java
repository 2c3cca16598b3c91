/*
 * Loads the recommendation config. fetchConfig returns the cached AdResponse when there is one.
 * Otherwise it downloads JSON from configUrl, builds AdInfo entries while skipping the host app's
 * own package, and caches non-empty results. All three methods are static synchronized, so cache
 * reads, writes and fetches never interleave. Failures return null and count toward a retry limit.
 */
package app.recommend;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.player.Strings;

import app.recommend.model.AdInfo;
import app.recommend.model.AdResponse;
import app.recommend.util.CacheStore;
import app.recommend.util.NetworkExecutor;

import okhttp3.Request;

public class RecommendRepository {
    /**
     * Counts failed fetches. After three, fetchConfig returns null without a network call; nothing
     * shown here resets it.
     */
    public static int retryCount = 0;
    public static final String cacheKey = Strings.text("");
    public static String configUrl = "";

    public static synchronized void cacheConfig(AdResponse ad) {
        try {
            CacheStore cs = CacheStore.get(RecommendManager.appContext);
            // The lifetime argument 3*24*60*60 equals the number of seconds in three days.
            cs.put(cacheKey, ad, 3 * 24 * 60 * 60);
        } catch (Throwable e) {
            e.getMessage();
        }
    }

    public static synchronized AdResponse fetchConfig(Context context) {
        AdResponse ad;
        try {
            ad = getCachedConfig();
            if (ad != null)
                return ad;
            if (retryCount >= 3) {
                return null;
            }
            Request.Builder builder = new Request.Builder();
            builder.url(configUrl);
            Request request = builder.build();
            // A blocking call, so fetchConfig must not run on the main thread. A missing body or
            // non-JSON reply throws, is caught below and counts as a failed try.
            String result = NetworkExecutor.getClient().newCall(request).execute().body().string();
            JSONArray jsonArray = new JSONObject(result).getJSONArray(Strings.text(""));
            ad = new AdResponse();
            ad.list = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                AdInfo adInfo = new AdInfo();
                String pname = jsonObject.getString(Strings.text(""));
                // Skips the host app's own package, so it never recommends itself.
                if (!RecommendManager.appContext.getPackageName()
                        .equals(pname)) {
                    adInfo.description = jsonObject.getString(Strings.text(""));
                    adInfo.icon_url = jsonObject.getString(Strings.text(""));
                    adInfo.package_name = pname;
                    adInfo.title = jsonObject.getString(Strings.text(""));
                    // A missing field makes getString or getInt throw, which abandons the whole
                    // response rather than one entry.
                    adInfo.weight = jsonObject.getInt(Strings.text(""));
                    ad.list.add(adInfo);
                }
            }
            // An empty list is returned but not cached, so the next call downloads again while
            // retries remain.
            if (ad.list != null && ad.list.size() > 0)
                cacheConfig(ad);
            return ad;
        } catch (Throwable e) {
            e.getMessage();
            retryCount++;
            return null;
        }
    }

    /**
     * Returns null when the lookup throws or finds nothing usable; a failed cast is caught the
     * same way.
     */
    public static synchronized AdResponse getCachedConfig() {
        try {
            CacheStore cs = CacheStore.get(RecommendManager.appContext);
            return (AdResponse) cs.getAsObject(cacheKey);
        } catch (Throwable e) {
            e.getMessage();
            return null;
        }
    }
}
