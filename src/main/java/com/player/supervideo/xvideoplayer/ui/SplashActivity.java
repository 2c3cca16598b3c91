/*
 * Launch screen with two paths, chosen by a stored isFirstStart flag. On the first run it shows
 * the policy page and waits for the accept button; otherwise it shows the splash layout and moves
 * on after a delay. Both paths then start ad loading, request storage permission with request code
 * 101, and push the splashLayout view down by the status bar height. Each route to MainActivity
 * goes through navigateToMain.
 */
package com.player.supervideo.xvideoplayer.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.FacebookAdManager;
import app.util.AppUtils;
import app.util.PermissionUtil;

import com.player.supervideo.xvideoplayer.App;
import com.player.supervideo.xvideoplayer.R;

import java.lang.reflect.Method;

public class SplashActivity extends AppCompatActivity {

    public View splashLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        if (isFirstStart()) {
            setContentView(R.layout.activity_policy);
            setupPrivacyPolicy();
            // The flag is cleared as soon as the policy page is shown, not on accept, so the next
            // launch takes the splash path even if accept was never pressed.
            App.sharedPrefs.edit().putBoolean("isFirstStart", false).apply();
            AppUtils.restorePurchases();
        } else {
            setContentView(R.layout.activity_splash);
            showSplashDelayed();
        }

        // Any failure while loading ads is caught and dropped, so the rest of onCreate still runs.
        try {
            FacebookAdManager.reloadInterstitials("YOUR_FB_PLACEMENT_ID_1");
            FacebookAdManager.loadNativeAdsManager("YOUR_FB_PLACEMENT_ID_2");
            FacebookAdManager.loadSecondNativeAdsManager("YOUR_FB_PLACEMENT_ID_3");
            FacebookAdManager.reloadNativeBanners("YOUR_FB_PLACEMENT_ID_4");
            FacebookAdManager.reloadNativeBanners("YOUR_FB_PLACEMENT_ID_5");
        } catch (Throwable e) {
            e.getMessage();
        }

        PermissionUtil.requestStoragePermission(this, 101);

        // Looked up after either layout, so both need an R.id.splashLayout view; if it is missing
        // and the height is positive, the call below throws and the catch absorbs it.
        FrameLayout splash_layout = findViewById(R.id.splashLayout);
        try {
            int statusHeight = getStatusBarHeight();
            if (statusHeight > 0) {
                // Copies the current params and changes only the top margin; a height of 63 px
                // gives margins 0, 63, 0, 0.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(splash_layout.getLayoutParams());
                params.setMargins(0, statusHeight, 0, 0);
                splash_layout.setLayoutParams(params);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    // Difference between the real display height and the usable display height.
    public int getStatusBarHeight() {
        WindowManager windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);//获取WindowManager
        Display display = windowManager.getDefaultDisplay();//获取Display对象
        DisplayMetrics displayMetrics = new DisplayMetrics();
        try {
            // getRealMetrics is reached through reflection; any failure falls through to return 0,
            // which leaves the margin unchanged.
            Class<?> cls = Class.forName("android.view.Display");
            Method method = cls.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, displayMetrics);
            // Example: a real height of 2340 minus a usable height of 2277 yields 63. Equal
            // heights yield 0, and then no margin is set.
            return displayMetrics.heightPixels - windowManager.getDefaultDisplay().getHeight();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Makes the policy text underlined and anti-aliased, opens the policy link through ACTION_VIEW
     * when the text is tapped, and sends the accept button to navigateToMain. Failures, including
     * a missing view, are caught and logged.
     */
    public final void setupPrivacyPolicy() {
        try {
            TextView textView = findViewById(R.id.policyText);
            textView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            textView.getPaint().setAntiAlias(true);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Uri uri = Uri.parse("https://privacy.example/privacy-policy.html");
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            });

            findViewById(R.id.acceptPolicyBtn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    navigateToMain();
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public final void showSplashDelayed() {
        splashLayout = findViewById(R.id.splashLayout);

        // Opens main after 1500 ms unless the splash was closed meanwhile. The runnable holds this
        // activity until it runs.
        splashLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) navigateToMain();
            }
        }, 1500);
    }


    public final boolean isFirstStart() {
        try {
            // Defaults to true when the key is absent, so a fresh install counts as a first start;
            // if reading throws, false is returned and the splash path is taken.
            return App.sharedPrefs.getBoolean("isFirstStart", true);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    public final void navigateToMain() {
        try {
            startActivity(new Intent(this, MainActivity.class));
            overridePendingTransition(0, R.anim.anim_exit_fade);
            super.finish();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * Every close but the one in navigateToMain, which keeps its fade, runs this override.
     */
    @Override
    public void finish() {
        overridePendingTransition(0, R.anim.anim_exit_slide);
        super.finish();
    }
}
