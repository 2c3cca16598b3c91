/*
 * Holds four fixed integer constants, named as drawable identifiers, with no other members or
 * behavior.
 */
package app.res;

public final class DrawableIds {
    
    public static final int drawableOne = 2130837505;
    public static final int drawableTwo = 2130837506;
    public static final int drawableThree = 2130837522;
    public static final int drawableFour = 2130837523;
}
