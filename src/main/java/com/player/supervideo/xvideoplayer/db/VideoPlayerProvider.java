/*
 * Declares the app's SQLite database to the TableProvider base: a database named video_player at
 * version 1 holding five tables, each registered under its own integer key from 103 to 107.
 * onCustomUpgrade is empty, so no migration logic runs here.
 */
package com.player.supervideo.xvideoplayer.db;

import android.database.sqlite.SQLiteDatabase;
import android.util.SparseArray;

import app.database.CacheTable;
import app.database.DownloadTable;
import app.database.HistoryTable;
import app.database.PlaylistListTable;
import app.database.PlaylistTable;
import app.database.TableInfo;
import app.database.TableProvider;

public class VideoPlayerProvider extends TableProvider {
    @Override
    public void declareTables(SparseArray<TableInfo> sparseArray) {
        // Keys must stay distinct, because SparseArray.put replaces any entry already stored under
        // the same key.
        sparseArray.put(103, new PlaylistListTable());
        sparseArray.put(104, new PlaylistTable());
        sparseArray.put(105, new HistoryTable());
        sparseArray.put(106, new DownloadTable());
        sparseArray.put(107, new CacheTable());
    }

    @Override
    public void onCustomUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    }

    @Override
    public String getDbName() {
        return "video_player";
    }

    @Override
    public int getDbVersion() {
        return 1;
    }
}
