/*
 * A fragment that shows the device's videos in a list view or a grid view, both backed by one
 * adapter over the static Appben_MainActivity.videoList. showVideos is the single refill path: it
 * sorts allVideos by sortKey and ascending, copies the rows whose display name holds query into
 * videoList, then notifies the adapter. sortVideos and searchVideos change one setting and refill,
 * and refreshVideos reloads from the activity and clears the query. The static listContainer
 * points at whichever view is visible. onMoreClick must run before the trim button, because the
 * button reads the popupPath and selectedPosition it stores.
 */
package app.folder;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import app.equalizer.VideoItem;
import app.equalizer.VideoListAdapter;

import com.cyrilia.player.Appben_MainActivity;
import com.cyrilia.player.cyrilia_TrimActivity;
import com.cyrilia.player.cyrilia_VideoPlayerActivity;
import com.cyrilia.player.views.NestedScrollingGridView;
import com.cyrilia.player.views.NestedScrollingListView;
import com.hdmaxplayerall.saxvideoplayer.hdvideoplayer.girldancevideos.saxyvideoplay.saxiappvideo.desigirlvideos.saxvideos.hdmaxvideop.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The videos page of the main screen: every video of the media store in a list or a grid,
 * sorted and searched. Appben_MainActivity.videoList holds the rows shown, the list player 1
 * steps through.
 */
