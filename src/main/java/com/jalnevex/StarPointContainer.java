package com.jalnevex;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.player.supervideo.xvideoplayer.R;

/**
 * The place of one rating star. animateStar fills the star and pops it (grows, then settles back)
 * and runs onEnd when the pop is over, which RatingActivity uses to go on to the next star.
 */
public class StarPointContainer extends FrameLayout {
    public AnimatorSet animatorSet;

    public StarPointContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void animateStar(ImageView star, final Runnable onEnd) {
        stopAnimation();
        star.setImageResource(R.drawable.rating_star_full);
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(ObjectAnimator.ofFloat(star, "scaleX", 0.5f, 1.3f, 1f),
                ObjectAnimator.ofFloat(star, "scaleY", 0.5f, 1.3f, 1f));
        animatorSet.setDuration(300);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                onEnd.run();
            }
        });
        animatorSet.start();
    }

    /**
     * Stops the pop without running its onEnd, so the chain of stars stops here.
     */
    public void stopAnimation() {
        if (animatorSet != null) {
            animatorSet.removeAllListeners();
            animatorSet.cancel();
            animatorSet = null;
        }
    }
}
