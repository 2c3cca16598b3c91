// Stand-in for material-dialogs' DialogAction (com.afollestad.materialdialogs).
package c.a.a;

/**
 * Stands in for material-dialogs' DialogAction: which button was pressed.
 */
public enum b_2 {
    POSITIVE,
    NEGATIVE
}
