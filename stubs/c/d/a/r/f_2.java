// Stands in for Glide's RequestOptions (c.d.a.r.f_2): the error drawable; the disk cache
// strategy is taken and not used, as the stand-in keeps no disk cache.
package c.d.a.r;

public class f_2 {
    public int error;

    /** error */
    public f_2 i(int drawableRes) {
        error = drawableRes;
        return this;
    }

    /** diskCacheStrategy */
    public f_2 f(c.d.a.n.o.j_2 strategy) {
        return this;
    }
}
