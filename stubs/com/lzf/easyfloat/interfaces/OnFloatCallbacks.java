// Stands in for EasyFloat's float callbacks (com.lzf.easyfloat.interfaces.OnFloatCallbacks).
// createdResult and show(view) run once when the window is added; hide when a filtered activity
// comes to the front; dismiss after the window is removed; touch/drag/dragEnd while it is dragged.
package com.lzf.easyfloat.interfaces;

import android.view.MotionEvent;
import android.view.View;

public interface OnFloatCallbacks {
    void createdResult(boolean isCreated, String msg, View view);

    void show(View view);

    void hide(View view);

    void dismiss();

    void touchEvent(View view, MotionEvent event);

    void drag(View view, MotionEvent event);

    void dragEnd(View view);
}
