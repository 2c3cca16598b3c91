// Stand-in for MoPub's com.mopub.nativeads.AdapterHelper: gives the view for a native ad; with no ad content here it hands back the given view.
package com.mopub.nativeads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class AdapterHelper {
    public AdapterHelper(Context context, int start, int interval) {
    }

    public View getAdView(View convertView, ViewGroup parent, NativeAd nativeAd, ViewBinder viewBinder) {
        return convertView;
    }
}
