/*
 * Full-screen player host. Its static start methods hand the video over through static fields
 * rather than the intent: each sets currentVideo, currentDmVideo or the shared playlist, then
 * launches from the application context with FLAG_ACTIVITY_NEW_TASK, putting only a seek time and
 * a type code in the intent. onCreate reads those extras and picks the fragment: type 0 for
 * PlayerFragment, 1001 for VideoDetailFragment and 1002 for VideoPlayerFragment. onDestroy empties
 * the playlist.
 */
package com.player.supervideo.xvideoplayer.ui;

import android.content.Intent;
import android.os.Bundle;

import app.player2.VideoPlayerManager;
import app.player.ui.fragment.VideoDetailFragment;
import app.downloads.ui.PlayerFragment;
import app.downloads.ui.VideoPlayerFragment;
import app.util.AppUtils;

import com.player.supervideo.xvideoplayer.App;
import com.player.supervideo.xvideoplayer.R;
import com.player.supervideo.xvideoplayer.bean.DMVideoBean;
import com.player.supervideo.xvideoplayer.bean.VideoBean;

import me.yokeyword.fragmentation.SupportActivity;

import java.util.ArrayList;

public class VideoPlayerActivity extends SupportActivity {

    public static VideoBean currentVideo;
    public static DMVideoBean currentDmVideo;
    /**
     * Shared by every instance and caller; the playlist starters replace its contents, not the
     * list object.
     */
    public static ArrayList<VideoBean> playlist = new ArrayList<>();

    /**
     * Seek position from the seektime extra, or 0 when it is absent; passed to whichever fragment
     * onCreate creates.
     */
    public long seekTime;

    /**
     * Plays a downloaded item: type 1002 makes onCreate load VideoPlayerFragment. A failed launch
     * is caught and logged, but currentDmVideo stays set.
     */
    public static void startDownloadedVideo(DMVideoBean bean, long seekTime) {
        try {
            currentDmVideo = bean;
            Intent intent = new Intent(App.appContext, VideoPlayerActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("type", 1002);
            intent.putExtra("seektime", seekTime);
            App.appContext.startActivity(intent);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * When isFloatVideoMode() is true, the playlist update and launch wait for dismissFloatWindow;
     * otherwise they run at once. No type extra is set, so onCreate picks PlayerFragment.
     */
    public static void startPlaylist(final ArrayList<VideoBean> videos, final VideoBean video) {
        if (VideoPlayerManager.getInstance().isFloatVideoMode()) {
            VideoPlayerManager.getInstance().dismissFloatWindow(new Runnable() {
                @Override
                public void run() {
                    // Clears the list before copying, so passing playlist itself as videos would
                    // leave it empty; any other list is copied element by element.
                    playlist.clear();
                    VideoPlayerActivity.playlist.addAll(videos);
                    currentVideo = video;
                    try {
                        Intent intent = new Intent(App.appContext, VideoPlayerActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        App.appContext.startActivity(intent);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }

                }
            });
        } else {
            playlist.clear();
            playlist.addAll(videos);
            currentVideo = video;
            try {
                Intent intent = new Intent(App.appContext, VideoPlayerActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                App.appContext.startActivity(intent);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same flow as startPlaylist, plus a seektime extra. There is still no type extra, so
     * PlayerFragment receives the seek position. MiniBGPlayView uses this method to resume its
     * queue at the current position.
     */
    public static void startPlaylistAt(final ArrayList<VideoBean> videos, final VideoBean video, final long seekTime) {
        if (VideoPlayerManager.getInstance().isFloatVideoMode()) {
            VideoPlayerManager.getInstance().dismissFloatWindow(new Runnable() {
                @Override
                public void run() {
                    playlist.clear();
                    VideoPlayerActivity.playlist.addAll(videos);
                    currentVideo = video;
                    try {
                        Intent intent = new Intent(App.appContext, VideoPlayerActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("seektime", seekTime);
                        App.appContext.startActivity(intent);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }

                }
            });
        } else {
            playlist.clear();
            playlist.addAll(videos);
            currentVideo = video;
            try {
                Intent intent = new Intent(App.appContext, VideoPlayerActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("seektime", seekTime);
                App.appContext.startActivity(intent);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Unlike the other starters, this one has no try block, so a launch failure reaches the
     * caller. Type 1001 selects VideoDetailFragment.
     */
    public static void startVideo(VideoBean videoBean, long seekTime) {
        currentVideo = videoBean;
        Intent intent = new Intent(App.appContext, VideoPlayerActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("type", 1001);
        intent.putExtra("seektime", seekTime);
        App.appContext.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.makeStatusBarTransparent(this);
        setContentView(R.layout.player_container_layout);

        int type = 0;
        if (getIntent() != null) {
            // Missing extras default to 0, so an intent without a type takes the PlayerFragment
            // branch.
            seekTime = getIntent().getLongExtra("seektime", 0);
            type = getIntent().getIntExtra("type", 0);
        }

        // Each branch adds its fragment only when findFragment(...) yields null for that class. Other type
        // values add nothing.
        if (type == 0) {
            if (findFragment(PlayerFragment.class) != null) {
                return;
            }
            loadRootFragment(R.id.maincontent, PlayerFragment.newInstance(seekTime));
        } else if (type == 1001) {
            if (findFragment(VideoDetailFragment.class) != null) {
                return;
            }
            loadRootFragment(R.id.maincontent, VideoDetailFragment.newInstance(seekTime));
        } else if (type == 1002) {
            if (findFragment(VideoPlayerFragment.class) != null) {
                return;
            }
            loadRootFragment(R.id.maincontent, VideoPlayerFragment.newInstance(seekTime));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs whenever any instance is destroyed, including a destroy caused by recreation, so a
        // later launch needs a start method to refill the list.
        playlist.clear();
    }

    @Override
    public void finish() {
        // No enter animation and the slide exit animation, applied to every finish of this
        // activity.
        overridePendingTransition(0, R.anim.anim_exit_slide);
        super.finish();
    }
}
