// Stands in for DKPlayer's progress store (com.dueeeke.videoplayer.player.ProgressManager): the video
// view saves the position of a URL on pause/release/completion and reads it back when it starts.
package com.dueeeke.videoplayer.player;

public abstract class ProgressManager {
    public abstract void saveProgress(String url, long progress);

    public abstract long getSavedProgress(String url);
}
