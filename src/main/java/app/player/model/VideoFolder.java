package app.player.model;

import com.player.supervideo.xvideoplayer.bean.VideoBean;

import java.util.ArrayList;

/**
 * A folder of the phone's videos.
 */
public class VideoFolder {
    public String name;
    public ArrayList<VideoBean> videos = new ArrayList<>();
}
