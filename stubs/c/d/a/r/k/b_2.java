// Stands in for Glide's Transition (c.d.a.r.k.b_2); the stand-in hands null (no animation).
package c.d.a.r.k;

public interface b_2<R> {
}
