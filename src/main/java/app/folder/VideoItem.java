/*
 * Serializable holder for one video's path, display strings, byte count and MediaStore id, plus a
 * selected flag that VideoAdapter toggles and draws. Every field is public and also has a getter
 * and a setter. The size is stored both as a number and as a separately set formatted string, and
 * nothing here keeps the two in step. Serializable lets an instance travel as an Intent or Bundle
 * extra. Without an equals override, list removal matches by identity.
 */
package app.folder;

import java.io.Serializable;

public class VideoItem implements Serializable {
  public String path;
  public String dateAdded;
  public String duration;
  public String mimeType;
  public String name;
  public String resolution;
  public String formattedSize;
  public String title;
  /**
   * The numeric size; formattedSize is set on its own and is not derived from this value.
   */
  public long size;
  /**
   * The MediaStore id that VideoAdapter.loadThumbnail uses to fetch the thumbnail.
   */
  public long id;
  /**
   * Starts false; VideoAdapter sets it and colours the row border from it.
   */
  public boolean selected = false;

  public String getPath() {
    return path;
  }

  public String getDateAdded() {
    return dateAdded;
  }

  public String getDuration() {
    return duration;
  }

  public String getMimeType() {
    return mimeType;
  }

  public String getName() {
    return name;
  }

  public String getResolution() {
    return resolution;
  }

  public long getSize() {
    return size;
  }

  public String getFormattedSize() {
    return formattedSize;
  }

  public String getTitle() {
    return title;
  }

  public long getId() {
    return id;
  }

  public boolean isSelected() {
    return selected;
  }

  public void setPath(String path) {
    this.path = path;
  }

  public void setDateAdded(String dateAdded) {
    this.dateAdded = dateAdded;
  }

  public void setDuration(String duration) {
    this.duration = duration;
  }

  public void setMimeType(String mimeType) {
    this.mimeType = mimeType;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setResolution(String resolution) {
    this.resolution = resolution;
  }

  public void setSelected(boolean selected) {
    this.selected = selected;
  }

  public void setSize(long size) {
    this.size = size;
  }

  public void setFormattedSize(String formattedSize) {
    this.formattedSize = formattedSize;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setId(long id) {
    this.id = id;
  }
}
