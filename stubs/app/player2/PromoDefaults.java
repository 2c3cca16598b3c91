// Stand-in for the house promo's default settings (app.player2.PromoDefaults): it sets nothing.
package app.player2;

public class PromoDefaults {

    public static void initDefaults() {
    }
}
