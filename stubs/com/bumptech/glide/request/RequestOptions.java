// Stands in for Glide's RequestOptions: the error drawable; the disk cache
// strategy is taken and not used, as the stand-in keeps no disk cache.
package com.bumptech.glide.request;


import com.bumptech.glide.load.engine.DiskCacheStrategy;
public class RequestOptions {
    public int error;

    public RequestOptions error(int drawableRes) {
        error = drawableRes;
        return this;
    }

    public RequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return this;
    }
}
