/*
 * Binds a list of VideoItem to rows showing name, duration, resolution and a MediaStore micro
 * thumbnail, with a grey border behind rows whose item is marked selected. The adapter keeps the
 * list reference it is given, so removeVideos and the selection setters change the caller's list.
 * The selection setters redraw immediately, while removeVideos leaves calling notifyDataSetChanged
 * to the caller.
 */
package app.folder;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.hdmaxplayerall.saxvideoplayer.hdvideoplayer.girldancevideos.saxyvideoplay.saxiappvideo.desigirlvideos.saxvideos.hdmaxvideop.R;

import java.util.List;

public class VideoAdapter extends BaseAdapter {
  public Context context;
  public List<VideoItem> videos;

  public VideoAdapter(Context context, List<VideoItem> videos) {

    this.context = context;
    this.videos = videos;
  }

  /**
   * VideoItem does not override equals, so only the same instances are removed; a copy with equal
   * fields stays in the list.
   */
  public void removeVideos(List<VideoItem> videos) {
    for (int i = 0; i < videos.size(); i++) {
      this.videos.remove(videos.get(i));
      Log.d("Check this out", "Removed");
    }
  }

  public void clearSelection() {
    // Clears the flag on every item, then redraws once.
    for (int i = 0; i < getCount(); i++) {
      videos.get(i).setSelected(false);
    }

    this.notifyDataSetChanged();
  }

  public void setItemSelected(int position, boolean selected) {
    videos.get(position).setSelected(selected);

    this.notifyDataSetChanged();
  }

  /**
   * Queries the thumbnail synchronously on the calling thread, by MediaStore id, and decodes it at
   * full size because inSampleSize is 1.
   */
  public final void loadThumbnail(final long id, final ImageView iv) {
    // get the thumbnail for the current id
    ContentResolver crThumb = context.getContentResolver();
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inSampleSize = 1;
    Bitmap bitmap = MediaStore.Video.Thumbnails
        .getThumbnail(crThumb, id, MediaStore.Video.Thumbnails.MICRO_KIND, options);
    iv.setImageBitmap(bitmap);
  }

  @Override
  public int getCount() {
    return videos.size();
  }

  @Override
  public Object getItem(int position) {
    return videos.get(position);
  }

  @Override
  public long getItemId(int position) {
    // Every row reports id 0.
    return 0;
  }

  @SuppressLint("ResourceType")
  @Override
  public View getView(int position, View view, ViewGroup parent) {
    // A new row is inflated on every call, so no state is carried over from an earlier row.
    View row = LayoutInflater.from(context).inflate(R.layout.video_item, null);

    TextView name, duration, resolution;
    ImageView thumb;
    LinearLayout border;

    name = row.findViewById(R.id.name);
    duration = row.findViewById(R.id.duration);
    resolution = row.findViewById(R.id.resolution);
    thumb = row.findViewById(R.id.thumb);
    border = row.findViewById(R.id.background);

    // Both branches make the row background transparent, so the border colour set next is what
    // shows.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
      row.getBackground().setAlpha(0);
    } else {
      row.setBackgroundColor(ContextCompat.getColor(context,
          android.R.color.transparent));
    }
    // Selected items get grey (#939393) and all others opaque white, read fresh from the item on
    // every bind.
    border.setBackgroundColor(Color.parseColor(videos.get(position).isSelected() ? "#939393" : "#ffffffff"));

    name.setText(videos.get(position).getName());
    duration.setText(videos.get(position).getDuration());
    resolution.setText(videos.get(position).getResolution());

    loadThumbnail(videos.get(position).getId(), thumb);

    return row;
  }
}
