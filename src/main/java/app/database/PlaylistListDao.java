/*
 * Keeps the list of playlists, each an id and a display name, and turns them into VideoSection
 * objects. Each section is filled by PlaylistDao.getPlaylistVideos using its id. Deleting a
 * playlist removes only its row here, not its video rows in the playlist table.
 */
package app.database;

import android.content.ContentValues;
import android.database.Cursor;

import app.player2.VideoSection;
import com.player.supervideo.xvideoplayer.App;

import java.util.ArrayList;

public class PlaylistListDao {

    public static void addPlaylist(String id, String name) {
        ContentValues values = new ContentValues(2);
        values.put("id", id);
        values.put("name", name);

        App.appContext.getContentResolver().insert(PlaylistListTable.CONTENT_URI, values);
    }

    public static ArrayList<VideoSection> getPlaylists() {
        Cursor cursor = App.appContext.getContentResolver()
                .query(PlaylistListTable.CONTENT_URI,null,null,null,null);
        if(cursor != null){
            ArrayList<VideoSection> videoSections = new ArrayList<>();
            while (cursor.moveToNext()){
                VideoSection videoSection = new VideoSection();
                // The stored id goes into the section's name and the display name into its label;
                // getName() then feeds the per-playlist video query.
                videoSection.setName(cursor.getString(cursor.getColumnIndexOrThrow("id")));
                videoSection.setLabel(cursor.getString(cursor.getColumnIndexOrThrow("name")));
                // Runs one extra query per playlist; a section's videos are null only when its id
                // is empty.
                videoSection.setVideos(PlaylistDao.getPlaylistVideos(videoSection.getName()));
                videoSections.add(videoSection);
            }
            cursor.close();
            return videoSections;
        }
        return null;
    }

    public static boolean playlistExists(String playlistName) {
        // Checks the display-name column, not the id.
        Cursor cursor = App.appContext.getContentResolver().query(PlaylistListTable.CONTENT_URI, null, "name=?", new String[]{playlistName}, null);
        try {
            if (cursor != null && cursor.getCount() > 0) {
                return true;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }

    public static void deletePlaylist(String playlistId) {
        App.appContext.getContentResolver().delete(PlaylistListTable.CONTENT_URI, "id= ?", new String[]{playlistId});
    }
}
