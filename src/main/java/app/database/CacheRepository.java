/*
 * Static helpers that read and write the cached-video table through the content resolver at
 * CacheTable.CONTENT_URI, so every change goes through TableProvider and its change notifications.
 * insertVideo stores a LocalVideo's bean with new set to 1. countNewVideos counts the rows still
 * flagged, and markAllRead clears the flag. queryVideos rebuilds VideoBean objects and keeps only
 * those whose file still exists on disk. Most methods catch every Throwable, so callers get null,
 * 0 or no effect instead of an exception.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import app.player.model.LocalVideo;
import com.player.supervideo.xvideoplayer.App;
import com.player.supervideo.xvideoplayer.bean.VideoBean;

import java.io.File;
import java.util.ArrayList;

public class CacheRepository {

    public static void insertVideo(Context ctx, LocalVideo localVideo) {
        // Rows are built only from the bean, so a LocalVideo without one inserts nothing.
        if (localVideo.videoBean == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("title", localVideo.videoBean.name);
        values.put("artistName", localVideo.videoBean.uploaderName);
        values.put("path", localVideo.videoBean.path);
        values.put("image", localVideo.videoBean.cover);
        values.put("id", localVideo.videoBean.id);
        // Every inserted row starts as unseen; it counts toward countNewVideos until markAllRead
        // sets it to 0.
        values.put("new", 1);

        ctx.getContentResolver().insert(CacheTable.CONTENT_URI, values);
    }

    public static ArrayList<VideoBean> queryVideos(Context ctx) {
        Cursor cursor = null;
        try {
            // The null projection returns every column, and rows come back oldest first by the
            // provider's _id.
            cursor = ctx.getContentResolver().query(CacheTable.CONTENT_URI, null, null, null, "_id asc");
            ArrayList<VideoBean> videoBeans = new ArrayList<>();
            while (cursor != null && cursor.moveToNext()) {
                VideoBean bean = new VideoBean();
                bean.name = cursor.getString(cursor.getColumnIndexOrThrow("title"));
                bean.path = cursor.getString(cursor.getColumnIndexOrThrow("path"));

                bean.uploaderName = cursor.getString(cursor.getColumnIndexOrThrow("artistName"));
                bean.id = String.valueOf(cursor.getInt(cursor.getColumnIndexOrThrow("id")));
                bean.cover = cursor.getString(cursor.getColumnIndexOrThrow("image"));
                // Entries whose path is empty or whose file has been deleted are left out of the
                // list, but their rows stay in the table.
                if (!TextUtils.isEmpty(bean.path) && new File(bean.path).exists()) {
                    videoBeans.add(bean);
                }
            }
            return videoBeans;
        } catch (Throwable tr) {
            tr.getMessage();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Reached only when something threw; an empty table yields an empty list, not null.
        return null;
    }

    public static int countNewVideos() {
        Cursor cursor = null;
        try {
            // Uses the application context, so no Context is needed; the argument "1" matches rows
            // still marked new since insert.
            cursor = App.appContext.getContentResolver().query(CacheTable.CONTENT_URI, null, "new= ?", new String[]{"1"}, null);
            if (cursor != null) {
                return cursor.getCount();
            }
        } catch (Throwable tr) {
            tr.getMessage();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return 0;
    }

    public static void clearVideos(Context ctx) {
        try {
            // A null selection deletes every row in the cache table.
            ctx.getContentResolver().delete(CacheTable.CONTENT_URI, null, null);
        } catch (Throwable tr) {
            tr.getMessage();
        }
    }

    public static void deleteVideo(Context ctx, String id) {
        try {
            String selection = "id = ?";
            // Matches on the stored id column, not on the provider's _id.
            ctx.getContentResolver().delete(CacheTable.CONTENT_URI, selection, new String[]{id});
        } catch (Throwable tr) {
            tr.getMessage();
        }
    }

    public static void markAllRead() {
        try {
            ContentValues values = new ContentValues(1);
            values.put("new", 0);
            // Only rows still flagged 1 are rewritten, and the count of changed rows is ignored.
            App.appContext.getContentResolver().update(CacheTable.CONTENT_URI, values, "new= ?",
                    new String[]{"1"});
        } catch (Throwable tr) {
            tr.getMessage();
        }
    }
}
