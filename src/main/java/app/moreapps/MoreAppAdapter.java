/*
 * Binds AppItem entries into RecyclerView rows for a MoreAppActivity, using the same row layout
 * and view ids as the exit list. Each bound row shows the title as a looping marquee, the icon
 * fetched by Glide from its address, and opens the item's link through an ACTION_VIEW intent when
 * tapped anywhere on the row.
 */
package app.moreapps;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrilia.player.MoreApp.MoreAppActivity;
import com.hdmaxplayerall.saxvideoplayer.hdvideoplayer.girldancevideos.saxyvideoplay.saxiappvideo.desigirlvideos.saxvideos.hdmaxvideop.R;

import java.util.List;

public class MoreAppAdapter extends RecyclerView.Adapter<MoreAppAdapter.MoreAppViewHolder> {

    public MoreAppActivity activity;
    public List<AppItem> items;
    public LayoutInflater inflater;

    public MoreAppAdapter(MoreAppActivity activity, List<AppItem> items) {
        this.activity = activity;
        this.items = items;
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getItemCount() {
        // The count is read from the stored list on each call, so items added to it later count
        // here too.
        return items.size();
    }


    @Override
    public void onBindViewHolder(final MoreAppViewHolder holder, final int position) {

        holder.nameView.setText(items.get(position).getTitle());
        holder.nameView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // With -1 the marquee repeats forever instead of stopping after a set number of passes.
        holder.nameView.setMarqueeRepeatLimit(-1);
        holder.nameView.setSingleLine(true);
        // Selecting the view is what lets the marquee scroll while the row has no focus.
        holder.nameView.setSelected(true);

        com.bumptech.glide.Glide.with(activity)
                .load(items.get(position).getIconUrl())
                .centerCrop().into(holder.logoView);


        holder.mainLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // If no app can open the link, or starting the intent throws for another reason,
                // the user sees a toast and the error is printed.
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(items.get(position).getUrl())));

                } catch (Exception e) {
                    Toast.makeText(activity, "App Not Found", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    public MoreAppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is not attached here; RecyclerView adds it, but the parent still shapes its
        // layout params.
        View view = inflater.inflate(R.layout.list_appstore_splash, parent, false);
        return new MoreAppViewHolder(view);
    }

    public class MoreAppViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout mainLayout;
        public ImageView logoView;
        public TextView nameView;

        public MoreAppViewHolder(View view) {
            super(view);
            mainLayout = view.findViewById(R.id.mainlll);
            logoView = view.findViewById(R.id.imglogo);
            nameView = view.findViewById(R.id.txtname);
        }
    }
}
