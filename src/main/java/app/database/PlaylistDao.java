/*
 * Stores videos per playlist in the playlist table, tagging each row with a type code so that
 * getPlaylistVideos can rebuild the matching VideoBean subclass. addToPlaylist picks the code from
 * the bean's runtime class, and reading maps the code back to a class. Local entries whose file is
 * gone are skipped. Rows belong to a playlist only through the playlist_id text, which
 * PlaylistListDao passes in as the playlist's id. Unlike the other DAOs, none of these methods
 * catch exceptions.
 */
package app.database;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.player.supervideo.xvideoplayer.App;
import com.player.supervideo.xvideoplayer.bean.DMVideoBean;
import com.player.supervideo.xvideoplayer.bean.VideoBean;
import com.player.supervideo.xvideoplayer.bean.YVideoBean;

import java.io.File;
import java.util.ArrayList;

public class PlaylistDao {

    /**
     * These codes are stored as text in the type column; changing a value stops rows already saved
     * with the old value from being read as that type.
     */
    public static String TYPE_DM = "1111";
    public static String TYPE_YOUTUBE = "2222";
    public static String TYPE_LOCAL = "4444";

    public static void addToPlaylist(VideoBean videoBean, String playlistId) {
        ContentValues values = new ContentValues();
        values.put("path", videoBean.path);
        values.put("uploaderName", videoBean.uploaderName);
        values.put("cover", videoBean.cover);
        values.put("id", videoBean.id);
        values.put("playlist_id", playlistId);
        values.put("title", videoBean.name);
        values.put("duration", videoBean.duration);
        // y_url is written only for YVideoBean; any bean that is neither YVideoBean nor
        // DMVideoBean is stored as TYPE_LOCAL.
        if (videoBean instanceof YVideoBean) {
            values.put("type", TYPE_YOUTUBE);
            values.put("y_url", ((YVideoBean) videoBean).yurl);
        }
        else if(videoBean instanceof DMVideoBean){
            values.put("type",TYPE_DM);
        }else {
            values.put("type",TYPE_LOCAL);
        }
        App.appContext.getContentResolver().insert(PlaylistTable.CONTENT_URI, values);
    }

    public static ArrayList<VideoBean> getPlaylistVideos(String playlistId) {
        ArrayList<VideoBean> playlistVideos = new ArrayList<>();

        // Both null and "" return null rather than the empty list allocated above.
        if (TextUtils.isEmpty(playlistId)) {
            return null;
        }

        ContentResolver resolver = App.appContext.getContentResolver();
        // Sorted by the text id column, so the order is lexical, for example "10" before "9", and
        // not the order of insertion.
        Cursor cursor = resolver.query(PlaylistTable.CONTENT_URI, null, "playlist_id = ?", new String[]{playlistId}, "id asc");
        if (cursor != null && cursor.moveToFirst()) {
            // Indexes are looked up once before the loop; getColumnIndex gives -1 for a column
            // that is missing.
            int idIdx = cursor.getColumnIndex("id");
            int titleIdx = cursor.getColumnIndex("title");
            int typeIdx = cursor.getColumnIndex("type");
            int coverIdx = cursor.getColumnIndex("cover");
            int yUrlIdx = cursor.getColumnIndex("y_url");
            int durationIdx = cursor.getColumnIndex("duration");
            int pathIdx = cursor.getColumnIndex("path");
            do {
                String id = cursor.getString(idIdx);
                String title = cursor.getString(titleIdx);
                String type = cursor.getString(typeIdx);
                String cover = cursor.getString(coverIdx);
                String yUrl = cursor.getString(yUrlIdx);
                String path = cursor.getString(pathIdx);
                long duration = cursor.getLong(durationIdx);

                VideoBean videoBean;
                // Any code other than the two remote ones, including null, is treated as a local
                // file.
                if (TYPE_YOUTUBE.equals(type)) {
                    videoBean = new YVideoBean();
                    ((YVideoBean) videoBean).yurl = yUrl;
                }
                else if(TYPE_DM.equals(type)){
                    videoBean = new DMVideoBean();
                }
                else {
                    videoBean = new VideoBean();
                    // In a do-while, continue jumps to the moveToNext condition, so only this row
                    // is skipped and the loop goes on.
                    if(TextUtils.isEmpty(path) || !new File(path).exists()){
                        continue;
                    }
                }
                videoBean.id = id;
                videoBean.name = title;
                videoBean.cover = cover;
                videoBean.path = path;
                videoBean.duration = duration;
                playlistVideos.add(videoBean);
            } while (cursor.moveToNext());
        }

        // A query with no rows still closes its cursor and returns an empty list.
        if (cursor != null) {
            cursor.close();
        }

        return playlistVideos;
    }

    /**
     * Matches the video id in any playlist, not in one particular playlist.
     */
    public static boolean containsVideo(String id) {
        ContentResolver resolver = App.appContext.getContentResolver();
        Cursor cursor = resolver.query(PlaylistTable.CONTENT_URI, null, "id = ?", new String[]{id}, null);
        if (cursor != null) {
            int count = cursor.getCount();
            cursor.close();
            return count > 0;
        }
        return false;
    }

    public static void removeVideo(String id){
        ContentResolver resolver = App.appContext.getContentResolver();
        // Removes that id from every playlist that holds it.
        resolver.delete(PlaylistTable.CONTENT_URI,"id = ?",new String[]{id});
    }
}
