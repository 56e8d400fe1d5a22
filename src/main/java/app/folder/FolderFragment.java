/*
 * Lists video folders found by a background scan, opens a folder's videos once an interstitial ad
 * closes, and offers a multi-select action mode with details and delete dialogs. onCreateView
 * starts LoadFoldersTask: its background step replaces folders, and its main-thread step wraps
 * them in a new FolderAdapter on the list. A "refresh" broadcast, registered in onCreate and
 * unregistered in onDestroy, runs that task again. While the action mode is open,
 * onItemCheckedStateChanged keeps selectedPaths and selectedFolders in step with the checked rows,
 * and the menu actions read both lists.
 */
package app.folder;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.moreapps.AdsManager;
import app.util.FileSizeFormatter;
import app.util.FolderScanner;

import com.cyrilia.player.Appben_MainActivity;
import com.cyrilia.player.fragments.VideoActivity;
import com.hdmaxplayerall.saxvideoplayer.hdvideoplayer.girldancevideos.saxyvideoplay.saxiappvideo.desigirlvideos.saxvideos.hdmaxvideop.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FolderFragment extends Fragment {
  /**
   * Assigned in onCreateView; LoadFoldersTask.onPostExecute later puts each new adapter on it.
   */
  public ListView listView;
  /**
   * Null until the first LoadFoldersTask finishes, and replaced on every reload, so the action
   * callback and DeleteFoldersTask use whichever adapter is current.
   */
  public FolderAdapter adapter;
  /**
   * Set in onCreateView, so refreshAdapter, both tasks and the dialogs work only after the view
   * has been created.
   */
  public Appben_MainActivity activity;
  /**
   * The click listener indexes this list by row position, so it has to stay the same list the
   * current adapter was built from.
   */
  public List<Folder> folders = new ArrayList<>();
  /**
   * Kept parallel to selectedPaths: this list feeds the details dialog and the paths feed
   * deletion.
   */
  public List<Folder> selectedFolders = new ArrayList<>();
  public List<String> selectedPaths = new ArrayList<>();
  public View rootView;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Registering here and unregistering in onDestroy ties the receiver to the fragment's
    // lifetime, so it is registered exactly once per instance.
    super.onCreate(savedInstanceState);
    // The trim screen's "refresh" broadcast reloads the folders
    IntentFilter filter = new IntentFilter();
    filter.addAction("refresh");
    // From API 33 the export flag is passed; RECEIVER_NOT_EXPORTED accepts the broadcast only from
    // within the app.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
      requireActivity().registerReceiver(refreshReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
    else
      requireActivity().registerReceiver(refreshReceiver, filter);
  }

  @Override
  public void onDestroy() {
    // Must use the same activity the receiver was registered on in onCreate.
    requireActivity().unregisterReceiver(refreshReceiver);
    super.onDestroy();
  }

  public BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      refreshAdapter();
    }
  };

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // attachToRoot is false because the fragment manager attaches the returned view itself.
    rootView = inflater.inflate(R.layout.folder_main, container, false);

    // The cast throws ClassCastException unless the value from getActivity() is an Appben_MainActivity.
    activity = (Appben_MainActivity) getActivity();

    // Empties the lists in place before the scan starts. The scan task assigns a new list to
    // folders rather than filling this one.
    clearLists();

    // Load folders in the background
    new LoadFoldersTask().execute();

    // Loads the interstitial early so FolderClickListener can show it on the first row click.
    AdsManager.getInstance().loadInterstitial(getActivity());

    // The adapter is usually not created yet here; the failure is only logged
    try {
      adapter.notifyDataSetChanged();
    } catch (Exception e) {
      e.printStackTrace();
    }

    // Bind event listeners
    listView = rootView.findViewById(R.id.listview);
    listView.setOnItemClickListener(new FolderClickListener());
    // Returning false reports the long press as not consumed.
    listView.setOnItemLongClickListener(new FolderLongClickListener());

    // In this mode a long press opens the action mode handled by FolderActionCallback, and rows
    // stay checkable until it closes.
    listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);
    listView.setMultiChoiceModeListener(new FolderActionCallback());

    return rootView;
  }


  @Override
  public void onResume() {
    super.onResume();
  }

  /**
   * selectedPaths is left alone here; onCreateActionMode empties it when a new selection starts.
   */
  public void clearLists() {
    folders.clear();
    selectedFolders.clear();
  }

  /**
   * Posts to the UI thread so it can be called from a background thread, and loads the folders
   * again.
   */
  public void refreshAdapter() {
    // AsyncTask has to be created and executed on the main thread, and this method may be reached
    // from elsewhere, so the task is started from a posted Runnable.
    activity.runOnUiThread(
        new Runnable() {
          @Override
          public void run() {
            new LoadFoldersTask().execute();
          }
        });
  }


  public class LoadFoldersTask extends AsyncTask<Void, Void, Void> {

    @Override
    public Void doInBackground(Void... voids) {
      FolderScanner folderScanner = new FolderScanner(activity);

      folderScanner.scanFolders();
      // Replaces the field's reference instead of filling the old list, so the click listener
      // reads the new result as soon as it is assigned.
      folders = folderScanner.getFolders(); // List<Folder>

      return null;
    }

    @Override
    public void onPostExecute(Void aVoid) {
      // Builds a fresh adapter around the scanned list on every load instead of updating the
      // previous one.
      adapter = new FolderAdapter(activity, folders);
      listView.setAdapter(adapter);

      super.onPostExecute(aVoid);
    }
  }


  public class FolderClickListener implements AdapterView.OnItemClickListener {

    @Override
    public void onItemClick(AdapterView<?> parent, View v, final int position, long id) {
      // The launch waits in the ad-closed callback; it reads folders at that moment, using the row
      // position captured when the row was clicked.
      AdsManager.getInstance().showAdMobInterstitial(getActivity(), new AdsManager.AdClosedListener() {

        @Override public void onAdClosed() {
          Intent intent = new Intent(activity, VideoActivity.class);
          intent.putExtra("path", folders.get(position).getPath());
          intent.putExtra("name", folders.get(position).getName());
          activity.startActivity(intent);
        }
      });

    }
  }

  public class FolderLongClickListener implements AdapterView.OnItemLongClickListener {

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
      return false;
    }
  }

  /**
   * Deletes the selected paths from storage, then drops them from the adapter's data and redraws
   * the list in onPostExecute on the main thread.
   */
  public class DeleteFoldersTask extends AsyncTask<Void, Void, Void> {
    /** The selection at the confirm, which a new selection leaves as it is. */
    public List<String> paths = new ArrayList<>(selectedPaths);

    @Override
    public Void doInBackground(Void... voids) {

      FolderScanner folderScanner = new FolderScanner(activity);

      // Deletion runs off the main thread; the adapter is updated only afterwards, in
      // onPostExecute.
      folderScanner.deleteFolders(paths);

      return null;
    }

    @Override
    public void onPostExecute(Void aVoid) {

      // Runs after deleteFolders has returned, so rows disappear only once the storage step has
      // finished.
      adapter.removeFolders(paths);  // List<String> containing paths to delete
      adapter.notifyDataSetChanged();

      super.onPostExecute(aVoid);
    }
  }

  public class FolderActionCallback implements AbsListView.MultiChoiceModeListener {
    /**
     * Mirrors the number of checked rows, for the action mode title only.
     */
    public int selectedCount = 0;

    @Override
    public boolean onCreateActionMode(android.view.ActionMode actionMode, Menu menu) {
      // A new action mode starts from zero so the count and both selection lists begin empty
      // together.
      selectedCount = 0;
      // Drop the selection left over from an earlier action mode
      selectedFolders.clear();
      selectedPaths.clear();
      MenuInflater inflater = activity.getMenuInflater();
      // Inflate a menu resource providing context menu items
      inflater.inflate(R.menu.menu_cab_folders, menu);
      return true;
    }

    @Override
    public boolean onPrepareActionMode(android.view.ActionMode actionMode, Menu menu) {
      // False tells the framework the menu was not changed.
      return false;
    }

    @Override
    public boolean onActionItemClicked(android.view.ActionMode mode, MenuItem item) {
      // Respond to clicks on the actions in the CAB
      switch (item.getItemId()) {
        case R.id.menu_details:

          LayoutInflater inflater;
          View myLayout;
          Button ok;
          final Dialog dialog;

          // Exactly one selected folder shows its name, path, video count and size. Any other
          // count, including zero, shows the count and the summed size; for example, two folders
          // of 1000 and 2500 bytes give a total of 3500 passed to formatSize.
          if (selectedFolders.size() == 1) {
            inflater = LayoutInflater.from(activity);
            myLayout = inflater.inflate(R.layout.dialog_box_details_folder, null);
            TextView folder_path, total_videos, size;
            folder_path = myLayout.findViewById(R.id.folder_path);
            total_videos = myLayout.findViewById(R.id.total_videos);
            size = myLayout.findViewById(R.id.size);
            ok = myLayout.findViewById(R.id.btn_ok);

            TextView folder_name = myLayout.findViewById(R.id.folder_name);
            folder_name.setText(selectedFolders.get(0).getName());

            folder_path.setText(selectedFolders.get(0).getPath());
            // Locale.US keeps the digits ASCII whatever the device locale is.
            total_videos
                .setText(String.format(Locale.US, "%d", selectedFolders.get(0).getVideoCount()));
            size.setText(FileSizeFormatter.formatSize(selectedFolders.get(0).getSize(), false));
          } else {
            inflater = LayoutInflater.from(activity);
            myLayout = inflater.inflate(R.layout.dialog_box_details_multiple_folder, null);
            TextView selected_items, total_size;
            total_size = myLayout.findViewById(R.id.video_size);
            selected_items = myLayout.findViewById(R.id.total_selected);
            ok = myLayout.findViewById(R.id.btn_ok);

            selected_items.setText(selectedFolders.size() + "");

            long size = 0;
            for (int i = 0; i < selectedFolders.size(); i++) {
              size += selectedFolders.get(i).getSize();
            }
            total_size.setText(FileSizeFormatter.formatSize(size, false));
          }

          dialog = new Dialog(activity);
          dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
          dialog.setContentView(myLayout);
          // A transparent window background lets the layout's own background act as the dialog's
          // shape.
          dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
          // The divider is looked up by name, and getIdentifier returns 0 when no such id exists;
          // the null check covers the case where no view is found.
          int titleDividerId = dialog.getContext().getResources()
              .getIdentifier("android:id/titleDivider", null, null);
          View titleDivider = dialog.findViewById(titleDividerId);
          if (titleDivider != null) {
            titleDivider.setBackgroundColor(Color.TRANSPARENT);
          }
          dialog.show();

          ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              dialog.dismiss();
            }
          });

          break;
        // Only a confirmation dialog is shown here; nothing is deleted unless OK is pressed.
        case R.id.menu_delete:
          selectedCount = 0;
          inflater = LayoutInflater.from(activity);
          myLayout = inflater.inflate(R.layout.dialog_box_delete, null);
          TextView message, title_text;
          Button cancel;
          message = myLayout.findViewById(R.id.message);
          title_text = myLayout.findViewById(R.id.title_text);

          title_text.setText(activity.getResources().getString(R.string.delete_folder));

          message.setText(
              activity.getResources().getString(R.string.this_will_delete_folder));

          ok = myLayout.findViewById(R.id.btn_ok);
          cancel = myLayout.findViewById(R.id.btn_cancel);

          // Fills the ad placeholder views inside the delete dialog's layout.
          AdsManager.getInstance().loadNativeAd(getActivity(),
              myLayout.findViewById(R.id.fl_adplaceholderd),
              myLayout.findViewById(R.id.native_ad_containerd));


          dialog = new Dialog(activity);
          dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
          dialog.setContentView(myLayout);
          dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
          titleDividerId = dialog.getContext().getResources()
              .getIdentifier("android:id/titleDivider", null, null);
          titleDivider = dialog.findViewById(titleDividerId);
          if (titleDivider != null) {
            titleDivider.setBackgroundColor(Color.TRANSPARENT);
          }
          dialog.show();
          dialog.show();

          ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // The task is constructed before mode.finish(), so its copy of selectedPaths holds
              // this action mode's selection before a later onCreateActionMode clears the list.
              new DeleteFoldersTask().execute();
              dialog.dismiss();
              mode.finish();        //Will close the CAB after deleting the items
            }
          });
          cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              dialog.dismiss();
            }
          });
          break;
        default:
          return false;
      }
      return false;
    }

    @Override
    public void onDestroyActionMode(android.view.ActionMode actionMode) {
      // Reset the highlight of all rows
      adapter.clearSelection();
    }

    @Override
    public void onItemCheckedStateChanged(android.view.ActionMode mode, int position, long id,
        boolean checked) {
      //Called when an item is checked/unchecked

      if (checked) {
        selectedCount++;
        // Path and folder are appended in the same order, so the two lists stay parallel.
        selectedPaths.add(((Folder) adapter.getItem(position)).getPath());
        selectedFolders.add((Folder) adapter.getItem(position));
      } else {
        // Both removals match by equality and drop only the first match.
        selectedPaths.remove(((Folder) adapter.getItem(position)).getPath());
        selectedFolders.remove(adapter.getItem(position));
        selectedCount--;
      }

      // Keeps the adapter's highlight in step with the checked state; onDestroyActionMode clears
      // it in one pass.
      adapter.setItemSelected(position, checked);

      // For example, three checked rows give the title "3 selected".
      mode.setTitle(selectedCount + " selected");
    }
  }

}
