// Stands in for DKPlayer's controller base (com.dueeeke.videoplayer.controller.BaseVideoController,
// customised build): a FrameLayout laid over the video that inflates getLayoutId() into itself and
// gets the view's play states; subclasses fill the hooks.
package com.dueeeke.videoplayer.controller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.player.VideoView;

public abstract class BaseVideoController extends FrameLayout {
    protected VideoView mVideoView;

    public BaseVideoController(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
    }

    public abstract int getLayoutId();

    /**
     * Called by the video view when this controller is set on it.
     */
    public void setMediaPlayer(VideoView videoView) {
        mVideoView = videoView;
    }

    protected void onVisibilityChanged(boolean isVisible, Animation anim) {
    }

    public void showLoading(String cover) {
    }

    public void setTitle(String title) {
    }

    public void udpateNextPre() {
    }

    public void onPlayStateChanged(int playState) {
    }

    public void onPlayerStateChanged(int playerState) {
    }
}
