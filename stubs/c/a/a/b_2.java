// Stand-in for material-dialogs' DialogAction (com.afollestad.materialdialogs): which button was pressed.
package c.a.a;

public enum b_2 {
    POSITIVE,
    NEGATIVE
}
