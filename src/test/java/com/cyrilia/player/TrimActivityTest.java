package com.cyrilia.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.Button;

import com.hdmaxplayerall.saxvideoplayer.hdvideoplayer.girldancevideos.saxyvideoplay.saxiappvideo.desigirlvideos.saxvideos.hdmaxvideop.R;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mp4parser.muxer.Movie;
import org.mp4parser.muxer.Track;
import org.mp4parser.muxer.container.mp4.MovieCreator;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class TrimActivityTest {
    // The host's media store: it answers a scan once the test lets it.
    public static class MediaStoreProvider extends ContentProvider {
        static CountDownLatch scanDone = new CountDownLatch(1);
        static String scannedPath;

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            scannedPath = arg;
            try {
                scanDone.await();
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/video/media/1"));
            return out;
        }

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String s, String[] a) { return 0; }
    }

    private final File outDir = new File(Environment.getExternalStorageDirectory(), "VideoTrimmer");

    private cyrilia_TrimActivity start() throws Exception {
        String video = new File(getClass().getResource("clip.mp4").toURI()).getPath();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cyrilia_TrimActivity.class).putExtra("media_item_path", video);
        return Robolectric.buildActivity(cyrilia_TrimActivity.class, intent).setup().get();
    }

    private static Button button(Activity activity, String text) {
        ViewGroup trimmer = activity.findViewById(R.id.timeLine);
        for (int i = 0; i < trimmer.getChildCount(); i++) {
            if (trimmer.getChildAt(i) instanceof Button && text.equals(((Button) trimmer.getChildAt(i)).getText().toString())) {
                return (Button) trimmer.getChildAt(i);
            }
        }
        throw new AssertionError("no " + text + " button");
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void saveWritesTheCutShowsTheWaitDialogAndClosesOnceScanned() throws Exception {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        cyrilia_TrimActivity activity = start();

        button(activity, "Save").performClick();
        waitFor(() -> activity.waitDialog != null && activity.waitDialog.getDialog() != null && activity.waitDialog.getDialog().isShowing());

        File[] files = outDir.listFiles();
        assertEquals(1, files.length);
        Movie movie = MovieCreator.build(files[0].getPath());
        assertEquals(2, movie.getTracks().size());
        for (Track track : movie.getTracks()) {
            double seconds = (double) track.getDuration() / track.getTrackMetaData().getTimescale();
            assertTrue(seconds > 11 && seconds <= 100);
        }
        assertFalse(activity.isFinishing());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().isEmpty());

        MediaStoreProvider.scanDone.countDown();
        waitFor(activity::isFinishing);
        assertEquals(files[0].getCanonicalPath(), MediaStoreProvider.scannedPath);
        assertEquals("refresh", shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
    }

    @Test
    public void cancelClosesWithoutWriting() throws Exception {
        cyrilia_TrimActivity activity = start();

        button(activity, "Cancel").performClick();

        assertTrue(activity.isFinishing());
        assertFalse(outDir.exists());
    }
}
