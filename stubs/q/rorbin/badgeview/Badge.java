// Stand-in for the BadgeView library's Badge interface (q.rorbin.badgeview.Badge).
package q.rorbin.badgeview;

public interface Badge {

    void setBadgeTextColor(int color);

    /** setBadgeGravity (Gravity flags). */
    void setBadgeGravity(int gravity);

    /** setBadgeNumber: above 0 shows the number, 0 hides the badge. */
    void setBadgeNumber(int number);

    void setBadgeBackgroundColor(int color);

    /** hide: takes the badge off its target. */
    void hide(boolean animate);
}
