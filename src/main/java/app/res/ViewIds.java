/*
 * Defines two fixed integer constants named as view identifiers.
 */
package app.res;

public final class ViewIds {
    
    public static final int viewOne = 2131361794;
    public static final int viewTwo = 2131361807;
    
}
