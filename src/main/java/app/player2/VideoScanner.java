/*
 * Finds video files by walking external storage depth first and groups them into one VideoFolder
 * per directory that directly holds at least one video. scanVideos seeds a map that keeps
 * insertion order, keyed by absolute directory path, and scan fills it recursively. readDuration
 * probes each file's length in milliseconds. Folders come out in the order their first video was
 * met.
 */
package app.player2;

import android.media.MediaMetadataRetriever;
import android.os.Environment;

import app.player.model.VideoFolder;

import com.player.supervideo.xvideoplayer.bean.VideoBean;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

/**
 * Finds the phone's videos: walks the external storage directory (hidden folders skipped) and
 * groups the video files by the folder holding them. Durations are in milliseconds.
 */
public class VideoScanner {
    /**
     * Matched against the text after the last dot, lower-cased, so "Clip.MP4" counts and
     * "clip.mp4.part" does not.
     */
    public static final List<String> EXTENSIONS = Arrays.asList(
            "mp4", "mkv", "3gp", "webm", "avi", "mov", "flv", "f4v", "m4v", "rmvb", "rm", "wmv", "ts");

    /**
     * Runs on a worker thread. Returns null when the storage can't be read.
     */
    public static ArrayList<VideoFolder> scanVideos() {
        try {
            File root = Environment.getExternalStorageDirectory();
            if (root == null || !root.isDirectory()) {
                return null;
            }
            LinkedHashMap<String, VideoFolder> folders = new LinkedHashMap<>();
            scan(root, folders);
            return new ArrayList<>(folders.values());
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void scan(File dir, LinkedHashMap<String, VideoFolder> folders) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        // Sorting by path gives an alphabetical walk, so folder order and video order repeat
        // between scans of the same files.
        Arrays.sort(files);
        for (File file : files) {
            // Names starting with a dot are skipped for files and directories alike, so hidden
            // trees are never entered.
            if (file.getName().startsWith(".")) {
                continue;
            }
            if (file.isDirectory()) {
                scan(file, folders);
                continue;
            }
            String name = file.getName();
            int dot = name.lastIndexOf('.');
            if (dot < 0 || !EXTENSIONS.contains(name.substring(dot + 1).toLowerCase(Locale.ROOT))) {
                continue;
            }
            // The folder is created here, at its first video, so directories with no videos of
            // their own never appear, even when their subfolders have some.
            VideoFolder folder = folders.get(dir.getAbsolutePath());
            if (folder == null) {
                folder = new VideoFolder();
                folder.name = dir.getName();
                folders.put(dir.getAbsolutePath(), folder);
            }
            VideoBean video = new VideoBean();
            video.path = file.getAbsolutePath();
            // The id is the decimal hashCode of the absolute path, so the same file gets the same
            // id on every scan.
            video.id = String.valueOf(video.path.hashCode());
            video.name = name.substring(0, dot);
            video.cover = video.path;
            video.duration = readDuration(video.path);
            folder.videos.add(video);
        }
    }

    public static long readDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // The duration metadata is a millisecond string; missing metadata or any failure gives
            // 0.
            return value == null ? 0 : Long.parseLong(value);
        } catch (Throwable e) {
            return 0;
        } finally {
            // Release runs in finally, whether the read succeeded or not.
            try {
                retriever.release();
            } catch (Throwable ignored) {
            }
        }
    }
}
