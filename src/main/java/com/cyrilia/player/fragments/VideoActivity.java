/*
 * Lists the videos of one folder, or every video when the intent carries neither a path nor a
 * name. The list is loaded on a background thread into the static loadedVideos and shown through a
 * VideoAdapter. Tapping an item saves it as history and starts the player with its path, title and
 * a resume position; on Android M and newer this first needs permission to write system settings.
 * A long press opens a multi-choice mode that collects the checked items in selectedVideos. Those
 * items can then be deleted after a confirm dialog, with the delete done in a background task, or
 * shown in a details dialog.
 */
package com.cyrilia.player.fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.cyrilia.player.Appben_MainActivity;
import com.cyrilia.player.cyrilia_VideoPlayer2Activity;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.hdmaxplayerall.saxvideoplayer.hdvideoplayer.girldancevideos.saxyvideoplay.saxiappvideo.desigirlvideos.saxvideos.hdmaxvideop.R;

import app.util.FileSizeFormatter;
import app.util.FolderScanner;
import app.moreapps.AdsManager;
import app.folder.VideoAdapter;
import app.folder.VideoItem;

import java.util.ArrayList;
import java.util.List;

public class VideoActivity extends AppCompatActivity {

    /**
     * Holds the checked items in the order they were checked. It is cleared each time a new action
     * mode starts.
     */
    public List<VideoItem> selectedVideos = new ArrayList<>();
    public String folderPath, folderName;
    /**
     * Assigned only when the user picks delete. DeleteVideosTask finishes it after deleting, and
     * onPause finishes it if it is set.
     */
    public ActionMode actionMode;
    public ListView listView;
    /**
     * Null until LoadVideosTask finishes. The list is empty until then, so no click or check can
     * reach this field earlier.
     */
    public VideoAdapter adapter;
    /**
     * Static, so each load replaces it for every instance. List positions index into it when an
     * item is tapped.
     */
    public static List<VideoItem> loadedVideos = new ArrayList<>();
    public SharedPreferences prefs = null;
    public SharedPreferences.Editor editor = null;

    /**
     * commit writes synchronously. The click handler compares "historyPath" with the tapped
     * video's path to decide whether to pass the saved seek position.
     */
    public void saveHistory(String path, String name) {
        // prefs must already be opened by onCreate. Only "historyPath" and "fileName" are written
        // here; "historySeek" is read by the click handler but not written in this class.
        editor = prefs.edit();
        editor.putString("historyPath", path);
        editor.putString("fileName", name);
        editor.commit();
    }

    @Override
    @SuppressLint("NewApi")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for any result, so coming back from the system write-settings screen without
        // granting the permission shows this toast. NewApi is suppressed because canWrite exists
        // only from Android M.
        if (!Settings.System.canWrite(VideoActivity.this)) {
            Toast.makeText(this, "This permission is required.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Hides the system status bar so the list fills the whole screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.fragment_folders);
        Bundle extras = getIntent().getExtras();
        // Opened before the listeners are set, so saveHistory never sees a null prefs.
        prefs = getSharedPreferences("video_player", MODE_PRIVATE);
        // Without extras, folderPath and folderName both stay null and LoadVideosTask lists every
        // video.
        if(extras != null) {
            folderPath = extras.getString("path");
            folderName = extras.getString("name");
        }

        listView = findViewById(R.id.listview);
        AdsManager.getInstance().loadBanner(this, findViewById(R.id.banner_containerf));
        if (folderName != null) {
            setTitle(folderName);
        }

        // The load runs in the background. Until it sets the adapter the list has no rows, so the
        // listeners set below have nothing to act on.
        new LoadVideosTask().execute();

        listView.setOnItemClickListener(new ItemClickListener());
        // In modal multi-choice mode a long press starts an action mode handled by
        // MultiChoiceListener.
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);
        listView.setMultiChoiceModeListener(new MultiChoiceListener());
    }

    /**
     * Handles the contextual action bar. Checks keep selectedVideos, the adapter's highlight and
     * the title count in step, and the menu items act on that selection.
     */
    public class MultiChoiceListener implements  AbsListView.MultiChoiceModeListener {
        /**
         * Reset each time an action mode starts, with selectedVideos. It goes up by one per check
         * and down by one per uncheck.
         */
        public int selectedCount = 0;

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            selectedCount = 0;
            selectedVideos.clear();
            getMenuInflater().inflate(R.menu.menu_cab_videos, menu);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false tells the framework the menu was not changed after it was inflated.
            return false;
        }

