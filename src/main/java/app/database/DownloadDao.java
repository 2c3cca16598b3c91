/*
 * Static access to the in-progress download table at DownloadTable.CONTENT_URI. addDownload has
 * fillReusableValues copy a LocalVideo's fields into one shared ContentValues and then inserts it.
 * queryDownloads maps each row back onto a new LocalVideo using the same field-to-column pairing,
 * so the two methods must change together. Errors are caught and dropped, so a failure shows up as
 * a null result or a missing row.
 */
package app.database;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;

import app.player.model.LocalVideo;
import com.player.supervideo.xvideoplayer.App;
import com.player.supervideo.xvideoplayer.bean.VideoBean;

import java.util.ArrayList;

public class DownloadDao {

	/**
	 * synchronized keeps two addDownload calls from interleaving their fill and insert of the
	 * shared reusableValues; it returns false only when existsDownload already finds video.type as
	 * an id.
	 */
	public static synchronized boolean addDownload(LocalVideo v) {

		if(existsDownload(v.type)){
			return false;
		}

		try {
			fillReusableValues(v);
			App.appContext.getContentResolver().insert(DownloadTable.CONTENT_URI, reusableValues);
		} catch (Throwable tr){
			tr.getMessage();
		}
		return true;
	}

	public static ArrayList<LocalVideo> queryDownloads() {
		try {
			ContentResolver resolver = App.appContext.getContentResolver();
			// Newest rows first by the provider's _id.
			Cursor cursor = resolver.query(DownloadTable.CONTENT_URI, null, null, null, "_id desc");
			if (cursor != null) {
				ArrayList<LocalVideo> videos = new ArrayList<>();
				while (cursor.moveToNext()) {
					LocalVideo video = new LocalVideo();
					video.videoBean = new VideoBean();
					// Column and field names differ: complete goes to startTime, id to type, speed
					// to position, total to endTime and download_url to title, exactly mirroring
					// fillReusableValues.
					video.startTime = cursor.getLong(cursor
							.getColumnIndexOrThrow("complete"));
					video.type = cursor.getInt(cursor
							.getColumnIndexOrThrow("id"));
					video.position = cursor.getInt(cursor
							.getColumnIndexOrThrow("speed"));
					video.endTime = cursor.getLong(cursor
							.getColumnIndexOrThrow("total"));
					video.videoBean.cover = cursor.getString(cursor
							.getColumnIndexOrThrow("image"));
					video.status = cursor.getInt(cursor
							.getColumnIndexOrThrow("status"));
					video.videoBean.uploaderName =cursor.getString(cursor
							.getColumnIndexOrThrow("artistName"));
					video.videoBean.path =cursor.getString(cursor
							.getColumnIndexOrThrow("path"));
					video.videoBean.name =cursor.getString(cursor
							.getColumnIndexOrThrow("title"));
					video.title =cursor.getString(cursor
							.getColumnIndexOrThrow("download_url"));
					videos.add(video);
				}
				cursor.close();
				return videos;
			}
		} catch (Throwable tr) {
			tr.getMessage();
		}
		// Reached when the resolver returns no cursor or something threw; an empty table instead
		// gives an empty list.
		return null;
	}

	// Looks the id up in the finished-cache table
	public static boolean existsDownload(int id) {

		Cursor cursor = null;
		try {
			ContentResolver resolver = App.appContext.getContentResolver();
			cursor = resolver.query(CacheTable.CONTENT_URI, null,
					"id = ?", new String[]{String.valueOf(id)}, "_id desc");
			if (cursor != null) {
				return cursor.getCount() > 0;
			}
		} catch (Throwable tr) {
			tr.getMessage();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return false;
	}

	public static void deleteDownload(int id) {
		try {
			ContentResolver resolver = App.appContext.getContentResolver();
			// Deletes by the stored id column, which holds the value written from video.type.
			resolver.delete(DownloadTable.CONTENT_URI, "id = ?",new String[]{String.valueOf(id)});
		} catch (Throwable tr) {
			tr.getMessage();
		}
	}

	/**
	 * One shared instance, cleared and refilled for each addDownload instead of allocating a new
	 * map per insert.
	 */
	public static volatile ContentValues reusableValues = new ContentValues();

	public static void fillReusableValues(LocalVideo video){
		// Clearing first means the map holds exactly the ten columns put below.
		reusableValues.clear();
		reusableValues.put("artistName", video.videoBean.uploaderName);//artistName
		reusableValues.put("id", video.type);//id
		reusableValues.put("speed", video.position);//speed
		reusableValues.put("total", video.endTime);//total
		reusableValues.put("image", video.videoBean.cover);//image
		reusableValues.put("status", video.status);//status
		reusableValues.put("complete", video.startTime);//complete
		reusableValues.put("path", video.videoBean.path);//path
		reusableValues.put("title", video.videoBean.name);//title
		reusableValues.put("download_url", video.title);//download_url
	}

	/**
	 * Only the keys present in values change, so a caller can pass a partial ContentValues, for
	 * example one holding just status, to update that single column for the matching id.
	 */
	public static void updateDownload(ContentValues values, int id){
		try {
			ContentResolver resolver = App.appContext.getContentResolver();
			resolver.update(DownloadTable.CONTENT_URI,values,"id = ?",new String[]{String.valueOf(id)});
		} catch (Throwable tr) {
			tr.getMessage();
		}
	}
}
