// Stands in for EasyFloat's manager of one app float (com.lzf.easyfloat.widget.appfloat.AppFloatManager):
// adds the float's layout to the WindowManager as an overlay, drags it, snaps it to a side, hides it
// for filtered activities and removes it; `params` are the window's layout params.
package com.lzf.easyfloat.widget.appfloat;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.lzf.easyfloat.EasyFloat;
import com.lzf.easyfloat.enums.SidePattern;

import java.util.Arrays;

public class AppFloatManager {
    public WindowManager.LayoutParams params;

    private final EasyFloat.Builder config;
    private WindowManager windowManager;
    private FrameLayout floatView;
    private boolean hidden;

    AppFloatManager(EasyFloat.Builder config) {
        this.config = config;
    }

    public View getFloatView() {
        return floatView;
    }

    void createFloat() {
        Context context = config.activity;
        windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                PixelFormat.TRANSLUCENT);
        params.gravity = config.gravity;
        floatView = new DragLayout(context);
        LayoutInflater.from(context).inflate(config.layoutId, floatView, true);
        windowManager.addView(floatView, params);
        if (config.callbacks != null) {
            // This stub adds the view without catching a failure and always reports success;
            // EasyFloat reports a failed add through createdResult(false, message, null) instead.
            config.callbacks.createdResult(true, null, floatView);
            config.callbacks.show(floatView);
        }
        onFrontActivity(config.activity.getClass());
    }

    /**
     * Hides the float while a filtered activity is in front; null means the app is in the background.
     */
    void onFrontActivity(Class<?> activityClass) {
        boolean hide = activityClass != null && Arrays.asList(config.filter).contains(activityClass);
        if (hide == hidden) return;
        hidden = hide;
        floatView.setVisibility(hide ? View.GONE : View.VISIBLE);
        if (hide && config.callbacks != null) config.callbacks.hide(floatView);
    }

    void dismiss() {
        if (floatView.getParent() != null) windowManager.removeViewImmediate(floatView);
        if (config.callbacks != null) config.callbacks.dismiss();
    }

    /**
     * The window's root: lets taps reach the layout and takes a move beyond the touch slop as a drag.
     */
    private class DragLayout extends FrameLayout {
        private final int touchSlop;
        private float downX, downY;
        private int startX, startY;
        private boolean dragging;

        DragLayout(Context context) {
            super(context);
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent event) {
            return drag(event);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            drag(event);
            return true;
        }

        private boolean drag(MotionEvent event) {
            if (config.callbacks != null) config.callbacks.touchEvent(this, event);
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getRawX();
                    downY = event.getRawY();
                    startX = params.x;
                    startY = params.y;
                    dragging = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = event.getRawX() - downX, dy = event.getRawY() - downY;
                    if (!dragging && Math.hypot(dx, dy) > touchSlop) dragging = true;
                    if (dragging) {
                        params.x = startX + (int) dx;
                        params.y = startY + (int) dy;
                        windowManager.updateViewLayout(this, params);
                        if (config.callbacks != null) config.callbacks.drag(this, event);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (dragging) {
                        dragging = false;
                        if (config.sidePattern == SidePattern.RESULT_SIDE) snapToSide();
                        if (config.callbacks != null) config.callbacks.dragEnd(this);
                        return true;
                    }
                    break;
            }
            return dragging;
        }

        /**
         * Moves the window to the nearest screen edge (offsets are from the float's gravity, centre).
         */
        private void snapToSide() {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            int maxX = Math.max(0, (dm.widthPixels - getWidth()) / 2);
            int maxY = Math.max(0, (dm.heightPixels - getHeight()) / 2);
            int left = params.x + maxX, right = maxX - params.x, top = params.y + maxY, bottom = maxY - params.y;
            int min = Math.min(Math.min(left, right), Math.min(top, bottom));
            if (min == left) params.x = -maxX;
            else if (min == right) params.x = maxX;
            else if (min == top) params.y = -maxY;
            else params.y = maxY;
            // The window jumps to the edge at once in this stub, while EasyFloat animates the
            // snap.
            windowManager.updateViewLayout(this, params);
        }
    }
}
