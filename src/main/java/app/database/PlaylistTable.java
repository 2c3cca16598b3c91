/*
 * Describes the table of playlist entries for TableProvider, one row per video per playlist.
 * playlist_id links a row to a playlistlists id, type holds PlaylistDao's code, y_url is written
 * only for TYPE_YOUTUBE rows and duration is an int column.
 */
package app.database;

import android.net.Uri;

import java.util.Map;

public class PlaylistTable extends TableInfo {

    public static final Uri CONTENT_URI = Uri.parse("content://com.videoplayer.db.allvideoplayer/playlist");

    @Override
    public String getTableName() {
        return "playlist";
    }


    @Override
    public void declareColumns(Map<String, String> columns) {
        columns.put("path", "text");
        columns.put("id", "text");
        columns.put("uploaderName", "text");
        columns.put("title", "text");
        columns.put("playlist_id", "text");
        columns.put("type", "text");
        columns.put("cover", "text");
        columns.put("y_url", "text");
        columns.put("duration","int");
    }
}
