/*
 * Animates falling, spinning star bitmaps. On construction one of three drawable sets is picked at
 * random and a repeating ValueAnimator is built. Each tick moves every non-fixed star down by its
 * speed times the seconds since the previous tick, wraps it back above the top once it passes the
 * bottom, advances its rotation and requests a redraw. onDraw then draws each bitmap rotated about
 * its own centre. The stars list and starNum are shared by addStars, the tick callback and onDraw.
 * startAnimation and onSizeChanged reset lastTime before the animator runs, so the first tick does
 * not measure time from zero.
 */
package com.dalmetec.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;

import app.recommend.star.StarParticle;

import com.player.supervideo.xvideoplayer.R;

import java.util.ArrayList;
import java.util.Random;

public class StarView extends View {
    /**
     * Count of stars that the tick and draw loops walk; addStars sets it to stars.size(), and
     * onSizeChanged resets it to 0.
     */
    public int starNum = 0;
    public ArrayList<StarParticle> stars = new ArrayList<>();
    public Matrix matrix = new Matrix();
    public long lastTime;
    public long startTime;
    public ValueAnimator animator;
    public Context context;
    /**
     * init makes this array or one of the two below into currentStarIds.
     */
    public int bigStarIds[] =new int[]{
            R.drawable.star_big_01,
            R.drawable.star_big_02,
            R.drawable.star_big_03,
            R.drawable.star_big_04,
            R.drawable.star_big_05,
            R.drawable.star_big_06,
            R.drawable.star_big_07,
            R.drawable.star_big_08,
            R.drawable.star_big_09,
            R.drawable.star_big_10,
            R.drawable.star_big_11,
            R.drawable.star_big_12,
            R.drawable.star_big_13,
            R.drawable.star_big_14,
            R.drawable.star_big_15,
            R.drawable.star_big_16,
            R.drawable.star_big_17,
            R.drawable.star_big_18,
            R.drawable.star_big_19,
            R.drawable.star_big_20,
            R.drawable.star_big_21,
            R.drawable.star_big_22
    };
    public int [] midStarIds = new int[]{
            R.drawable.star_mid_05,
            R.drawable.star_mid_01,
            R.drawable.star_mid_02,
            R.drawable.star_mid_03,
            R.drawable.star_mid_04,
            R.drawable.star_mid_06,
            R.drawable.star_mid_07,
            R.drawable.star_mid_08,
            R.drawable.star_mid_09,
            R.drawable.star_mid_08,
            R.drawable.star_mid_09,
            R.drawable.star_mid_10,
            R.drawable.star_mid_11
    };
    public int [] smallStarIds = new int[]{
            R.drawable.star_small_1,
            R.drawable.star_small_2,
            R.drawable.star_small_3
    };
    /**
     * Set once in init; addStars takes ids from it in turn.
     */
    public int[] currentStarIds;
    public StarView(Context context,AttributeSet attrs) {
        super(context,attrs);
        init(context);
    }
    public int getStarNums(){
        return starNum;
    }
    /**
     * Appends num stars sized for the current width, cycling through currentStarIds by index
     * modulo its length: with the three small ids, num 5 uses ids 0, 1, 2, 0, 1. The 100 check
     * runs once per call, before the loop, so one call can push the count past 100. A star whose
     * creation throws is skipped.
     */
    public void addStars(int num) {
            if(starNum > 100) return;
            for (int i = 0; i < num; i++) {
                try {
                    stars.add(StarParticle.create(getWidth(), currentStarIds[i % currentStarIds.length], context));
                }catch (Throwable e){
                    e.getMessage();
                }
            }
            // Updated after the loop so the tick and draw loops only ever index stars that exist.
            starNum = stars.size();
    }
    public final void init(Context context){
        this.context = context;
        Random r = new Random();
        // nextInt(3) yields 0, 1 or 2, so each of the three sets is equally likely.
        int t = r.nextInt(3);
        if(t == 0){
            currentStarIds = bigStarIds;
        }else if(t == 1){
            currentStarIds = midStarIds;
        }else{
            currentStarIds = smallStarIds;
        }
        // The 0..1 values are never read; the infinitely repeating 500 ms animator serves only as
        // a steady source of update callbacks.
        animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setDuration(500L);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                 long currentTime = System.currentTimeMillis();
                 // Real elapsed time, not the animated fraction, drives motion: a 16 ms gap gives
                 // 0.016 s, so a star with speedY 200 moves 3.2 px.
                 float secondsPassed = (currentTime - lastTime) / 1000.0f;
                 lastTime = currentTime;
                for (int i = 0; i < starNum; i++) {
                    StarParticle star = stars.get(i);
                    if (!star.fixed) {
                        star.y += star.speedY* secondsPassed;
                        // Setting y to minus the star's height puts it just above the top edge, so
                        // it slides back into view.
                        if (star.y > getHeight()) {
                            star.y = (0-star.height);
                        }
                    }
                    // Rotation advances even for fixed stars, which spin in place.
                    star.rotation += star.rotationSpeed * secondsPassed;
                }
                invalidate();
            }
        });
    }
    public boolean isAnimating(){
        // After release the animator is null, so this reports false instead of throwing.
        if(animator == null) return false;
        return animator.isRunning();
    }
    public void stopAnimation(){
        if(animator.isRunning()){
            animator.cancel();
        }
    }
    public void startAnimation(){
        // Without this reset the first tick would measure time since the previous run, or since
        // zero, and jump every star far down.
        lastTime = startTime = System.currentTimeMillis();
        if(!animator.isRunning()){
            animator.start();
        }
    }

    /**
     * Afterwards animator is null, so stopAnimation, startAnimation and onSizeChanged must not be
     * called on this view again.
     */
    public void release(){
        if(animator.isRunning()){
            animator.cancel();
        }
        animator.removeAllUpdateListeners();
        animator = null;
    }
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        try {
            for (int i = 0; i < starNum; i++) {
                StarParticle star = stars.get(i);
                // Moves the bitmap's centre to the origin, rotates it by star.rotation degrees,
                // then moves the centre to (x + width/2, y + height/2), so the star spins about
                // its centre while its unrotated top-left stays at (x, y).
                matrix.setTranslate(-star.width / 2, -star.height / 2);
                matrix.postRotate(star.rotation);
                matrix.postTranslate(star.width / 2 + star.x, star.height / 2 + star.y);
                canvas.drawBitmap(star.bitmap, matrix, null);
            }
        }catch (Throwable e){
            e.getMessage();
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A size change discards every star and restarts the animator with a fresh timestamp.
        stars.clear();
        starNum = 0;
        addStars(0);
        animator.cancel();
        lastTime = startTime = System.currentTimeMillis();
        animator.start();
    }
}
