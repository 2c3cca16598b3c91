// Stand-in for the stream-extractor library's ContentCountry.
package org.schabi.newpipe.extractor.localization;

/**
 * Holds one country code for requests.
 */
public class ContentCountry {
    public static final ContentCountry DEFAULT = new ContentCountry("GB");

    public final String country;

    public ContentCountry(String country) {
        this.country = country;
    }
}
