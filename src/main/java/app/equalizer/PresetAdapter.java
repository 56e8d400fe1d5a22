package app.equalizer;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyrilia.player.cyrilia_VideoPlayer2Activity;
import com.cyrilia.player.cyrilia_VideoPlayerActivity;
import com.hdmaxplayerall.saxvideoplayer.hdvideoplayer.girldancevideos.saxyvideoplay.saxiappvideo.desigirlvideos.saxvideos.hdmaxvideop.R;

import java.util.List;

/**
 * @brief Control preset list
 */
public  class PresetAdapter extends BaseAdapter {

    public LayoutInflater inflater;

    public List<EqualizerPreset> presets;

    /**
     * The current preset name is read from the player the list belongs to.
     */
    public boolean player2;

    /**
     * Construct an adapter
     * @param context  The context
     * @param presets  The equalizer preset
     */
    public PresetAdapter(Context context, List<EqualizerPreset> presets){
        // The list is kept by reference. Changes to it show only after notifyDataSetChanged.
        this.presets = presets;
        inflater = LayoutInflater.from(context);
        player2 = context instanceof cyrilia_VideoPlayer2Activity;
    }

    /**
     * Get number of equalizer preset
     */
    @Override
    public int getCount() {
        // presets must not be null.
        return presets.size();
    }

    /**
     * Items are not exposed; always null
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    /**
     * IDs are not used; always 0
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Get the view for a preset, highlighted when it is the current one
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv;
        // Recycled rows carry their name TextView in the tag, so no lookup is repeated.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.preset_item, null);
            tv = convertView.findViewById(R.id.preset_name);
            convertView.setTag(tv);
        } else {
            tv = (TextView) convertView.getTag();
        }
        tv.setText(presets.get(position).getName());
        // The player's current name must not be null here, because equals is called on it. The
        // matching row is blue (0, 153, 255) and the others are light grey (244, 244, 244).
        tv.setBackgroundColor((player2 ? cyrilia_VideoPlayer2Activity.presetName : cyrilia_VideoPlayerActivity.currentPresetName).equals(presets.get(position).getName()) ? Color.rgb(0, 153, 255) : Color.rgb(244, 244, 244));

        return convertView;
    }

}
