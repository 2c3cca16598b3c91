// Stands in for Glide's SimpleTarget (c.d.a.r.j.g_2): b() gets the loaded resource on the main thread.
package c.d.a.r.j;

public abstract class g_2<T> {
    public abstract void b(T resource, c.d.a.r.k.b_2<? super T> transition);
}
