/*
 * Shows a full-screen card recommending an app described by an UpgradeInfo. Callers use start,
 * which stores the info in a static field and launches the activity. onCreate then makes the
 * status bar transparent, inflates the layout, and fills the logo, title, rating and text from
 * that static info. Tapping the logo or the action view opens the info's url through
 * AppUtils.openMarket and closes the card; any failure during setup is printed and closes it.
 */
package com.fensatra.upgrade;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.AppUtils;
import app.upgrade.UpgradeInfo;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import com.player.supervideo.xvideoplayer.App;
import com.player.supervideo.xvideoplayer.R;

import com.dalmetec.StarLevelLayoutView;

public class AppRecoActivty extends Activity {
    /**
     * Static hand-off from start to the created instance; it must be set before onCreate runs,
     * because initViews reads it.
     */
    public static UpgradeInfo info;

    public static UpgradeInfo getInfo() {
        return AppRecoActivty.info;
    }

    public static void start(Context c, UpgradeInfo info) {
        try {
            AppRecoActivty.info = info;
            Intent i = new Intent(c, AppRecoActivty.class);
            // NEW_TASK lets start launch from a Context that is not an Activity.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            c.startActivity(i);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * On API 21 and above, lays the content out behind the status bar and paints the bar
     * transparent; on 19 and 20 it only sets the translucent-status flag; on older versions it
     * does nothing.
     */
    public static void setTransparentStatusBar(final Activity activity) {
        final int version = android.os.Build.VERSION.SDK_INT;
        if (version >= 21) {
            final Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            );
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (version >= 19) {
            final Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    public final void initViews() {
        findViewById(R.id.dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppRecoActivty.this.finish();
            }
        });
        ImageView logo = findViewById(R.id.reco_logo);
        // The image is requested only for a non-empty url; otherwise the logo keeps whatever the
        // layout gives it.
        if (!TextUtils.isEmpty(info.imageUrl)) {
            ((RequestBuilder) Glide.with(App.appContext).load(info.imageUrl).placeholder(2131231077)).into(logo);
        }
        logo.setOnClickListener(actionListener);
        TextView tv_title = findViewById(R.id.reco_title);
        tv_title.setText(info.title);
        StarLevelLayoutView starLevelLayoutView = findViewById(R.id.reco_stars);
        // The rating is always 5, whatever the info holds.
        starLevelLayoutView.setRating(5);
        TextView tv_content = findViewById(R.id.reco_content);
        tv_content.setText(info.content);
        View action = findViewById(R.id.reco_action);
        action.setOnClickListener(actionListener);
    }

    public View.OnClickListener actionListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Reads the static info at click time, so a later start call changes which url this
            // opens.
            AppUtils.openMarket(getInfo().url);
            finish();
        }
    };

    @Override
    public void finish() {
        super.finish();
        // Replaces the default close transition: 0 gives no animation for the screen underneath,
        // and the second resource id animates this one out.
        overridePendingTransition(0, 2130771985);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any throw here, such as a null info, is printed and ends the activity instead of leaving
        // a half-built screen.
        try {
            setTransparentStatusBar(this);
            setContentView(R.layout.activity_app_reco);
            initViews();
        } catch (Throwable t) {
            t.printStackTrace();
            finish();
        }
    }
}
