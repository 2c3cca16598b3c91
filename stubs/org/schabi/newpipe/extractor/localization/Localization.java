// Stand-in for the stream-extractor library's Localization (language and country; the search url
// takes its country from the ContentCountry).
package org.schabi.newpipe.extractor.localization;

public class Localization {
    public static final Localization DEFAULT = new Localization("en", "GB");

    public final String language;

    public Localization(String language, String country) {
        this.language = language;
    }
}
