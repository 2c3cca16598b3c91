// Stand-in for Facebook Audience Network's com.facebook.ads.NativeAd: a native ad that never loads.
package com.facebook.ads;

public class NativeAd extends NativeAdBase {
}
