package com.dalmetec;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.player.supervideo.xvideoplayer.R;

import app.recommend.RecommendPrefs;
import app.recommend.model.AdInfo;
import app.util.AppUtils;

/**
 * A small dialog at the bottom of the screen recommending one app: icon, title, description, an
 * install button and a close button.
 */
public class SmallRecommend {
    public Dialog dialog;

    public SmallRecommend(Activity activity) {
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.small_recommend);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.findViewById(R.id.recommend_close).setOnClickListener(v -> dialog.dismiss());
    }

    public static SmallRecommend create(Activity activity) {
        return new SmallRecommend(activity);
    }

    public void bind(AdInfo ad) {
        bindViews(dialog.getWindow().getDecorView(), ad, dialog::dismiss);
    }

    public void show() {
        dialog.show();
    }

    /**
     * Fills the recommend views under root (this dialog's and RecommendDialogActivity's). The
     * install button shakes; a tap opens the app's store page and then runs close.
     */
    public static void bindViews(View root, final AdInfo ad, final Runnable close) {
        AppUtils.loadImage(ad.icon_url, root.findViewById(R.id.recommend_icon));
        ((TextView) root.findViewById(R.id.recommend_title)).setText(ad.title);
        ((TextView) root.findViewById(R.id.recommend_description)).setText(ad.description);
        View install = root.findViewById(R.id.recommend_install);
        install.startAnimation(RecommendPrefs.createShakeAnimation(4));
        install.setOnClickListener(v -> {
            RecommendPrefs.openStore(ad.package_name);
            close.run();
        });
    }
}
