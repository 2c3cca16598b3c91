package app.player.model;

import com.player.supervideo.xvideoplayer.bean.VideoBean;

/**
 * The last played video and its position, stored as JSON for the "recently played" card.
 * Times are in milliseconds; type is 1 for an online (YVideoBean) video, 0 otherwise.
 */
public class PlayRecord {
    public VideoBean videoBean;
    public long duration;
    public long time;
    public int type;
}
