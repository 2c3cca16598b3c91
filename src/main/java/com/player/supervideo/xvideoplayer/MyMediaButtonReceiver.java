package com.player.supervideo.xvideoplayer;

import android.content.Context;
import android.content.Intent;

import b.q.k.a_2;

public class MyMediaButtonReceiver extends a_2 {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Exceptions from the base receiver are printed and swallowed instead of crashing the
        // broadcast.
        try {
            super.onReceive(context, intent);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
