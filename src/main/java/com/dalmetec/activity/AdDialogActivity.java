/*
 * Opens an activity that asks RecommendManager's shared AdLoader for an ad and puts the delivered
 * view into its container. It registers as a listener in onCreate and unregisters in onDestroy.
 */
package com.dalmetec.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.player.supervideo.xvideoplayer.R;

import app.recommend.AdLoader;
import app.recommend.RecommendManager;

/**
 * A dialog showing the ad view that the app's AdLoader delivers, with a close button.
 */
public class AdDialogActivity extends Activity implements AdLoader.AdLoadListener {
    public AdLoader adLoader;

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, AdDialogActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_dialog);
        findViewById(R.id.recommend_close).setOnClickListener(v -> finish());
        adLoader = RecommendManager.getInstance().getAdLoader();
        // The listener is registered before loadAd, so the result of this load is not missed.
        adLoader.addListener(this);
        adLoader.loadAd();
    }

    @Override
    public void onLoadSuccess(View view) {
        ViewGroup container = findViewById(R.id.ad_container);
        // Any earlier ad is cleared, so the container holds one view after each success.
        container.removeAllViews();
        container.addView(view);
    }

    @Override
    public void onDestroy() {
        // Unregistering keeps the shared loader from calling back into a destroyed activity.
        adLoader.removeListener(this);
        super.onDestroy();
    }
}
