/*
 * Extends the library VideoView with a video id, which MainVideoPlayer compares to decide whether
 * to rebuild the view, and exposes the protected controller field.
 */
package com.player.supervideo.xvideoplayer.core;

import android.content.Context;
import android.util.AttributeSet;

import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.player.VideoView;

public class XVideoView extends VideoView {

    public String videoId = "";

    public XVideoView(Context context, AttributeSet attributes) {
        super(context, attributes);
    }

    public BaseVideoController getVideoController() {
        return mVideoController;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }
}
