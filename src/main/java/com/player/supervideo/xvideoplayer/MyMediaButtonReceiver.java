/*
 * Wraps MediaButtonReceiver's broadcast handling so that any throwable it raises is printed
 * instead of escaping onReceive.
 */
package com.player.supervideo.xvideoplayer;

import android.content.Context;
import android.content.Intent;

import androidx.media.session.MediaButtonReceiver;

public class MyMediaButtonReceiver extends MediaButtonReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            super.onReceive(context, intent);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
