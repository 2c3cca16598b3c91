package com.player.supervideo.xvideoplayer;

import static org.junit.Assert.assertTrue;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.player.supervideo.xvideoplayer.ui.MainActivity;
import com.player.supervideo.xvideoplayer.ui.SplashActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Starts the app as a user would: the launcher activity, the policy screen's Accept (first start)
 * or the splash's 1.5 s, then the main screen, and prints what the main screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {
    @After
    public void tearDown() {
        AppHost.stop();
    }

    @Test
    public void start() throws Exception {
        AppHost.start();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        View accept = splash.findViewById(R.id.acceptPolicyBtn);
        // The accept button exists only on the policy screen, which is shown on first start;
        // otherwise the splash moves on by itself after its delay.
        if (accept != null) {
            System.out.println("Policy screen shown; Accept pressed.");
            accept.performClick();
        } else {
            // 1500 ms is enough for the splash's timed start of the main screen.
            AppHost.idle(1500);
        }
        Intent next = shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        AppHost.idle(3000);
        android.widget.Toolbar toolbar = main.findViewById(R.id.toolbar);
        System.out.println("Main screen title: " + toolbar.getTitle());
        System.out.println("Tabs:");
        print(main.findViewById(R.id.nav_view), "");
        ViewPager pager = main.findViewById(R.id.vpMain);
        System.out.println("Shown tab (" + pager.getCurrentItem() + "):");
        // The page shown is the fragment the pager adapter returns for the current index; its root
        // view is walked.
        print(main.contentFragment.pagerAdapter.getItem(pager.getCurrentItem()).getView(), "");
        assertTrue(splash.isFinishing());
    }

    /** Prints the shown texts of a view tree, indented by depth. */
    static void print(View view, String indent) {
        // An invisible or gone view hides its whole subtree, so recursion stops here.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Each level adds two spaces, so the printed depth follows the view tree.
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
