package com.jalnevex;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

/**
 * Waits for the first layout of the rating stars: then it stretches the background under the
 * row, from the first star to the last, and starts the stars' animation. It runs once.
 */
public class StarsLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public RatingActivity activity;
    public ImageView firstStar;
    public ImageView background;
    public ImageView lastStar;

    public StarsLayoutListener(RatingActivity activity, ImageView firstStar, ImageView background, ImageView lastStar) {
        this.activity = activity;
        this.firstStar = firstStar;
        this.background = background;
        this.lastStar = lastStar;
    }

    @Override
    public void onGlobalLayout() {
        firstStar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        int[] first = new int[2];
        int[] last = new int[2];
        int[] parent = new int[2];
        firstStar.getLocationInWindow(first);
        lastStar.getLocationInWindow(last);
        ((ViewGroup) background.getParent()).getLocationInWindow(parent);
        ViewGroup.LayoutParams params = background.getLayoutParams();
        params.width = last[0] + lastStar.getWidth() - first[0];
        background.setLayoutParams(params);
        background.setX(first[0] - parent[0]);
        activity.animateStars();
    }
}
