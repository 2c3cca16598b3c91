package app.player2;

import org.schabi.newpipe.extractor.stream.StreamInfo;

/**
 * Resolves an online video's page url into its stream info in the background.
 */
public interface PlaybackCallback {

    void resolve(String url, ResultListener listener);

    void cancel();

    interface ResultListener {
        /**
         * Called on the main thread, with null when the lookup failed.
         */
        void onResult(StreamInfo streamInfo);
    }
}
