/*
 * Fills each row of a video list with the item's name, resolution, formatted duration and a
 * thumbnail, and forwards taps on the row's more button to a VideoActionListener. Rows are
 * recycled through a view holder stored in the view's tag. Thumbnails come from one
 * ThumbnailLoader shared by all rows, which the owner can pause, resume or clear through this
 * adapter.
 */
package app.equalizer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.folder.VideoActionListener;
import app.thumbnail.ThumbnailLoader;

import com.hdmaxplayerall.saxvideoplayer.hdvideoplayer.girldancevideos.saxyvideoplay.saxiappvideo.desigirlvideos.saxvideos.hdmaxvideop.R;

import java.util.List;

public class VideoListAdapter extends ArrayAdapter<VideoItem> {

    public LayoutInflater inflater;
    public VideoActionListener listener;
    public ThumbnailLoader thumbnailLoader;

    public VideoListAdapter(Context context, List<VideoItem> files, VideoActionListener listener) {
        // The resource id is 0 because getView inflates its own layout and never uses the
        // ArrayAdapter default.
        super(context, 0, files);
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.listener = listener;
        this.thumbnailLoader = new ThumbnailLoader(context);
    }
    public void pauseLoading() {
       this.thumbnailLoader.pause();
    }
    public void resumeLoading() {
       this.thumbnailLoader.resume();
    }


    // Only clears the thumbnail loader; the item list itself is kept
    @Override
    public void clear() {
        this.thumbnailLoader.clear();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        try {
        final VideoItem item = getItem(position);

        VideoViewHolder holder;
        // Only a fresh view looks up its children; a recycled one reuses the holder saved in its
        // tag.
        if (convertView == null) {
            // Inflate the view
            convertView = this.inflater.inflate(R.layout.video_list_item2, null);
            holder = new VideoViewHolder();

            holder.title = convertView.findViewById(R.id.text);
            holder.thumbnail = convertView.findViewById(R.id.image);
            holder.size = convertView.findViewById(R.id.size);
            holder.duration = convertView.findViewById(R.id.duration);
            holder.moreButton = convertView
                    .findViewById(R.id.more);
            convertView.setTag(holder);
        } else {
            holder = (VideoViewHolder) convertView.getTag();
        }
        holder.title.setText(item.getDisplayName());
        // The resolution string is shown in the view named size.
        holder.size.setText(item.getResolution());

        // Clear the old thumbnail before the new one is loaded
        holder.thumbnail.setImageDrawable(null);

        // Convert duration from milliseconds to hh:mm:ss or mm:ss format
        long dur = item.getDuration();
        // The int cast applies to whole seconds before the modulo. Example: 3,725,000 ms gives
        // 3725 s, so 5 seconds, 62 % 60 = 2 minutes and 1 hour, shown as 01:02:05; 125,000 ms
        // gives 02:05.
        int seconds = (int) (dur / 1000) % 60;
        int minutes = (int) (dur / 1000) / 60 % 60;
        int hours = (int) (dur / 1000) / 60 / 60;
        if (hours > 0) {
            holder.duration.setText(String.format("%02d:%02d:%02d",
                    hours, minutes, seconds));
        } else
        holder.duration.setText(String.format("%02d:%02d",
                minutes, seconds));

        // A new listener is set on each bind, so a recycled button reports this row's position and
        // item, not those of the row it was first built for.
        holder.moreButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                listener.onMoreClick(position, holder.moreButton, item.getPath(), item);
            }
        });
        thumbnailLoader.loadThumbnail(holder.thumbnail, item.getPath());
        

        return convertView;
    } catch (Exception exception) {
            // Any exception while binding makes this method return null instead of a row.
            return  null;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same layout, so all positions report type 0.
        return 0;

    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    public static class VideoViewHolder {
        public TextView title;
        public ImageView thumbnail;
        public ImageView moreButton;
        public TextView size;
        public TextView duration;
    }
}
