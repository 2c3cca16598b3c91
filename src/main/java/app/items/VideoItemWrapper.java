/*
 * Wraps one PlayRecord in a public, reassignable field set by the constructor.
 */
package app.items;

import app.player.model.PlayRecord;

public class VideoItemWrapper {

    public PlayRecord item;

    public VideoItemWrapper(PlayRecord playRecord) {
        item = playRecord;
    }
}
