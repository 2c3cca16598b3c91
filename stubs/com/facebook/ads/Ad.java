// Stand-in for Facebook Audience Network's com.facebook.ads.Ad: the type every ad callback names.
package com.facebook.ads;

public interface Ad {
}
