// Stands in for the video trimmer library's K4LVideoTrimmer view: Save cuts the video's first maxDuration seconds with mp4parser.
package com.knowledge4.videotrimmer;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.Button;
import android.widget.LinearLayout;

import com.knowledge4.videotrimmer.interfaces.OnTrimVideoListener;

import org.mp4parser.Container;
import org.mp4parser.muxer.Movie;
import org.mp4parser.muxer.Track;
import org.mp4parser.muxer.builder.DefaultMp4Builder;
import org.mp4parser.muxer.container.mp4.MovieCreator;
import org.mp4parser.muxer.tracks.ClippedTrack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

public class K4LVideoTrimmer extends LinearLayout {
    private Uri videoUri;
    private String destinationPath;
    private int maxDuration;
    private OnTrimVideoListener listener;

    /**
     * Only Cancel and Save buttons, where the real view shows the video with a timeline and a
     * range bar for choosing the cut.
     */
    public K4LVideoTrimmer(Context context, AttributeSet attrs) {
        super(context, attrs);
        Button cancel = new Button(context);
        cancel.setText("Cancel");
        cancel.setOnClickListener(v -> listener.cancelAction());
        addView(cancel);
        Button save = new Button(context);
        save.setText("Save");
        save.setOnClickListener(v -> new Thread(this::trim).start());
        addView(save);
    }

    public void setVideoURI(Uri uri) {
        videoUri = uri;
    }

    public void setDestinationPath(String path) {
        destinationPath = path;
    }

    /**
     * Here this is the exact length kept from the start; in the real view it only caps the range
     * the user can select.
     */
    public void setMaxDuration(int seconds) {
        maxDuration = seconds;
    }

    public void setOnTrimVideoListener(OnTrimVideoListener onTrimVideoListener) {
        listener = onTrimVideoListener;
    }

    /**
     * Always cuts from time zero, unlike the real view, which trims the start and end picked on
     * its timeline.
     */
    private void trim() {
        File dir = new File(destinationPath);
        dir.mkdirs();
        File out = new File(dir, "MP4_" + System.currentTimeMillis() + ".mp4");
        try {
            Movie movie = MovieCreator.build(videoUri.getPath());
            Movie cut = new Movie();
            double end = cutTime(movie);
            for (Track track : movie.getTracks()) {
                cut.addTrack(new ClippedTrack(track, 0, samplesBefore(track, end)));
            }
            Container container = new DefaultMp4Builder().build(cut);
            try (FileOutputStream stream = new FileOutputStream(out)) {
                container.writeContainer(stream.getChannel());
            }
            for (Track track : movie.getTracks()) {
                track.close();
            }
        } catch (IOException e) {
            Log.e("K4LVideoTrimmer", "trim failed", e);
            return;
        }
        post(() -> listener.getResult(Uri.fromFile(out)));
    }

    // The cut ends at the last sync sample within the limit of each track longer than the limit,
    // so that every kept frame can be decoded; a shorter video is kept whole.
    private double cutTime(Movie movie) {
        double end = maxDuration;
        for (Track track : movie.getTracks()) {
            double scale = track.getTrackMetaData().getTimescale();
            long[] sync = track.getSyncSamples();
            if (sync == null || track.getDuration() / scale <= maxDuration) {
                continue;
            }
            long[] durations = track.getSampleDurations();
            double time = 0, lastSync = 0;
            for (int i = 0; i < durations.length && time <= maxDuration; i++) {
                if (Arrays.binarySearch(sync, i + 1) >= 0) {
                    lastSync = time;
                }
                time += durations[i] / scale;
            }
            if (lastSync > 0) {
                end = Math.min(end, lastSync);
            }
        }
        return end;
    }

    private static long samplesBefore(Track track, double end) {
        double scale = track.getTrackMetaData().getTimescale();
        long[] durations = track.getSampleDurations();
        double time = 0;
        int count = 0;
        while (count < durations.length && time + durations[count] / scale <= end) {
            time += durations[count++] / scale;
        }
        return count;
    }
}
