// Stand-in for the stream-extractor library's entry point (NewPipe): the one service (id 0), and the
// downloader, localization and site base URL that every request of the extractor uses.
package h.e.a.a;

public class k {
    /** Base URL of the site the extractor reads (tests point it at the stand-in server). */
    public static String baseUrl = "https://www.youtube.com";
    public static h.e.a.a.p.a_2 downloader;
    public static h.e.a.a.t.c_2 localization = h.e.a.a.t.c_2.a;
    public static h.e.a.a.t.a_2 country = h.e.a.a.t.a_2.a;

    private static final q service = new q(0);

    public static q d(int serviceId) {
        if (serviceId != service.a) {
            throw new IllegalArgumentException("No service with id " + serviceId);
        }
        return service;
    }

    public static void e(h.e.a.a.p.a_2 downloader, h.e.a.a.t.c_2 localization, h.e.a.a.t.a_2 country) {
        k.downloader = downloader;
        f(localization, country);
    }

    public static void f(h.e.a.a.t.c_2 localization, h.e.a.a.t.a_2 country) {
        k.localization = localization;
        k.country = country;
    }
}
