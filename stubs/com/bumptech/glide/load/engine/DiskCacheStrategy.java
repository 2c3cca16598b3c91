// Stands in for Glide's DiskCacheStrategy. The stand-in keeps no disk cache, so the
// strategy is only carried.
package com.bumptech.glide.load.engine;

public class DiskCacheStrategy {
    public static final DiskCacheStrategy c_4 = new DiskCacheStrategy();
}
