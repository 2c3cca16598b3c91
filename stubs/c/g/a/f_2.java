// Stands in for the video cache proxy HttpProxyCacheServer (c.g.a.f_2). No local proxy runs here:
// j(url) hands the url through unchanged, so the player streams it directly.
package c.g.a;

import android.content.Context;

public class f_2 {

    /** getProxyUrl */
    public String j(String url) {
        return url;
    }

    /** HttpProxyCacheServer.Builder */
    public static class b_2 {
        public b_2(Context context) {
        }

        /** maxCacheSize */
        public b_2 c(long bytes) {
            return this;
        }

        /** build */
        public f_2 a() {
            return new f_2();
        }
    }
}
