/*
 * Keeps an ordered list of videos with a cursor index and a current video, and moves that cursor
 * forward or back. Load methods replace the list contents in place. The move methods then update
 * the index and current video together. Lookups and moves catch any Throwable and print it. On
 * error they fall back to null or the existing current video. When the list has two or more
 * entries and its first is a YVideoBean, moving forward always goes back to that first entry.
 */
package app.player2;

import com.player.supervideo.xvideoplayer.bean.VideoBean;
import com.player.supervideo.xvideoplayer.bean.YVideoBean;

import java.util.ArrayList;

public class VideoPlaylist {
    public VideoBean currentVideo;
    public int index;
    public ArrayList<VideoBean> videos;

    public VideoPlaylist() {
        currentVideo = new VideoBean();
        this.videos = new ArrayList<>();
        this.index = 0;
    }

    public VideoBean getCurrentVideo() {
        return this.currentVideo;
    }

    public int getIndex() {
        return this.index;
    }

    /**
     * Returns null for a negative index or one at or past the list size rather than throwing; with
     * 3 videos, index 3 gives null.
     */
    public VideoBean getVideoAt(int index) {
        VideoBean result = null;
        if (index < 0) {
            return result;
        }
        try {
            if (this.videos.size() <= index) {
                return result;
            }
            return this.videos.get(index);
        } catch (Throwable e) {
            e.printStackTrace();
            return result;
        }
    }

    /**
     * On the normal path the cursor only advances when a later entry exists, so at the last entry
     * the current video comes back unchanged.
     */
    public VideoBean moveToNext() {
        try {
            // With two or more entries and a YVideoBean first, the first entry becomes current and
            // the index stays as it was; hasNext reports true in the same case.
            if (this.videos.size() <= 1 || !(this.videos.get(0) instanceof YVideoBean)) {
                if (this.index + 1 < this.videos.size() && this.videos.size() > this.index + 1) {
                    this.index++;
                    if (this.videos.size() > this.index) {
                        this.currentVideo = this.videos.get(this.index);
                    }
                }
                return this.currentVideo;
            }
            this.currentVideo = this.videos.get(0);
            return this.currentVideo;
        } catch (Throwable e) {
            e.printStackTrace();
            return this.currentVideo;
        }
    }

    /**
     * At index 0 nothing moves and the current video is returned as is.
     */
    public VideoBean moveToPrevious() {
        try {
            if (this.index - 1 < 0) {
                return this.currentVideo;
            }
            this.index--;
            if (this.videos.size() > this.index) {
                this.currentVideo = this.videos.get(this.index);
            }
            return this.currentVideo;
        } catch (Throwable e) {
            e.printStackTrace();
            return this.currentVideo;
        }
    }

    public ArrayList<VideoBean> getVideos() {
        return this.videos;
    }

    public int getVideoCount() {
        return this.videos.size();
    }

    public boolean hasNext() {
        return (this.videos.size() > 1 && (this.videos.get(0) instanceof YVideoBean)) || (this.index + 1 < this.videos.size() && this.videos.size() > this.index + 1);
    }

    public boolean hasPrevious() {
        return this.index - 1 >= 0 && this.videos.size() > this.index - 1;
    }

    /**
     * Only the upper bound is checked, and the current video is not changed to match the new
     * index.
     */
    public void setIndex(int index) {
        if (this.videos.size() > index) {
            this.index = index;
        }
    }

    /**
     * An index of -1 is ignored. The index and list are replaced before the lookup, so an
     * out-of-range index keeps the new list and index but leaves the previous current video.
     */
    public void loadVideos(ArrayList<VideoBean> videos, int index) {
        if (index != -1) {
            try {
                this.index = index;
                this.videos.clear();
                this.videos.addAll(videos);
                this.currentVideo = this.videos.get(index);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The given video becomes current even if it is not in the list, and the cursor is reset to 0.
     */
    public void loadVideosWithCurrent(ArrayList<VideoBean> videos, VideoBean videoBean) {
        this.videos.clear();
        this.videos.addAll(videos);
        this.index = 0;
        this.currentVideo = videoBean;
    }
}
