package com.dalmetec.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dalmetec.SmallRecommend;
import com.dalmetec.view.StarView;
import com.player.supervideo.xvideoplayer.R;

import app.recommend.RecommendManager;
import app.recommend.RecommendPrefs;
import app.recommend.RecommendRepository;
import app.recommend.model.AdInfo;
import app.recommend.model.AdResponse;
import app.recommend.util.NetworkExecutor;

/**
 * The big recommendation dialog: one app's icon, title, description and install button over
 * falling stars, and a close button. Launched with no app, it fetches the recommend config
 * itself and shows the pool's pick, or closes when there is none.
 */
public class RecommendDialogActivity extends Activity {
    public StarView starView;

    public static void launch(Activity activity, AdInfo ad) {
        Intent intent = new Intent(activity, RecommendDialogActivity.class);
        intent.putExtra("ad", ad);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_dialog);
        findViewById(R.id.recommend_close).setOnClickListener(v -> finish());
        starView = findViewById(R.id.recommend_stars);
        AdInfo ad = (AdInfo) getIntent().getSerializableExtra("ad");
        if (ad != null) {
            show(ad);
            return;
        }
        NetworkExecutor.executor.execute(() -> {
            AdResponse config = RecommendRepository.fetchConfig(getApplicationContext());
            if (config != null && config.list != null)
                RecommendManager.getInstance().getPool().replaceItems(config.list);
            NetworkExecutor.mainHandler.post(() -> {
                if (isFinishing())
                    return;
                RecommendManager manager = RecommendManager.getInstance();
                AdInfo pick = manager.getPool().pickWeighted();
                if (pick == null || !RecommendManager.canShow(manager, pick) || RecommendPrefs.isInstalled(pick.package_name))
                    finish();
                else
                    show(pick);
            });
        });
    }

    public void show(AdInfo ad) {
        SmallRecommend.bindViews(getWindow().getDecorView(), ad, this::finish);
        // Posted, so the stars are made after the first layout, when the view knows its width.
        starView.post(() -> starView.addStars(30));
    }

    @Override
    public void onDestroy() {
        starView.release();
        super.onDestroy();
    }
}
