/*
 * Holds a name and a label together with a list of videos. setVideos stores the given list
 * reference itself, so later changes to that list show through getVideos.
 */
package app.player2;

import com.player.supervideo.xvideoplayer.bean.VideoBean;

import java.util.ArrayList;

public class VideoSection {
    public String name;
    public String label;
    public ArrayList<VideoBean> videos;

    public String getName() {
        return this.name;
    }

    public String getLabel() {
        return this.label;
    }

    public ArrayList<VideoBean> getVideos() {
        return this.videos;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setVideos(ArrayList<VideoBean> videos) {
        this.videos = videos;
    }
}
