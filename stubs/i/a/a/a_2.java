// Stand-in for the BadgeView library's Badge interface (q.rorbin.badgeview.Badge).
package i.a.a;

public interface a_2 {

    /** setBadgeTextColor. */
    void a(int color);

    /** setBadgeGravity (Gravity flags). */
    void b(int gravity);

    /** setBadgeNumber: above 0 shows the number, 0 hides the badge. */
    void c(int number);

    /** setBadgeBackgroundColor. */
    void d(int color);

    /** hide: takes the badge off its target. */
    void e(boolean animate);
}
