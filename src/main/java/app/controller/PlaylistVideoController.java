package app.controller;

import android.content.Context;

/**
 * The controls of the local and playlist player (PlayerFragment): the same controls as
 * {@link VideoController}, with a callback that names the next and previous questions and the
 * "next" button by what they are.
 */
public class PlaylistVideoController extends VideoController {

    /**
     * The callback of the playlist player, handed on to {@link VideoController.PlayCallback}.
     */
    public interface Callback extends VideoController.PlayCallback {
        void onNextClick();

        /** Whether there is a previous video. */
        boolean hasPrevious();

        /** Whether there is a next video. */
        boolean hasNext();

        @Override
        default void onPlayClick() {
            onNextClick();
        }

        @Override
        default boolean isShuffling() {
            return hasPrevious();
        }

        @Override
        default boolean isRepeating() {
            return hasNext();
        }
    }

    public PlaylistVideoController(Context context) {
        super(context);
    }
}
