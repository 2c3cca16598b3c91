/*
 * Shows a five-star rating prompt and uses two integers in the default shared preferences to
 * decide whether it may appear. The static methods gate and launch the screen: showRatingWithText
 * asks shouldShowRating, which raises recommend_count each time it allows a showing, while
 * showRatingActivity launches with no check. onCreate inflates the layout, reads the theme's close
 * animations, fills the title, description and star arrays from views, and wires the close button
 * and the two rating buttons. Both rating buttons report to the static callback and finish without
 * the theme animation; the full rating button also opens the store listing, which pushes the count
 * past the total.
 */
package com.jalnevex;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lzf.easyfloat.R;

public class RatingActivity extends Activity {
    /**
     * When true, shouldShowRating returns true without reading or writing either count;
     * setRecommendTotalCount sets it back to false.
     */
    public static boolean forceShow = false;
    /**
     * Cached copy of recommend_total_count, refreshed only when shouldShowRating gets past the
     * forceShow check.
     */
    public static int recommendTotalCount;
    /**
     * Static, so every instance shares it; both rating buttons call it only when it is non-null.
     */
    public static RatingCallback callback;
    public String title;
    public String description;
    /**
     * Both rating buttons clear this, so their finish keeps the platform's default transition
     * instead of the theme's close animations.
     */
    public boolean animateExit = true;
    /**
     * Holds the close-enter animation resource and exitAnim the close-exit one, both filled by
     * loadAnimationRes; each is 0 when the theme defines none.
     */
    public int enterAnim;
    public int exitAnim;
    public ImageView[] stars = new ImageView[5];
    public StarPointContainer[] starContainers = new StarPointContainer[5];
    /**
     * Index of the star now animating in animateStars; stays within 0 to 4 and goes back to 0
     * after the fifth star.
     */
    public int starIndex = 0;
    /**
     * Holds the last set started by animateStarFly so onDestroy can cancel it while it runs; each
     * new call replaces it, so only the latest set can be cancelled.
     */
    public AnimatorSet animatorSet;

    /**
     * forceShow skips the counts. Otherwise the prompt shows while recommend_count <
     * recommend_total_count, and each showing stores count+1. With the defaults 0 and 1 it shows
     * once, then stops.
     */
    public static boolean shouldShowRating(Context context) {
        if (forceShow) {
            return true;
        }
        int startCount = getRecommendCount(context);
        recommendTotalCount = getRecommendTotalCount(context);
        if (startCount < recommendTotalCount) {
            // The count is written before the screen is launched, so a launch that fails still
            // uses up a showing. Example: stored count 2 and total 3 give 2 < 3, 3 is written, and
            // the next call returns false.
            incrementRecommendCount(startCount, context);
            return true;
        }
        return false;
    }

    /**
     * Defaults to 0 when the key has never been written.
     */
    public static int getRecommendCount(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("recommend_count", 0);
    }

    public static int getRecommendTotalCount(Context context) {
        // Defaults to 1 when the key is unset.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("recommend_total_count", 1);
    }

