// Stand-in for MoPub's com.mopub.nativeads.NativeAd: a loaded native ad (the stand-in loader never makes one).
package com.mopub.nativeads;

public class NativeAd {
}
