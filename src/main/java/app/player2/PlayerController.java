/*
 * Declares what the player service offers for playback: playing a list from a chosen video, a
 * single video by id with a controller, or a url; a queue with previous and next lookups; pause,
 * resume, back handling, close and release; and a floating window that can be entered, checked and
 * dismissed with a success callback.
 */
package app.player2;

import android.app.Activity;

import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.player.supervideo.xvideoplayer.bean.VideoBean;

import java.util.ArrayList;

/**
 * What the player service offers to VideoPlayerManager.
 */
public interface PlayerController {

    void playFromList(ArrayList<VideoBean> videos, VideoBean startPlayAt);

    VideoBean getPreviousVideo();

    boolean isActive();

    void close();

    boolean playVideo(String videoId, BaseVideoController controller);

    void dismissAppFloat(Runnable onSuccess);

    boolean hasPrevious();

    void appendToQueue(ArrayList<VideoBean> videos, VideoBean startPlayAt);

    ArrayList<VideoBean> getQueue();

    void enterFloatMode(Activity activity);

    VideoBean getNextVideo();

    boolean isFloatingShown();

    VideoBean getNowPlaying();

    boolean hasNext();

    void playUrl(String url);

    boolean onBackPressed();

    void pause();

    void release();

    void resume();
}
