/*
 * Shows a rating as five star images in a horizontal row, with the first rating of them filled.
 */
package com.dalmetec;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.player.supervideo.xvideoplayer.R;

/**
 * A row of five stars, the first rating ones filled.
 */
public class StarLevelLayoutView extends LinearLayout {
    public StarLevelLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setRating(int rating) {
        // The row is rebuilt on each call, so stars never pile up. A rating of 3 gives three full
        // stars and two empty ones, and any value of 5 or more fills all five.
        removeAllViews();
        for (int i = 0; i < 5; i++) {
            ImageView star = new ImageView(getContext());
            star.setImageResource(i < rating ? R.drawable.rating_star_full : R.drawable.rating_star_empty);
            addView(star);
        }
    }
}
