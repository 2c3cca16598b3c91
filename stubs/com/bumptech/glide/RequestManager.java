// Stands in for Glide's RequestManager: starts image requests with its default options.
package com.bumptech.glide;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.RequestOptions;
public class RequestManager {
    final Glide glide;
    RequestOptions defaultOptions = new RequestOptions();

    RequestManager(Glide glide) {
        this.glide = glide;
    }

    public RequestManager applyDefaultRequestOptions(RequestOptions options) {
        defaultOptions = options;
        return this;
    }

    public RequestBuilder<Bitmap> asBitmap() {
        return new RequestBuilder<>(this, true);
    }

    public RequestBuilder<Drawable> load(String url) {
        return new RequestBuilder<Drawable>(this, false).load(url);
    }
}
