/*
 * Drives the upgrade dialog and the app-promotion screen through their static start methods, then
 * checks what they show and the view intent each one fires. Each start is called on the
 * Application, so the started intent is taken from the Application's shadow by next(). That intent
 * is then built into the real activity. In the upgrade tests, type 0 gives a closable prompt and
 * type 1 a forced one.
 */
package com.fensatra.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.upgrade.UpgradeInfo;

import com.dalmetec.StarLevelLayoutView;
import com.player.supervideo.xvideoplayer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The upgrade prompt and the app-promotion screen. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeAndPromoTest {

    @Test
    public void upgradeShowsTheInfoAndConfirmOpensTheLink() {
        // Type 0 is the closable case: the close control is visible and the force button is
        // hidden.
        UpgradeDialogActivity dialog = startUpgrade(0);
        assertFalse(dialog.isFinishing());
        assertEquals("Version 2", text(dialog, R.id.upgrade_title));
        assertEquals("Faster playback", text(dialog, R.id.upgrade_content));
        assertEquals(2131231077, shadowOf(((ImageView) dialog.findViewById(R.id.upgrade_banner)).getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.dialog_close).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.upgrade_force).getVisibility());
        // Confirm opens info.url as an ACTION_VIEW link and also finishes the dialog.
        dialog.findViewById(R.id.upgrade_confirm).performClick();
        Intent link = next();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(Uri.parse("https://example.org/app.apk"), link.getData());
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void forcedUpgradeCanNotBeClosed() {
        UpgradeDialogActivity dialog = startUpgrade(1);
        assertEquals(View.GONE, dialog.findViewById(R.id.dialog_close).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.upgrade_buttons).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.upgrade_force).getVisibility());
        // In the forced case, back is ignored and the force button opens the link but leaves the
        // dialog open. The user can't get past it.
        dialog.onBackPressed();
        assertFalse(dialog.isFinishing());
        dialog.findViewById(R.id.upgrade_force).performClick();
        assertEquals(Uri.parse("https://example.org/app.apk"), next().getData());
        assertFalse(dialog.isFinishing());
    }

    @Test
    public void promoShowsTheAppAndOpensTheMarket() {
        UpgradeInfo info = new UpgradeInfo();
        info.title = "Music Player";
        info.content = "Plays your songs";
        info.url = "com.example.music";
        AppRecoActivty.start(RuntimeEnvironment.getApplication(), info);
        AppRecoActivty promo = Robolectric.buildActivity(AppRecoActivty.class, next()).setup().get();
        assertEquals("Music Player", text(promo, R.id.reco_title));
        assertEquals("Plays your songs", text(promo, R.id.reco_content));
        // The star row is checked only by its child count, five.
        assertEquals(5, ((StarLevelLayoutView) promo.findViewById(R.id.reco_stars)).getChildCount());
        promo.findViewById(R.id.reco_action).performClick();
        assertEquals(Uri.parse("market://details?id=com.example.music"), next().getData());
        assertTrue(promo.isFinishing());
    }

    private static UpgradeDialogActivity startUpgrade(int type) {
        UpgradeInfo info = new UpgradeInfo();
        info.type = type;
        info.title = "Version 2";
        info.content = "Faster playback";
        info.url = "https://example.org/app.apk";
        UpgradeDialogActivity.start(RuntimeEnvironment.getApplication(), info);
        // next() pops the intent that start() just recorded; building from it gives the activity
        // the same extras a real launch would.
        return Robolectric.buildActivity(UpgradeDialogActivity.class, next()).setup().get();
    }

    private static Intent next() {
        // Pops the oldest unread started intent, or null when there is none.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
