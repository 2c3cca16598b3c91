// Stand-in for the stream-extractor library's entry point (NewPipe): the one service (id 0), and the
// downloader, localization and site base URL that every request of the extractor uses.
package org.schabi.newpipe.extractor;


import org.schabi.newpipe.extractor.downloader.Downloader;
import org.schabi.newpipe.extractor.localization.ContentCountry;
import org.schabi.newpipe.extractor.localization.Localization;
public class NewPipe {
    /** Base URL of the site the extractor reads (tests point it at the stand-in server). */
    public static String baseUrl = "https://www.youtube.com";
    public static Downloader downloader;
    public static Localization localization = Localization.DEFAULT;
    public static ContentCountry country = ContentCountry.DEFAULT;

    private static final StreamingService service = new StreamingService(0);

    public static StreamingService getService(int serviceId) {
        if (serviceId != service.a) {
            throw new IllegalArgumentException("No service with id " + serviceId);
        }
        return service;
    }

    public static void init(Downloader downloader, Localization localization, ContentCountry country) {
        NewPipe.downloader = downloader;
        setupLocalization(localization, country);
    }

    public static void setupLocalization(Localization localization, ContentCountry country) {
        NewPipe.localization = localization;
        NewPipe.country = country;
    }
}
