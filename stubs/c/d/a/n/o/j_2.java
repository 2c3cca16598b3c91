// Stands in for Glide's DiskCacheStrategy (c.d.a.n.o.j_2). The stand-in keeps no disk cache, so the
// strategy is only carried.
package c.d.a.n.o;

public class j_2 {
    public static final j_2 c_4 = new j_2();
}
