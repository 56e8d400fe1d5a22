/*
 * Carries the display data for one video in the list: names, MIME type, file path, resolution
 * text, size and duration. VideoListAdapter shows the display name and resolution and formats the
 * duration. It also uses the path for thumbnails and for the more-button callback.
 */
package app.equalizer;

public class VideoItem {
    public String title;
    public String displayName;
    public String mimeType;
    public String path;
    public String resolution;
    public long size;
    /**
     * Milliseconds; VideoListAdapter divides it by 1000 before splitting it into hours, minutes
     * and seconds.
     */
    public long duration;

    /**
     * Only some arguments are kept: id, album and artist are ignored.
     */
    public VideoItem(int id, String title, String album, String artist,
                     String displayName, String mimeType, String path, String resolution,
                     long size, long duration) {
        this.title = title;
        this.displayName = displayName;
        this.mimeType = mimeType;
        this.path = path;
        this.resolution = resolution;
        this.size = size;
        this.duration = duration;
    }

    public String getDisplayName() {
        return displayName;
    }

    public long getDuration() {
        return duration;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getPath() {
        return path;
    }

    public String getResolution() {
        return resolution;
    }

    public long getSize() {
        return size;
    }
    /**
     * Leaves every string null and size and duration at zero.
     */
    public VideoItem() {
         }

    public String getTitle() { return title; }
}
