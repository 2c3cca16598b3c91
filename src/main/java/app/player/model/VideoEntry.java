package app.player.model;

import com.player.supervideo.xvideoplayer.bean.VideoBean;

/**
 * The header row of a player screen: the video's name and uploader (title and uploader hold the
 * same two values), and the video itself when known.
 */
public class VideoEntry {
    public String name;
    public String title;
    public String uploaderName;
    public String uploader;
    public VideoBean video;

    public VideoEntry(String name, String uploaderName) {
        this(name, uploaderName, null);
    }

    public VideoEntry(String name, String uploaderName, VideoBean video) {
        this.name = this.title = name;
        this.uploaderName = this.uploader = uploaderName;
        this.video = video;
    }
}
