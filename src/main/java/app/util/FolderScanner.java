/*
 * Reads every video row from the media store and builds Folder summaries for the directories that
 * directly hold them. scanFolders groups getAllVideos by parent path, counting the videos and
 * adding up their sizes, then replaces folders, which getFolders returns. getVideosInFolder is the
 * one query path: it reads every row, newest first, and filters by exact parent path in Java.
 * deleteFolders deletes each directory's direct videos through deleteVideos, which removes each
 * file and then its media-store row.
 */
package app.util;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import app.folder.Folder;
import app.folder.VideoItem;

import java.io.File;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Reads the videos of the media store, grouped by the directory that holds each file, and deletes
 * videos with their media-store rows. Call it off the main thread.
 */
public class FolderScanner {
    public Context context;
    /**
     * This list stays empty until scanFolders runs.
     */
    public List<Folder> folders = new ArrayList<>();

    public FolderScanner(Context context) {
        this.context = context;
    }

    public void scanFolders() {
        // A LinkedHashMap keeps the order in which folders first appear, so following the cursor's
        // newest-first order, the folder holding the newest video comes first.
        Map<String, Folder> byDirectory = new LinkedHashMap<>();
        for (VideoItem video : getAllVideos()) {
            // The grouping key is the exact parent path string, so nested directories become
            // separate folders.
            String directory = new File(video.getPath()).getParent();
            Folder folder = byDirectory.get(directory);
            if (folder == null) {
                folder = new Folder();
                // The storage root's name is "0", which FolderAdapter shows as Internal Storage.
                folder.setName(new File(directory).getName());
                folder.setPath(directory);
                byDirectory.put(directory, folder);
            }
            // Each video adds one to its folder's count and adds its byte size to the folder's
            // total.
            folder.incrementVideoCount();
            folder.addSize(video.getSize());
        }
        // The whole list is replaced rather than edited, so a caller still holding the previous
        // list keeps its old contents.
        folders = new ArrayList<>(byDirectory.values());
    }

    public List<Folder> getFolders() {
        return folders;
    }

    public List<VideoItem> getAllVideos() {
        // A null directory turns off the parent filter in getVideosInFolder.
        return getVideosInFolder(null);
    }

    public void deleteVideos(List<VideoItem> videos) {
        ContentResolver resolver = context.getContentResolver();
        for (VideoItem video : videos) {
            // The file is deleted first, then the media-store row, which is found by appending the
            // video's id to the external video content URI.
            new File(video.getPath()).delete();
            resolver.delete(ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, video.getId()), null, null);
        }
    }

    public void deleteFolders(List<String> directories) {
        for (String directory : directories) {
            // Only videos directly inside each directory are deleted; videos in its subdirectories
            // remain.
            deleteVideos(getVideosInFolder(directory));
        }
    }

    /**
     * The videos directly inside directory, not in its subdirectories; all of them when directory
     * is null. Title and name are both the file name, the duration is text and the resolution
     * width x height.
     */
    public List<VideoItem> getVideosInFolder(String directory) {
        List<VideoItem> videos = new ArrayList<>();
        String[] projection = {MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.MIME_TYPE,
                MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.WIDTH, MediaStore.Video.Media.HEIGHT,
                MediaStore.Video.Media.DATE_ADDED};
        // No selection is passed, so every video row is read and the directory filter happens in
        // the loop below.
        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Video.Media.DATE_ADDED + " DESC");
        // A null cursor yields an empty list.
        if (cursor == null) {
            return videos;
        }
        while (cursor.moveToNext()) {
            String data = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
            // An exact parent match, so a video in "/x/Movies/Trip" is skipped when directory is
            // "/x/Movies".
            if (directory != null && !directory.equals(new File(data).getParent())) {
                continue;
            }
            String fileName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME));
            long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));
            // DATE_ADDED is in seconds, so it is multiplied by 1000 below to make the milliseconds
            // that Date expects.
            long added = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_ADDED));
            VideoItem video = new VideoItem();
            video.setId(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID)));
            video.setPath(data);
            video.setTitle(fileName);
            video.setName(fileName);
            video.setDateAdded(DateFormat.getDateTimeInstance().format(new Date(added * 1000)));
            video.setMimeType(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.MIME_TYPE)));
            // Uses binary units, so 1024 bytes becomes "1.0 KB" and 2048 bytes becomes "2.0 KB".
            video.setFormattedSize(FileSizeFormatter.formatSize(size, false));
            video.setSize(size);
            video.setDuration(formatDuration(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION))));
            video.setResolution(cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.WIDTH)) + "x"
                    + cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.HEIGHT)));
            videos.add(video);
        }
        cursor.close();
        return videos;
    }

    /** For example 125000 ms as "02:05" and 3725000 ms as "01:02:05". */
    public static String formatDuration(long millis) {
        // Integer division drops leftover milliseconds; for example, 125999 ms becomes 125 s,
        // shown as "02:05".
        long seconds = millis / 1000;
        // From 3600 s on, hours are shown; for example, 3725 s becomes 1 h, 3725 / 60 % 60 = 2 min
        // and 5 s.
        if (seconds >= 3600) {
            return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
