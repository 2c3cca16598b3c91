// Stand-in for Facebook Audience Network's com.facebook.ads.NativeBannerAdView: renders a native banner as an empty view in the ad's background colour.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeBannerAdView {
    public static View render(Context context, NativeBannerAd ad, Type type, NativeAdViewAttributes attributes) {
        View view = new View(context);
        view.setBackgroundColor(attributes.backgroundColor);
        return view;
    }

    public enum Type {
        HEIGHT_100
    }
}
