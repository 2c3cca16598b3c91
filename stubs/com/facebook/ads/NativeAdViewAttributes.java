// Stand-in for Facebook Audience Network's com.facebook.ads.NativeAdViewAttributes: the look of a rendered native ad.
package com.facebook.ads;

public class NativeAdViewAttributes {
    public int backgroundColor;

    public NativeAdViewAttributes setBackgroundColor(int color) {
        backgroundColor = color;
        return this;
    }
}
