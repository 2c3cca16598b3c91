// Stands in for Glide's Transition; the stand-in hands null (no animation).
package com.bumptech.glide.request.transition;

public interface Transition<R> {
}
