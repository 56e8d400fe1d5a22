/*
 * Runs cyrilia_TrimActivity on the clip.mp4 resource, with a content provider under the "media"
 * authority in place of the host's media store. Save must write one two-track MP4 into
 * VideoTrimmer on external storage. While the scan call is held on a latch, the activity shows the
 * wait dialog and neither finishes nor broadcasts. Once the scan is released, it finishes,
 * broadcasts "refresh", and the main screen's folders tab lists the new folder. Cancel must finish
 * without creating that folder. The freshProcess rule clears the main screen's statics after each
 * test.
 */
package com.cyrilia.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import static com.cyrilia.player.Steps.waitFor;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.Button;

import com.hdmaxplayerall.saxvideoplayer.hdvideoplayer.girldancevideos.saxyvideoplay.saxiappvideo.desigirlvideos.saxvideos.hdmaxvideop.R;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.CountDownLatch;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.mp4parser.muxer.Movie;
import org.mp4parser.muxer.Track;
import org.mp4parser.muxer.container.mp4.MovieCreator;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TrimActivityTest {
    // The host's media store: a scan, once the test lets it, adds the file's row.
    public static class MediaStoreProvider extends MediaStoreRows {
        /**
         * Holds every scan until the test counts it down, so the state while saving can be
         * checked. It is static, with a count of 1, and is counted down once.
         */
        static CountDownLatch scanDone = new CountDownLatch(1);
        static String scannedPath;

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // The path comes in as arg and is kept so the test can compare it with the written
            // file.
            scannedPath = arg;
            try {
                scanDone.await();
                addVideo(new File(arg), "cut", new File(arg).length(), 1000, 1000);
            } catch (InterruptedException | IOException e) {
                throw new RuntimeException(e);
            }
            Bundle out = new Bundle();
            // The reply carries a content Uri under EXTRA_STREAM.
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/video/media/1"));
            return out;
        }
    }

    @Rule public TestRule fresh = Steps.freshProcess();

    /**
     * The test looks for the cut here: exactly one file after Save, and no folder at all after
     * Cancel.
     */
    private final File outDir = new File(Environment.getExternalStorageDirectory(), "VideoTrimmer");

    private cyrilia_TrimActivity start() throws Exception {
        // getResource with a bare name resolves next to this class's package, so clip.mp4 sits
        // beside it among the test resources.
        String video = new File(getClass().getResource("clip.mp4").toURI()).getPath();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cyrilia_TrimActivity.class).putExtra("media_item_path", video);
        return Robolectric.buildActivity(cyrilia_TrimActivity.class, intent).setup().get();
    }

    private static Button button(Activity activity, String text) {
        // Only direct children of the timeLine view are searched, matched by their shown label. A
        // missing button fails the test at once.
        ViewGroup trimmer = activity.findViewById(R.id.timeLine);
        for (int i = 0; i < trimmer.getChildCount(); i++) {
            if (trimmer.getChildAt(i) instanceof Button && text.equals(((Button) trimmer.getChildAt(i)).getText().toString())) {
                return (Button) trimmer.getChildAt(i);
            }
        }
        throw new AssertionError("no " + text + " button");
    }

    @Test
    public void saveWritesTheCutShowsTheWaitDialogAndClosesOnceScanned() throws Exception {
        // The provider has to exist under "media" before the activity saves, or the scan call
        // would reach no provider.
        Robolectric.buildContentProvider(MediaStoreProvider.class).create("media");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The main screen is started first so that its folders tab is there to reload when the
        // "refresh" broadcast comes.
        Appben_MainActivity main = Steps.startMain().get();
        cyrilia_TrimActivity activity = start();

        button(activity, "Save").performClick();
        // waitFor keeps running the main looper while the cut is written in the background, and
        // stops once the wait dialog shows.
        waitFor(() -> activity.waitDialog != null && activity.waitDialog.getDialog() != null && activity.waitDialog.getDialog().isShowing());

        File[] files = outDir.listFiles();
        assertEquals(1, files.length);
        Movie movie = MovieCreator.build(files[0].getPath());
        assertEquals(2, movie.getTracks().size());
        for (Track track : movie.getTracks()) {
            double seconds = (double) track.getDuration() / track.getTrackMetaData().getTimescale();
            // A track's seconds are its duration over its timescale, e.g. 1200000 / 90000 ≈ 13.3.
            // Both the video and the audio track must fall between 11 and 100 s.
            assertTrue(seconds > 11 && seconds <= 100);
        }
        assertFalse(activity.isFinishing());
        // The scan is still blocked on the latch here, so nothing may be finishing or broadcast
        // yet.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().isEmpty());

        MediaStoreProvider.scanDone.countDown();
        waitFor(activity::isFinishing);
        // The scan was asked for the canonical path of the written file, not for a relative form
        // of it.
        assertEquals(files[0].getCanonicalPath(), MediaStoreProvider.scannedPath);
        assertEquals("refresh", shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
        // The folders tab reloads and lists the cut's folder.
        waitFor(() -> main.folderFragment.listView.getChildCount() == 1);
        assertEquals("VideoTrimmer", Steps.text(main.folderFragment.listView.getChildAt(0), R.id.name));
    }

    @Test
    public void cancelClosesWithoutWriting() throws Exception {
        cyrilia_TrimActivity activity = start();

        button(activity, "Cancel").performClick();

        assertTrue(activity.isFinishing());
        // Cancel must leave no VideoTrimmer folder behind at all, not just an empty one.
        assertFalse(outDir.exists());
    }
}
