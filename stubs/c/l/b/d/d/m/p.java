// Stands in for the Preconditions class of Google Play services (c.l.b.d.d.m.p).
package c.l.b.d.d.m;

public class p {

    /** checkNotNull */
    public static <T> T j(T reference, Object errorMessage) {
        if (reference == null) throw new NullPointerException(String.valueOf(errorMessage));
        return reference;
    }

    /** checkState */
    public static void l(boolean expression, Object errorMessage) {
        if (!expression) throw new IllegalStateException(String.valueOf(errorMessage));
    }
}
