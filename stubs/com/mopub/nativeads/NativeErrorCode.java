// Stand-in for MoPub's com.mopub.nativeads.NativeErrorCode: why a native request failed.
package com.mopub.nativeads;

public enum NativeErrorCode {
    NETWORK_NO_FILL
}
