package app.player;

/**
 * The app's hidden strings. Their encoded texts are not in the sources, so each call returns its
 * argument unchanged: nothing is decoded.
 */
public final class Strings {

    public static String decode(String s) {
        return s;
    }

    public static String text(String s) {
        return s;
    }

    public static String get(String s) {
        return s;
    }
}
