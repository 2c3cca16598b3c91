// Stand-in for MoPub's com.mopub.mobileads.MoPubErrorCode: why an interstitial failed.
package com.mopub.mobileads;

public enum MoPubErrorCode {
    NO_FILL
}
