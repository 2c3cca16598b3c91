// Stands in for Glide's RequestManager (c.d.a.j_2): starts image requests with its default options.
package c.d.a;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public class j_2 {
    final b_2 glide;
    c.d.a.r.f_2 defaultOptions = new c.d.a.r.f_2();

    j_2(b_2 glide) {
        this.glide = glide;
    }

    /** applyDefaultRequestOptions */
    public j_2 i(c.d.a.r.f_2 options) {
        defaultOptions = options;
        return this;
    }

    /** asBitmap */
    public i_2<Bitmap> k() {
        return new i_2<>(this, true);
    }

    /** load */
    public i_2<Drawable> q(String url) {
        return new i_2<Drawable>(this, false).v0(url);
    }
}