public class VideoActionListener extends Fragment {
  /**
   * These are static, so the popup panel, the visible view and the highlighted row index are one
   * set shared by every instance of this fragment.
   */
  public static View popupView;
  public static AbsListView listContainer;
  /**
   * The highlighted row's index among the views on screen, not its adapter position, so it can go
   * straight to getChildAt.
   */
  public static int selectedPosition;
  public View rootView;
  public Appben_MainActivity activity;
  /**
   * Every loaded video, kept in the current sort order; videoList holds only the subset that
   * passes the query.
   */
  public List<VideoItem> allVideos = new ArrayList<>();
  public VideoListAdapter adapter;
  public NestedScrollingListView listView;
  public NestedScrollingGridView gridView;
  /**
   * Compared with SORT_SIZE, SORT_DURATION and SORT_DATE; any other value falls through to the
   * title order.
   */
  public int sortKey;
  public boolean ascending;
  /**
   * An empty query keeps every row, because every string contains "".
   */
  public String query = "";
  public String popupPath;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.fragment_videos, container, false);
    activity = (Appben_MainActivity) getActivity();
    listView = rootView.findViewById(R.id.video_list);
    gridView = rootView.findViewById(R.id.video_grid);
    popupView = rootView.findViewById(R.id.video_popup);

    // The adapter keeps this list object, so showVideos has to clear and refill it in place;
    // assigning a new list later would leave the adapter showing the old rows.
    Appben_MainActivity.videoList = new ArrayList<>();
    adapter = new VideoListAdapter(activity, Appben_MainActivity.videoList, this);
    // One adapter and the same listeners serve both views, so switching between list and grid
    // needs no reload.
    for (AbsListView view : new AbsListView[]{listView, gridView}) {
      view.setAdapter(adapter);
      view.setOnItemClickListener(new PlayClickListener());
      view.setOnScrollListener(new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
          // The adapter's loading runs only while the view is idle, and it is held back while the
          // user scrolls or flings.
          if (scrollState == SCROLL_STATE_IDLE) {
            adapter.resumeLoading();
          } else {
            adapter.pauseLoading();
          }
        }

        @Override
        public void onScroll(AbsListView view, int first, int visible, int total) {
        }
      });
    }

    rootView.findViewById(R.id.popup_trim).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Removes the grey highlight that onMoreClick set, using the same on-screen child index.
        listContainer.getChildAt(selectedPosition).setBackgroundColor(Color.TRANSPARENT);
        popupView.setVisibility(View.GONE);
        Intent intent = new Intent(activity, cyrilia_TrimActivity.class);
        intent.putExtra("media_item_path", popupPath);
        startActivity(intent);
      }
    });

    // The activity's sort choice is copied in before the first load so that the first showVideos
    // already uses it.
    sortKey = activity.sortBy;
    ascending = activity.sortAscending;
    refreshVideos();
    // Goes through the main screen so its menu shows the toggle for the other mode.
    if (activity.listModel) {
      activity.showListMode();
    } else {
      activity.showGridMode();
    }
    return rootView;
  }

  /**
   * Whichever view is made visible becomes listContainer, the view that onMoreClick and the trim
   * button index into.
   */
  public void setListMode() {
    gridView.setVisibility(View.GONE);
    listView.setVisibility(View.VISIBLE);
    listContainer = listView;
  }

  public void setGridMode() {
    listView.setVisibility(View.GONE);
    gridView.setVisibility(View.VISIBLE);
    listContainer = gridView;
  }

  /**
   * Only the sort changes here; the current query still filters the result.
   */
  public void sortVideos(int key, boolean ascending) {
    sortKey = key;
    this.ascending = ascending;
    showVideos();
  }

  public void searchVideos(String query) {
    this.query = query;
    showVideos();
  }

  /**
   * Loads every video again, so a search made before no longer filters them.
   */
  public void refreshVideos() {
    // The query is cleared before the reload, so the refreshed list shows every video.
    query = "";
    allVideos = activity.loadVideos();
    showVideos();
  }

  /**
   * Sorts every video by the current key and shows those whose display name holds the query.
   */
  public void showVideos() {
    // The comparator always sorts ascending. Size and duration compare numerically, and date
    // compares the files' last-modified times on disk. Title compares without regard to case, so
    // "Banana" falls between "apple" and "cherry".
    Collections.sort(allVideos, new Comparator<VideoItem>() {
      @Override
      public int compare(VideoItem a, VideoItem b) {
        if (sortKey == Appben_MainActivity.SORT_SIZE) {
          return Long.compare(a.getSize(), b.getSize());
        } else if (sortKey == Appben_MainActivity.SORT_DURATION) {
          return Long.compare(a.getDuration(), b.getDuration());
        } else if (sortKey == Appben_MainActivity.SORT_DATE) {
          return Long.compare(new File(a.getPath()).lastModified(), new File(b.getPath()).lastModified());
        }
        return a.getTitle().compareToIgnoreCase(b.getTitle());
      }
    });
    // Descending order is the ascending sort reversed, so rows that tie also come out in reverse
    // order.
    if (!ascending) {
      Collections.reverse(allVideos);
    }
    Appben_MainActivity.videoList.clear();
    for (VideoItem item : allVideos) {
      // Matches a case-insensitive substring of the display name, not the title; for example, "AN"
      // matches "Banana.mp4" but not "apple.mp4".
      if (item.getDisplayName().toLowerCase().contains(query.toLowerCase())) {
        Appben_MainActivity.videoList.add(item);
      }
    }
    // Runs after the refill is complete, so the views redraw from the final contents of videoList.
    adapter.notifyDataSetChanged();
  }

  public void onMoreClick(int position, ImageView anchor, String path, VideoItem item) {
    popupPath = path;
    // Converts the adapter position to a child index; for example, position 7 with first visible
    // position 5 gives child 2.
    selectedPosition = position - listContainer.getFirstVisiblePosition();
    listContainer.getChildAt(selectedPosition).setBackgroundColor(Color.LTGRAY);
    popupView.setVisibility(View.VISIBLE);
  }

  public class PlayClickListener implements AdapterView.OnItemClickListener {

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      // The clicked position indexes the filtered and sorted videoList, which is the same list the
      // adapter shows.
      VideoItem item = Appben_MainActivity.videoList.get(position);
      Intent intent = new Intent(activity, cyrilia_VideoPlayerActivity.class);
      // The saved seek only when this row is the last played video.
      if (item.getPath().equals(activity.getHistoryPath())) {
        intent.putExtra("historySeek", activity.getHistorySeek());
      } else {
        intent.putExtra("historySeek", 0L);
      }
      intent.putExtra("videoPath", item.getPath());
      intent.putExtra("fileName", item.getDisplayName());
      // Records the position in videoList that was played, for the activity to read later.
      Appben_MainActivity.pendingSelection = position;
      // History is saved only after the seek check above, so that check compares against the
      // previously played video and not against this one.
      activity.saveHistory(item.getPath(), item.getDisplayName());
      startActivity(intent);
    }
  }
}
