// Stand-in for Facebook Audience Network's com.facebook.ads.NativeAdView: renders a native ad as an empty view in the ad's background colour.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeAdView {
    public static View render(Context context, NativeAd ad, Type type, NativeAdViewAttributes attributes) {
        View view = new View(context);
        view.setBackgroundColor(attributes.backgroundColor);
        return view;
    }

    public enum Type {
        HEIGHT_300
    }
}
