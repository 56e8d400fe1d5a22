package app.folder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.hdmaxplayerall.saxvideoplayer.hdvideoplayer.girldancevideos.saxyvideoplay.saxiappvideo.desigirlvideos.saxvideos.hdmaxvideop.R;

import java.util.List;

public class FolderAdapter extends BaseAdapter
{
	/** the context. */
	public Context context;
	
	/** the folder list. */
	public List<Folder> folders;

	/**
	 * constructor.
	 */
	public FolderAdapter(Context context, List<Folder> folders)
	{
		this.context = context;
		this.folders = folders;
	}

	/**
	 * remove folders whose path matches the given paths, starting from the last one.
	 */
	public void removeFolders(List<String> paths)
	{
		for (int i = this.folders.size() - 1; i >= 0; i--)
		{
			if (paths.contains(this.folders.get(i).getPath()))
				this.folders.remove(i);
		}
	}
	
	/**
	 * clear selection.
	 */
	public void clearSelection()
	{
		// Deselects every folder and then redraws the list once.
		for (int i = 0; i < getCount(); i++)
			this.folders.get(i).setSelected(false);
		notifyDataSetChanged();
	}
	
	/**
	 * 
	 * Set item is selected or not selected.
	 */
	public void setItemSelected(int position, boolean selected)
	{
		this.folders.get(position).setSelected(selected);
		notifyDataSetChanged();
	}

	/**
	 * Number of folders.
	 */
	@Override
	public int getCount()
	{
		return this.folders.size();
	}

	/**
	 * Get a folder from the position.
	 */
	@Override
	public Object getItem(int position)
	{
		return this.folders.get(position);
	}

	/**
	 * Item IDs are not used; always 0.
	 */
	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	/**
	 * Get the view of folder item.
	 */
	@SuppressLint("ResourceType")
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// A new row is inflated on every call; convertView is never reused.
		convertView = LayoutInflater.from(context).inflate(R.layout.folder_item, null);
		final TextView nameView = convertView.findViewById(R.id.name) ;
		final TextView videoCountView = convertView.findViewById(R.id.videoCount);
		final LinearLayout background = convertView.findViewById(R.id.background);

		// Below API 21 the row's own background is made fully transparent through its alpha. From
		// API 21 it is replaced with a transparent color.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
			convertView.getBackground().setAlpha(0);
		else
			convertView.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));

		// Selected folders are drawn darker grey (#939393), the rest light grey (#E9E9E9).
		background.setBackgroundColor(Color.parseColor(this.folders.get(position).isSelected() ? "#939393" : "#E9E9E9"));
		// The storage root, named "0", is shown as "Internal Storage". The name must not be null
		// here.
		nameView.setText(this.folders.get(position).getName().equals("0") ? "Internal Storage" :  this.folders.get(position).getName() );
		videoCountView.setText("Videos : " + this.folders.get(position).getVideoCount());
		return convertView;
	}
}
