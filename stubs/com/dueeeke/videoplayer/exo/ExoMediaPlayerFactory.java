// Stands in for DKPlayer's ExoPlayer factory (com.dueeeke.videoplayer.exo.ExoMediaPlayerFactory): the
// app names it in its settings; the video view stand-in always plays through android.media.MediaPlayer.
package com.dueeeke.videoplayer.exo;

public class ExoMediaPlayerFactory {
    public static ExoMediaPlayerFactory create() {
        return new ExoMediaPlayerFactory();
    }
}
