/*
 * Persists playback positions for the video player. Each save stores the position under the media
 * URL in a private "progress" preference file. When a current video exists, it also saves that
 * video as a JSON recent-play record and posts the record on the EventBus. Lookups return 0 for
 * URLs never saved.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.dueeeke.videoplayer.player.ProgressManager;
import com.player.supervideo.xvideoplayer.App;
import com.player.supervideo.xvideoplayer.bean.YVideoBean;

import app.items.VideoItemWrapper;

import app.player.model.PlayRecord;

import app.player2.VideoPlayerManager;

import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

public class AppProgressManager extends ProgressManager {
    /**
     * Opened when the manager is constructed, so App.appContext must already be set by then.
     */
    public SharedPreferences preferences = App.appContext.getSharedPreferences("progress", Context.MODE_PRIVATE);

    @Override
    public void saveProgress(String url, long progress) {
        String TAG = "MyProgressManager";
        DebugLog.logDebug(TAG, "saveProgress getCurrVideoBean:: " + VideoPlayerManager.getInstance().getCurrentVideo());
        try {
            // Zero or negative progress skips the recent-play record, but the URL position below
            // is still written.
            if (VideoPlayerManager.getInstance().getCurrentVideo() != null && progress > 0) {
                PlayRecord record = new PlayRecord();
                record.videoBean = VideoPlayerManager.getInstance().getCurrentVideo();
                record.duration = VideoPlayerManager.getInstance().getDuration();
                // The recorded time comes from the player's current position, not from the
                // progress argument.
                record.time = VideoPlayerManager.getInstance().getCurrentPosition();
                if (VideoPlayerManager.getInstance().getCurrentVideo() instanceof YVideoBean) {
                    record.type = 1;
                } else {
                    record.type = 0;
                }
                AppSettings.setRecentPlay(new Gson().toJson(record));
                EventBus.getDefault().post(new VideoItemWrapper(record));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Runs even if the record step threw, because the catch above takes every Throwable.
        preferences.edit().putLong(url, progress).apply();
    }

    @Override
    public long getSavedProgress(String url) {
        return preferences.getLong(url, 0);
    }
}
