/*
 * Factory that wraps two values in a c_2, inferring both type arguments from them.
 */
package d;

public final class e_2 {

  public static final <A, B> c_2<A, B> a(A first, B second) {
    return new c_2<A, B>(first, second);
  }
}
