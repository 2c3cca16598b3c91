// Stands in for the customised DKPlayer's media-session manager (returned by
// VideoView.getMediaSessionManager()): a framework MediaSession whose transport controls and media
// buttons go to the view's MediaSessionCallback and whose playback state follows the view.
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;
import android.support.v4.media.session.MediaSessionCompat;

public class MediaSessionManager {
    private final MediaSession mSession;
    private final VideoView mVideoView;
    private final MediaSessionCallback mCallback;

    public MediaSessionManager(Context context, VideoView videoView, MediaSessionCallback callback) {
        mVideoView = videoView;
        mCallback = callback;
        mSession = new MediaSession(context, "VideoView");
        mSession.setCallback(new MediaSession.Callback() {
            @Override
            public void onPlay() {
                mCallback.onPlay();
            }

            @Override
            public void onPause() {
                mCallback.onPause();
            }

            @Override
            public void onSkipToNext() {
                mCallback.onSkipToNext();
            }

            @Override
            public void onSkipToPrevious() {
                mCallback.onSkipToPrevious();
            }

            @Override
            public void onSkipToQueueItem(long id) {
                mCallback.onSkipToIndex((int) id);
            }
        });
        mSession.setActive(true);
    }

    public MediaSessionCompat.Token getSessionToken() {
        return MediaSessionCompat.Token.fromToken(mSession.getSessionToken());
    }

    void onPlayStateChanged(int playState) {
        int state;
        switch (playState) {
            case VideoView.STATE_PLAYING:
            case VideoView.STATE_BUFFERED:
                state = PlaybackState.STATE_PLAYING;
                break;
            case VideoView.STATE_PAUSED:
            case VideoView.STATE_PREPARED:
                state = PlaybackState.STATE_PAUSED;
                break;
            case VideoView.STATE_PREPARING:
            case VideoView.STATE_BUFFERING:
                state = PlaybackState.STATE_BUFFERING;
                break;
            case VideoView.STATE_PLAYBACK_COMPLETED:
                state = PlaybackState.STATE_STOPPED;
                break;
            case VideoView.STATE_ERROR:
                state = PlaybackState.STATE_ERROR;
                break;
            default:
                state = PlaybackState.STATE_NONE;
        }
        mSession.setPlaybackState(new PlaybackState.Builder()
                .setState(state, mVideoView.getCurrentPosition(), 1f)
                .setActiveQueueItemId(mCallback.getCurrentPlayingIndex())
                .setActions(PlaybackState.ACTION_PLAY | PlaybackState.ACTION_PAUSE | PlaybackState.ACTION_PLAY_PAUSE
                        | PlaybackState.ACTION_SKIP_TO_NEXT | PlaybackState.ACTION_SKIP_TO_PREVIOUS
                        | PlaybackState.ACTION_SKIP_TO_QUEUE_ITEM)
                .build());
    }

    void release() {
        mSession.release();
    }
}
