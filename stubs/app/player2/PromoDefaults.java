package app.player2;

/**
 * The house promo's default settings: a plain stand-in that sets nothing.
 */
public class PromoDefaults {

    public static void initDefaults() {
    }
}
