package app.equalizer;

public class VideoItem {
    public String name;
    public String title;
    public String folder;
    public String path;
    public String size;
    public long dateAdded;
    public long duration;

    /**
     * Only some arguments are kept: id, icon and data are ignored. name takes the title argument
     * and title takes displayName.
     */
    public VideoItem(int id, String title, String icon, String data,
                     String displayName, String folder, String path, String size,
                     long dateAdded, long duration) {
        this.name = title;
        this.title = displayName;
        this.folder = folder;
        this.path = path;
        this.size = size;
        this.dateAdded = dateAdded;
        this.duration = duration;
    }

    public String getTitle() {
        return title;
    }

    public long getDuration() {
        return duration;
    }

    public String getFolder() {
        return folder;
    }

    public String getPath() {
        return path;
    }

    public String getSize() {
        return size;
    }

    public long getDateAdded() {
        return dateAdded;
    }
    /**
     * Leaves every string null and dateAdded and duration at zero.
     */
    public VideoItem() {
         }

    public String getName() { return name; }
}
