/*
 * Holds a single fixed integer constant named as a string identifier.
 */
package app.res;

public final class StringIds {
    
    public static final int stringOne = 2131689472;
    
}