        @Override
        public boolean onActionItemClicked(final ActionMode mode, MenuItem item) {
            switch (item.getItemId()) {
                // Delete shows a custom confirm dialog with a native ad slot. Only OK starts the
                // delete; Cancel just closes the dialog.
                case R.id.delete:
                    LayoutInflater lnf = LayoutInflater.from(VideoActivity.this);
                    View dialogView = lnf.inflate(R.layout.dialog_box_delete, null);
                    final TextView customTitletv = dialogView.findViewById(R.id.message);
                    final TextView demoTitle = dialogView.findViewById(R.id.title_text);
                    demoTitle.setText(getResources().getString(R.string.delete_video));
                    customTitletv.setText(getResources().getString(R.string.this_will_delete_video));
                    final Button ok = dialogView.findViewById(R.id.btn_ok);
                    final Button cancel = dialogView.findViewById(R.id.btn_cancel);
                    AdsManager.getInstance().loadNativeAd(VideoActivity.this,
                            dialogView.findViewById(R.id.fl_adplaceholderd),
                            dialogView.findViewById(R.id.native_ad_containerd));
                    final Dialog dialog=new Dialog(VideoActivity.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(dialogView);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    // Looks up the platform title divider by name. getIdentifier gives 0 when
                    // there is none, findViewById then returns null, and the null check skips the
                    // recolor.
                    View divider = dialog.findViewById(dialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null));
                    if (divider != null) {
                        divider.setBackgroundColor(Color.TRANSPARENT );
                    }
                    dialog.show();
                    // Kept so DeleteVideosTask can end the action mode once the files are gone.
                    actionMode = mode;
                    ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The task is built here, so its copy of the selection is taken at the
                            // moment OK is tapped.
                            new DeleteVideosTask().execute();
                            dialog.dismiss();
                        }
                    });
                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    break;
                case R.id.info:
                    View dialogView2;
                    final FloatingActionButton btnok;
                    TextView video_size;
                    String videosize_string = null;
                    long total = 0;
                    // Exactly one checked item shows its full details. Any other count shows the
                    // number of items and their total size.
                    if (selectedVideos.size() == 1) {
                        LayoutInflater lnf2 = LayoutInflater.from(VideoActivity.this);
                        dialogView2 = lnf2.inflate(R.layout.dialog_box_details_video, null);
                        TextView video_title = dialogView2.findViewById(R.id.video_title);
                        TextView video_name = dialogView2.findViewById(R.id.video_name);
                        TextView video_path = dialogView2.findViewById(R.id.video_path);
                        TextView video_date_added = dialogView2.findViewById(R.id.video_date_added);
                        TextView video_mime = dialogView2.findViewById(R.id.video_mime);
                        TextView video_resolution = dialogView2.findViewById(R.id.video_resolution);
                        TextView video_duration = dialogView2.findViewById(R.id.video_duration);
                        video_size = dialogView2.findViewById(R.id.video_size);
                        btnok = dialogView2.findViewById(R.id.btn_ok);
                        if (selectedVideos.get(0) != null) {
                            video_title.setText(selectedVideos.get(0).getTitle());
                            video_name.setText(selectedVideos.get(0).getName());
                            video_path.setText(selectedVideos.get(0).getPath());
                            video_date_added.setText(selectedVideos.get(0).getDateAdded());
                            video_mime.setText(selectedVideos.get(0).getMimeType());
                            video_resolution.setText(selectedVideos.get(0).getResolution());
                            video_duration.setText(selectedVideos.get(0).getDuration());
                            videosize_string = selectedVideos.get(0).getFormattedSize();
                        } else {
                            Toast.makeText(VideoActivity.this, "Size " + selectedVideos.size(), Toast.LENGTH_SHORT).show();
                            final Dialog dialog2=new Dialog(VideoActivity.this);
                            dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog2.setContentView(dialogView2);
                            dialog2.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            View divider2 = dialog2.findViewById(dialog2.getContext().getResources().getIdentifier("android:id/titleDivider", null, null));
                            if (divider2 != null) {
                                divider2.setBackgroundColor(Color.TRANSPARENT );
                            }
                            dialog2.show();
                            btnok.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog2.dismiss();
                                }
                            });
                        }
                    } else {
                        LayoutInflater lnf2 = LayoutInflater.from(VideoActivity.this);
                        dialogView2 = lnf2.inflate(R.layout.dialog_box_details_multiple_video, null);
                        video_size = dialogView2.findViewById(R.id.video_size);
                        btnok = dialogView2.findViewById(R.id.btn_ok);
                        TextView total_selected = dialogView2.findViewById(R.id.total_selected);
                        total_selected.setText("" + selectedVideos.size());

                        // Adds up getSize() over the selection; for example, items of 1,000 and
                        // 2,500 give a total of 3,500, which is then passed to FileSizeFormatter.
                        for (VideoItem video : selectedVideos)
                            total += video.getSize();

                        videosize_string = FileSizeFormatter.formatSize(total, false);
                    }
                    video_size.setText(videosize_string);
                    final Dialog dialog3=new Dialog(VideoActivity.this);
                    dialog3.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog3.setContentView(dialogView2);
                    dialog3.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog3.findViewById(dialog3.getContext().getResources().getIdentifier("android:id/titleDivider", null, null));
                    dialog3.show();
                    btnok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog3.dismiss();
                        }
                    });
                    break;
            }
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Clears only the adapter's highlight. selectedVideos itself is emptied when the next
            // action mode starts.
            adapter.clearSelection();
        }

        @Override
        public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
            // A check appends the adapter's item and an uncheck removes it; for example, checking
            // three rows and unchecking one leaves two items and the title "2 selected".
            List<VideoItem> sVideos = selectedVideos;
            Object item = adapter.getItem(position);

            if(checked) {
                sVideos.add((VideoItem) item);
                selectedCount++;
            } else {
                sVideos.remove(item);
                selectedCount--;
            }

            // Keeps the adapter's own selection marks matching the list's checked state, so the
            // highlighted rows show the selection.
            adapter.setItemSelected(position, checked);
            mode.setTitle(selectedCount + " selected");
        }
    }

    public class ItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            Intent intent;
            // Below Android M no permission is needed. On M and newer without it, the user is sent
            // to the system write-settings screen and nothing plays; the video has to be tapped
            // again once the permission is granted.
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                intent = new Intent(VideoActivity.this, cyrilia_VideoPlayer2Activity.class);
            } else {
                if (Settings.System.canWrite(VideoActivity.this)){
                    intent = new Intent(VideoActivity.this, cyrilia_VideoPlayer2Activity.class);
                } else {
                    Toast.makeText(VideoActivity.this, "Permission is required", Toast.LENGTH_SHORT).show();
                    Intent intent2 = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                    intent2.setData(Uri.parse("package:" + getPackageName()));
                    startActivityForResult(intent2, 0);
                    return;
                }
            }
            // The stored seek is passed only when the tapped video is the saved "historyPath";
            // otherwise playback starts at 0.
            if (loadedVideos.get(position).getPath().equals(getSharedPreferences("video_player", MODE_PRIVATE).getString("historyPath", ""))) {
                // getLong falls back to 0 when no seek has been stored.
                intent.putExtra("historySeek", getSharedPreferences("video_player", MODE_PRIVATE).getLong("historySeek", 0));
            } else {
                intent.putExtra("historySeek", 0);
            }
            intent.putExtra("videoPath", loadedVideos.get(position).getPath());
            intent.putExtra("fileName", loadedVideos.get(position).getTitle());
            // History is saved before the player starts; player 2 steps on from this position.
            Appben_MainActivity.pendingSelection = position;
            saveHistory(loadedVideos.get(position).getPath(), loadedVideos.get(position).getTitle());
            startActivity(intent);
        }
    }

    @Override
    public void onPause() {
        // Ends any open action mode when the activity leaves the foreground, so a selection is not
        // kept across a pause.
        if(actionMode != null)
            actionMode.finish();
        super.onPause();
    }

    @Override
    public void onResume() {
        // Set again on every resume; "All Videos" is shown when no folder name came with the
        // intent.
        setTitle(folderName == null ? "All Videos" : folderName);
        super.onResume();
    }

    public class LoadVideosTask extends AsyncTask<Void, Void, Void> {
        @Override
        public Void doInBackground(Void... param) {
            List<VideoItem> vids = null;
            // The full scan is used only when both extras are missing. If only a name came with
            // the intent, getVideosInFolder is called with a null path.
            if(folderPath == null && folderName == null) {
                vids = new FolderScanner(VideoActivity.this).getAllVideos();
            } else {
                vids = new FolderScanner(VideoActivity.this).getVideosInFolder(folderPath);
            }
            // Written on the background thread. AsyncTask makes it visible to onPostExecute, which
            // reads it on the UI thread.
            loadedVideos = vids;
            return null;
        }

        @Override
        public void onPostExecute(Void param) {
            // Each load builds a new adapter over the newly loaded list.
            adapter = new VideoAdapter(VideoActivity.this, loadedVideos);
            listView.setAdapter(adapter);
            super.onPostExecute(param);
        }
    }

    public class DeleteVideosTask extends AsyncTask<Void, Void, Void> {
        /** The selection at the confirm, which later checks leave as it is. */
        public List<VideoItem> videos = new ArrayList<>(selectedVideos);

        @Override
        public Void doInBackground(Void... param) {
            // The files are deleted through FolderScanner on the background thread, off the UI
            // thread.
            new FolderScanner(VideoActivity.this).deleteVideos(videos);
            return null;
        }

        @Override
        public void onPostExecute(Void param) {
            // The list's data changes and refreshes on the UI thread, after the background delete.
            adapter.removeVideos(videos);
            adapter.notifyDataSetChanged();
            // actionMode was set when delete was chosen, before this task could start. Finishing
            // it triggers onDestroyActionMode, which clears the adapter's highlight.
            actionMode.finish();
            super.onPostExecute(param);
        }
    }

}
