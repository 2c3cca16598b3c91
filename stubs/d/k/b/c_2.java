// Stands in for Kotlin's Intrinsics (d.k.b.c_2).
package d.k.b;

public class c_2 {

    /** areEqual, null-safe */
    public static boolean a(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }
}