    /**
     * Returns false only when the gate refuses; a launch that throws is printed and still reports
     * true. initViews reads the two extras back.
     */
    public static boolean showRatingWithText(Context context, String title, String description) {
        try {
            if (!shouldShowRating(context)) {
                return false;
            }
            Intent intent = new Intent(context, RatingActivity.class);
            intent.putExtra("title", title);
            intent.putExtra("description", description);
            // NEW_TASK lets a context that is not an activity, such as the application, start this
            // screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);

        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return true;
    }

    /**
     * Launches without the gate and without touching recommend_count, so it neither needs nor uses
     * up a showing.
     */
    public static boolean showRatingActivity(Context context) {
        try {
            Intent intent = new Intent(context, RatingActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return true;
    }

    /**
     * Stores count + 1 instead of reading the current value, so the caller picks the base. apply
     * updates the in-memory preferences at once and writes to disk later.
     */
    public static void incrementRecommendCount(int count, Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("recommend_count", count + 1);
        editor.apply();
    }

    /**
     * Also clears forceShow, so the next check follows the stored counts again.
     */
    public static void setRecommendTotalCount(Context context, int count) {
        forceShow = false;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("recommend_total_count", count);
        editor.apply();
    }

    public static void setCallback(RatingCallback callback) {
        RatingActivity.callback = callback;
    }

    @Override
    public void finish() {
        // overridePendingTransition has to follow super.finish to replace the closing transition.
        super.finish();
        if (animateExit) {
            overridePendingTransition(enterAnim, exitAnim);
        }
    }

    /**
     * Two-step lookup: first the windowAnimationStyle resource of the current theme, then the
     * close enter and exit animations inside that style; a missing attribute gives 0. Each
     * TypedArray is recycled before the next one is obtained.
     */
    public final void loadAnimationRes() {
        TypedArray typedArray = getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowAnimationStyle});
        int windowAnimationStyleResId = typedArray.getResourceId(0, 0);
        typedArray.recycle();
        typedArray = getTheme().obtainStyledAttributes(windowAnimationStyleResId, new int[]{android.R.attr.activityCloseEnterAnimation, android.R.attr.activityCloseExitAnimation});
        enterAnim = typedArray.getResourceId(0, 0);
        exitAnim = typedArray.getResourceId(1, 0);
        typedArray.recycle();
    }

    /**
     * Tries the store app first through its package-bound market URI and falls back to the web
     * listing only if the store app cannot take it; if neither resolves, nothing is launched but
     * the count is still raised.
     */
    public void openStoreListing() {
        try {
            String packageName = getPackageName();
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse("market://details?id=" + packageName));
            i.setPackage("com.android.vending");      // try to use the app from app store only
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (i.resolveActivity(getPackageManager()) == null) {    // if there is no app store app
                i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (i.resolveActivity(getPackageManager()) != null) {  // if there is something able to handle this intention
                    startActivity(i);
                }
            } else {
                startActivity(i);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        // Sets the count to the stored total + 1, so shouldShowRating returns false until the
        // total is raised above it.
        incrementRecommendCount(getRecommendTotalCount(this), getApplication());
    }

    /**
     * Moves imageView from its current x and y to the target's window location in 200 ms, while
     * the fade from 1 to 0 starts at 200 ms and lasts 200 ms, so the set runs about 400 ms before
     * onEnd. Cancelling the set also ends it, so onEnd runs then too.
     */
    public final void animateStarFly(ImageView imageView, View target, Runnable onEnd) {
        int[] targetLocation = new int[2];
        target.getLocationInWindow(targetLocation);

        ObjectAnimator animatorX = ObjectAnimator.ofFloat(imageView, "x", new float[]{imageView.getX(), targetLocation[0]});
        animatorX.setDuration(200);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(imageView, "y", new float[]{imageView.getY(), targetLocation[1]});
        animatorY.setDuration(200);
        ObjectAnimator animatorAlpha = ObjectAnimator.ofFloat(imageView, "alpha", new float[]{1, 0});
        animatorAlpha.setDuration(200);
        animatorAlpha.setStartDelay(200);

        animatorSet = new AnimatorSet();
        animatorSet.playTogether(animatorX, animatorY, animatorAlpha);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (onEnd != null) {
                    onEnd.run();
                }
            }
        });
        animatorSet.start();
    }

    public final void initViews() {
        // Both extras are null when showRatingActivity started the screen. An empty title falls
        // back to rating_title formatted with app_name, and an empty description keeps whatever
        // text the layout gives that view.
        if (getIntent() != null) {
            title = getIntent().getStringExtra("title");
            description = getIntent().getStringExtra("description");
        }
        ((TextView)findViewById(R.id.title)).setText(TextUtils.isEmpty(title)?
                String.format(getString(R.string.rating_title),getString(R.string.app_name)): title);

        TextView descriptionView = (TextView)findViewById(R.id.description);
        if (!TextUtils.isEmpty(description)) {
            descriptionView.setText(description);
        }

        // Layout ids star1 to star5 map to array slots 0 to 4; animateStars and resetStars walk
        // the arrays in this order and use every slot.
        ImageView star0 = (ImageView)findViewById(R.id.star1);
        StarPointContainer starContainer0 = (StarPointContainer)findViewById(R.id.starContainer1);
        stars[0] = star0;
        starContainers[0] = starContainer0;

        ImageView star1 = (ImageView)findViewById(R.id.star2);
        StarPointContainer starContainer1 = (StarPointContainer)findViewById(R.id.starContainer2);
        stars[1] = star1;
        starContainers[1] = starContainer1;

        ImageView star2 = (ImageView)findViewById(R.id.star3);
        StarPointContainer starContainer2 = (StarPointContainer)findViewById(R.id.starContainer3);
        stars[2] = star2;
        starContainers[2] = starContainer2;

        ImageView star3 = (ImageView)findViewById(R.id.star4);
        StarPointContainer starContainer3 = (StarPointContainer)findViewById(R.id.starContainer4);
        stars[3] = star3;
        starContainers[3] = starContainer3;

        ImageView star4 = (ImageView)findViewById(R.id.star5);
        StarPointContainer starContainer4 = (StarPointContainer)findViewById(R.id.starContainer5);
        stars[4] = star4;
        starContainers[4] = starContainer4;

        ImageView bkgndImage = (ImageView)findViewById(R.id.background);

        // The listener gets the activity, the first and last stars and the background view, and it
        // is attached to the first star's view tree.
        star0.getViewTreeObserver().addOnGlobalLayoutListener(new StarsLayoutListener(this, star0, bkgndImage, star4));

     }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before initViews looks views up by id.
        setContentView(R.layout.rating);

        // Loaded before any button can call finish, which reads enterAnim and exitAnim.
        loadAnimationRes();
        initViews();

        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        findViewById(R.id.rating_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRatingButtonClicked(view);
            }
        });

        findViewById(R.id.rating_button_1_to_4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRatingButton1to4Clicked(view);
            }
        });
    }

    @Override
    public void onDestroy() {
        // resetStars stops every star container before the fly animation is cancelled.
        resetStars();
        if (animatorSet != null && animatorSet.isRunning()) {
            animatorSet.cancel();
        }
        super.onDestroy();
    }

    /**
     * Leaves animateExit as it is, so closing this way uses the theme's close animation.
     */
    public void onDismissButtonClicked(View view) {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here so it goes through the overridden finish and its transition.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Closes without opening the store and without changing recommend_count.
     */
    public void onRatingButton1to4Clicked(View view) {
        if (callback != null) {
            callback.onRate1to4Clicked();
        }
        animateExit = false;
        finish();
    }

    /**
     * openStoreListing runs after finish and still uses this activity as its context; that call
     * raises recommend_count past the total.
     */
    public void onRatingButtonClicked(final View view) {
        if (callback != null) {
            callback.onRateClicked();
        }
        animateExit = false;
        finish();
        openStoreListing();
    }

    // Animates the stars one after another, starting over from the first one
    public final void animateStars() {
        // The anonymous Runnable passes itself as the next completion callback, so each finished
        // star starts the next one. After the fifth star starIndex goes back to 0 and the chain
        // stops, so a later call starts again at the first star. Example: index 4 completes,
        // becomes 5, is reset to 0, and no further animateStar call is made.
        starContainers[starIndex].animateStar(stars[starIndex], new Runnable() {
            @Override
            public void run() {
                starIndex++;
                if (starIndex >= 5) {
                    starIndex = 0;
                } else {
                    starContainers[starIndex].animateStar(stars[starIndex], this);
                }
            }
        });
    }

    /**
     * onDestroy calls this; it stops each container's animation and puts the empty star drawable
     * back on all five stars.
     */
    public final void resetStars() {
        for (StarPointContainer starPointContainer : starContainers) {
            starPointContainer.stopAnimation();
        }
        for (ImageView star : stars) {
            star.setImageResource(R.drawable.rating_star_empty);
        }
    }

    /**
     * onRateClicked fires from the main rating button and onRate1to4Clicked from the 1-to-4
     * button, each before the screen finishes.
     */
    public interface RatingCallback {
        void onRateClicked();
        void onRate1to4Clicked();
    }

}
