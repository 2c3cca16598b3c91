// Stand-in for MoPub's com.mopub.nativeads.MoPubStaticNativeAdRenderer: the renderer a native request registers (the stand-in never renders an ad).
package com.mopub.nativeads;

public class MoPubStaticNativeAdRenderer {
    public MoPubStaticNativeAdRenderer(ViewBinder viewBinder) {
    }
}
