// Stand-in for the stream-extractor library's ContentCountry.
package h.e.a.a.t;

public class a_2 {
    public static final a_2 a = new a_2("GB");

    public final String country;

    public a_2(String country) {
        this.country = country;
    }
}
