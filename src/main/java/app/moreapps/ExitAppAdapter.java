/*
 * Shows a list of AppItem entries as rows in a RecyclerView for an ExitActivity, each row inflated
 * from list_appstore_splash. Binding a row sets the title as an endless marquee, loads the icon
 * address through Glide into the logo view, and makes the whole row open the item's link with an
 * ACTION_VIEW intent.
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

import com.cyrilia.player.MoreApp.ExitActivity;
import com.hdmaxplayerall.saxvideoplayer.hdvideoplayer.girldancevideos.saxyvideoplay.saxiappvideo.desigirlvideos.saxvideos.hdmaxvideop.R;

import java.util.List;

public class ExitAppAdapter extends RecyclerView.Adapter<ExitAppAdapter.ExitAppViewHolder> {

    public ExitActivity activity;
    public List<AppItem> items;
    public LayoutInflater inflater;

    public ExitAppAdapter(ExitActivity activity, List<AppItem> items) {
        this.activity = activity;
        this.items = items;
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getItemCount() {
        // The list is kept as passed in, so the count follows later changes to it, and a null list
        // fails here.
        return items.size();
    }


    @Override
    public void onBindViewHolder(final ExitAppViewHolder holder, final int position) {

        holder.nameView.setText(items.get(position).getTitle());
        holder.nameView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A repeat limit of -1 keeps the marquee scrolling without end.
        holder.nameView.setMarqueeRepeatLimit(-1);
        holder.nameView.setSingleLine(true);
        // The marquee only runs while the view is selected, so this starts it without needing
        // focus.
        holder.nameView.setSelected(true);

        com.bumptech.glide.Glide.with(activity)
                .load(items.get(position).getIconUrl())
                .centerCrop().into(holder.logoView);


        holder.mainLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Failures to start the activity, such as no installed app handling the link, end
                // in a short toast instead of a crash.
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
    public ExitAppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false leaves attaching the row to RecyclerView, while the parent still supplies
        // its layout params.
        View view = inflater.inflate(R.layout.list_appstore_splash, parent, false);
        return new ExitAppViewHolder(view);
    }

    public class ExitAppViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout mainLayout;
        public ImageView logoView;
        public TextView nameView;

        public ExitAppViewHolder(View view) {
            super(view);
            mainLayout = view.findViewById(R.id.mainlll);
            nameView = view.findViewById(R.id.txtname);
            logoView = view.findViewById(R.id.imglogo);
        }
    }

}
