/*
 * Hosts the home screen. onCreate inflates the layout, registers with the default EventBus and
 * puts a MainFragment in R.id.maincontent. When PlayerConfig.isAnyFlagSetWithC() is true, it also
 * shows the small recommend view and initializes SdkSettings. Activity results are forwarded to
 * the fragment, and any PlaylistItem posted on the bus finishes the activity. onDestroy undoes the
 * bus registration made in onCreate.
 */
package com.player.supervideo.xvideoplayer.ui;

import android.content.Intent;
import android.os.Bundle;

import app.items.PlaylistItem;
import app.player2.PlayerConfig;
import app.recommend.RecommendManager;
import app.sdk.SdkSettings;
import app.player.ui.fragment.StatusBarActivity;
import app.downloads.ui.MainFragment;

import com.player.supervideo.xvideoplayer.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends StatusBarActivity {

    /**
     * Static, so one value is shared by every instance; recreate() reads it each time before
     * calling through.
     */
    public static boolean allowRecreate = true;

    public MainFragment contentFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_layout);
        EventBus.getDefault().register(this);
        contentFragment = findFragment(MainFragment.class);
        // A new MainFragment is added only when findFragment(...) yields null, so one already present is
        // reused rather than duplicated.
        if (contentFragment == null) {
            contentFragment = new MainFragment();
            loadRootFragment(R.id.maincontent, contentFragment);
        }
        if (PlayerConfig.isAnyFlagSetWithC()) {
            RecommendManager.getInstance().showSmallRecommend(this);
            SdkSettings.instance.init(this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (contentFragment != null) {
            contentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * MAIN_ORDERED queues delivery on the main thread instead of calling straight from the poster;
     * the item's contents are not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void update(PlaylistItem item) {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    // Recreation only happens while allowRecreate is set.
    @Override
    public void recreate() {
        if (allowRecreate) {
            super.recreate();
        }
    }
}
