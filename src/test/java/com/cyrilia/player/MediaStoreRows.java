/*
 * Serves the columns in COLUMNS from the in-memory rows list. Every query returns all rows,
 * whatever the URI, projection, selection or sort order. delete removes the first row whose _ID
 * matches the URI's trailing id. insert hands out one fixed image URI whose written bytes collect
 * in the image buffer. install registers the provider with Robolectric, and installGranted grants
 * both storage permissions first.
 */
package com.cyrilia.player;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore.Video.Media;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The host's part: a media store under the authority "media" holding the video rows a test made
 * (their files too), taking row deletes and keeping the image the app inserts when it may write
 * to storage.
 */
public class MediaStoreRows extends ContentProvider {
    /**
     * Each row from addVideo fills these thirteen columns in this order; resolution is given by a
     * plain string name.
     */
    public static final String[] COLUMNS = {Media._ID, Media.TITLE, Media.ALBUM, Media.ARTIST,
            Media.DISPLAY_NAME, Media.MIME_TYPE, Media.DATA, Media.DURATION, "resolution", Media.SIZE,
            Media.WIDTH, Media.HEIGHT, Media.DATE_ADDED};
    /**
     * Public, so tests can read or change the rows directly between queries.
     */
    public final List<Object[]> rows = new ArrayList<>();
    public Uri insertedImage;
    public final ByteArrayOutputStream image = new ByteArrayOutputStream();

    public static MediaStoreRows install() {
        return Robolectric.buildContentProvider(MediaStoreRows.class).create("media").get();
    }

    /** The store, with the storage permissions the user granted the app. */
    public static MediaStoreRows installGranted() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return install();
    }

    /** Adds a row and makes its file, last modified at the given time. */
    public File addVideo(File file, String title, long size, long duration, long modified) throws IOException {
        file.getParentFile().mkdirs();
        file.createNewFile();
        file.setLastModified(modified);
        // _ID counts up from 1 as rows are added. The display name is built from the title rather
        // than the file name. DATE_ADDED is in seconds: 2000000 ms gives 2000.
        rows.add(new Object[]{rows.size() + 1, title, null, null, title + ".mp4", "video/mp4",
                file.getPath(), duration, "640x360", size, 640, 360, modified / 1000});
        return file;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(COLUMNS);
        for (Object[] row : rows) {
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        // Only the first matching row is removed, returning 1; if no row matches, 0 is returned.
        long id = ContentUris.parseId(uri);
        for (Iterator<Object[]> it = rows.iterator(); it.hasNext(); ) {
            // The id column holds a boxed Integer, so it is compared through Number.
            if (((Number) it.next()[0]).longValue() == id) {
                it.remove();
                return 1;
            }
        }
        return 0;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // With writing denied, null is returned and nothing is kept; the share test then expects
        // no stream in its intent.
        if (getContext().checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        // Each insert returns id 100 under the given URI and registers the same buffer again, so
        // bytes from repeated inserts pile up in one image.
        insertedImage = ContentUris.withAppendedId(uri, 100);
        shadowOf(getContext().getContentResolver()).registerOutputStream(insertedImage, image);
        return insertedImage;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        // Reports one changed row without storing anything.
        return 1;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
