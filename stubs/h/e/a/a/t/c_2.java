// Stand-in for the stream-extractor library's Localization (language and country; the search url
// takes its country from the ContentCountry).
package h.e.a.a.t;

public class c_2 {
    public static final c_2 a = new c_2("en", "GB");

    public final String language;

    public c_2(String language, String country) {
        this.language = language;
    }
}
