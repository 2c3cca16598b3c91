/*
 * Shows an upgrade prompt for an UpgradeInfo in one of two modes. start stores the info in a
 * static field and launches the activity. onCreate sets a transparent status bar, fills the title,
 * content and banner, and wires the buttons. When info.type is 1, the close control and the normal
 * button row are hidden. Only the force button stays, and it opens the url without finishing, and
 * back is ignored, so none of these controls close the screen. Any other type shows close plus a
 * cancel and confirm row, where confirm opens the url and then finishes.
 */
package com.fensatra.upgrade;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import app.upgrade.UpgradeActions;
import app.upgrade.UpgradeConfig;
import app.upgrade.UpgradeInfo;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import com.player.supervideo.xvideoplayer.R;

public class UpgradeDialogActivity extends Activity {
    /**
     * Set by start before launch and read by onCreate, the click handlers and onBackPressed.
     */
    public static UpgradeInfo info;

    public static UpgradeInfo getInfo() {
        return info;
    }

    public static void start(Context c, UpgradeInfo info) {
        try {
            UpgradeDialogActivity.info = info;
            Intent i = new Intent(c, UpgradeDialogActivity.class);
            // NEW_TASK allows launching from a non-Activity Context.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            c.startActivity(i);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
    /**
     * Same status-bar handling as in AppRecoActivty: transparent bar on API 21 and above,
     * translucent flag on 19 and 20, nothing below.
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
    @Override
    public void onBackPressed() {
        // Back is swallowed only in type 1; with a null info or any other type it behaves
        // normally.
        if(info!= null && info.type == 1) return;
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setTransparentStatusBar(this);
            setContentView(R.layout.activity_upgrade_dialog);
            findViewById(R.id.dialog_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UpgradeDialogActivity.this.finish();
                }
            });
            TextView tv_title = findViewById(R.id.upgrade_title);
            tv_title.setText(info.title);
            TextView tv_content = findViewById(R.id.upgrade_content);
            tv_content.setText(info.content);
            findViewById(R.id.upgrade_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UpgradeDialogActivity.this.finish();
                }
            });
            View confirm = findViewById(R.id.upgrade_confirm);
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UpgradeActions.openLink(getInfo().url);
                    UpgradeDialogActivity.this.finish();
                }
            });
            findViewById(R.id.upgrade_force).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlike confirm, this leaves the activity open, so the prompt is still there
                    // when the user returns.
                    UpgradeActions.openLink(getInfo().url);
                }
            });

            ImageView imageView = findViewById(R.id.upgrade_banner);
            ((RequestBuilder) Glide.with(UpgradeConfig.context)
                    .load(info.imageUrl)
                    .placeholder(2131231077)).into(imageView);
            // Both branches set all three views explicitly, so the result does not depend on the
            // layout's default visibility.
            if (info.type == 1) {
                findViewById(R.id.dialog_close).setVisibility(View.GONE);
                findViewById(R.id.upgrade_buttons).setVisibility(View.GONE);
                findViewById(R.id.upgrade_force).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.dialog_close).setVisibility(View.VISIBLE);
                findViewById(R.id.upgrade_buttons).setVisibility(View.VISIBLE);
                findViewById(R.id.upgrade_force).setVisibility(View.GONE);
            }
        } catch (Throwable t) {
            // A failure anywhere in setup, such as a null info or a missing view, closes the
            // activity silently.
            t.getMessage();
            finish();
        }
    }
}
