// Stand-in for the BadgeView library's QBadgeView (q.rorbin.badgeview.QBadgeView): a small round count
// drawn over a target view. Binding puts the target in a frame in its place, with the badge on top;
// hiding takes the frame away again.
package q.rorbin.badgeview;

import android.content.Context;

import android.graphics.drawable.GradientDrawable;

import android.util.TypedValue;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import android.widget.FrameLayout;
import android.widget.TextView;

public class QBadgeView extends TextView implements Badge {
    private final GradientDrawable background = new GradientDrawable();
    private View target;
    private int gravity = Gravity.TOP | Gravity.END;

    public QBadgeView(Context context) {
        super(context);
        background.setCornerRadius(1000);
        setBackground(background);
        setGravity(Gravity.CENTER);
        int pad = (int) (4 * getResources().getDisplayMetrics().density);
        setPadding(pad, 0, pad, 0);
        setVisibility(GONE);
    }

    public void bindTarget(View target) {
        this.target = target;
        ViewGroup parent = (ViewGroup) target.getParent();
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams params = target.getLayoutParams();
        parent.removeView(target);
        FrameLayout frame = new FrameLayout(getContext());
        frame.addView(target, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        frame.addView(this, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, gravity));
        parent.addView(frame, index, params);
    }

    public void setBadgeTextSize(float size, boolean isDp) {
        setTextSize(isDp ? TypedValue.COMPLEX_UNIT_DIP : TypedValue.COMPLEX_UNIT_PX, size);
    }

    @Override
    public void setBadgeTextColor(int color) {
        setTextColor(color);
    }

    @Override
    public void setBadgeGravity(int gravity) {
        this.gravity = gravity;
        if (getLayoutParams() instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) getLayoutParams()).gravity = gravity;
            requestLayout();
        }
    }

    @Override
    public void setBadgeNumber(int number) {
        setText(number > 99 ? "99+" : String.valueOf(number));
        // A negative number hides the badge here; in the library it shows a dot without a number.
        setVisibility(number > 0 ? VISIBLE : GONE);
    }

    @Override
    public void setBadgeBackgroundColor(int color) {
        background.setColor(color);
    }

    /**
     * Ignores animate and puts the target back where it was; the library's QBadgeView can animate
     * the hide.
     */
    @Override
    public void hide(boolean animate) {
        ViewGroup frame = (ViewGroup) getParent();
        if (frame == null) return;
        ViewGroup parent = (ViewGroup) frame.getParent();
        int index = parent.indexOfChild(frame);
        frame.removeAllViews();
        parent.removeView(frame);
        parent.addView(target, index, frame.getLayoutParams());
    }
}
