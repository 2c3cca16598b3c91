// Stands in for the customised DKPlayer's media-session callback
// (com.dueeeke.videoplayer.player.MediaSessionCallback): the player's media session hands transport
// controls and queue questions to it.
package com.dueeeke.videoplayer.player;

import android.support.v4.media.MediaDescriptionCompat;

public interface MediaSessionCallback {
    int getCurrentPlayingIndex();

    MediaDescriptionCompat getQueueMetadata(int pos);

    int getQueueSize();

    void onPlay();

    void onPause();

    void onSkipToPrevious();

    void onSkipToNext();

    void onSkipToIndex(int index);
}
