/*
 * Base activity that, once at creation, styles the status bar for the current night-mode setting:
 * false with black in night mode, true with white otherwise; later mode changes are not reapplied
 * here.
 */
package app.player.ui.fragment;

import android.os.Bundle;
import android.view.Window;

import app.base.BaseActivity;
import app.util.AppUtils;

import com.player.supervideo.xvideoplayer.App;
import com.player.supervideo.xvideoplayer.R;

public class StatusBarActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (App.isNightMode()) {
            AppUtils.setStatusBarDark(getWindow(), false, R.color.black);
        } else {
            AppUtils.setStatusBarDark(getWindow(), true, R.color.white);
        }

    }
}
