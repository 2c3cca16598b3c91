/*
 * A pass-through activity. start() launches it with a showAnim flag, and onCreate then starts
 * MainActivity, applies the bottom slide transition only when that flag is true, and finishes
 * itself at once.
 */
package com.player.supervideo.xvideoplayer.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.player.supervideo.xvideoplayer.R;

public class EmptyActivity extends AppCompatActivity {

    public static void start(Activity activity, boolean showAnim) {
        Intent intent = new Intent(activity, EmptyActivity.class);
        intent.putExtra("showAnim", showAnim);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_empty);
        // The flag defaults to false when the extra is absent, such as when the activity is
        // launched other than through start().
        boolean showAnim = getIntent().getBooleanExtra("showAnim", false);

        startActivity(new Intent(this, MainActivity.class));
        if (showAnim) {
            overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_bottom_out);
        }
        finish();
    }
}
