// Stands in for Kotlin's DefaultConstructorMarker (d.k.b.a_2): a type only, passed as null.
package d.k.b;

public final class a_2 {
    private a_2() {
    }
}
