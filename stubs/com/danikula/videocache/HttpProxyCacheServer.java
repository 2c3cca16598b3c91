// Stands in for the video cache proxy HttpProxyCacheServer. No local proxy runs here:
// getProxyUrl hands the url through unchanged, so the player streams it directly.
package com.danikula.videocache;

import android.content.Context;

public class HttpProxyCacheServer {

    public String getProxyUrl(String url) {
        return url;
    }

    /** HttpProxyCacheServer.Builder */
    public static class Builder {
        public Builder(Context context) {
        }

        public Builder maxCacheSize(long bytes) {
            return this;
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer();
        }
    }
}
