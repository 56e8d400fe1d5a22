/*
 * Runs the main screen of a video player. It sets up a two-page pager (folders at position 0,
 * videos at 1) with tabs, a toolbar and a navigation drawer, and sends toolbar, drawer, search and
 * back-key actions to those pages. The sort key, sort direction and list/grid mode are read from
 * prefs in onCreate, changed by menu taps, shown in the options menu by onPrepareOptionsMenu after
 * each invalidateOptionsMenu, and written back in onDestroy. Handlers reach the video page through
 * the static pagerAdapter by casting getItem(1), so they work only between initViews and
 * onDestroy. The last played path and a typed URL both start the same player activity, and a
 * refresh request set in the drawer waits until a page is next selected.
 */
package com.cyrilia.player;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.MediaStore.Video;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;

import app.equalizer.EqualizerPagerAdapter;
import app.equalizer.VideoItem;
import app.folder.FolderFragment;
import app.folder.VideoActionListener;
import app.moreapps.AdsManager;

import com.cyrilia.Policy;
import com.cyrilia.player.MoreApp.ExitActivity;
import com.cyrilia.player.app.BaseActivity;
import com.facebook.ads.NativeAdLayout;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.hdmaxplayerall.saxvideoplayer.hdvideoplayer.girldancevideos.saxyvideoplay.saxiappvideo.desigirlvideos.saxvideos.hdmaxvideop.R;

import java.util.ArrayList;
import java.util.List;

public class Appben_MainActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Static so that getFragment and the anonymous listeners can reach both pages. It holds the
     * fragments in the order of the fragments list.
     */
    public static EqualizerPagerAdapter pagerAdapter;
    /**
     * Despite its name, this records the display mode of the video page and not the pager
     * position: 0 after showListMode and 1 after showGridMode. onPrepareOptionsMenu uses it to
     * choose which toggle item to show.
     */
    public int currentTab = 0;
    public ViewPager viewPager;
    public TabLayout tabLayout;
    public Toolbar toolbar;
    public DrawerLayout drawerLayout;
    public NavigationView navigationView;
    public String[] tabTitles;
    public ImageView lastPlaysIcon;
    public SharedPreferences.Editor prefsEditor;
    public Intent playIntent;
    /**
     * Set when a non-empty network URL is submitted. Player 1 clears it when it closes.
     */
    public static boolean webUrlPending = false;
    public FolderFragment folderFragment = new FolderFragment();
    public List<Fragment> fragments = new ArrayList<Fragment>();
    public static List<VideoItem> videoList;
    /**
     * True for list display and false for grid. It is saved under keyListModel in onDestroy and
     * read back in onCreate.
     */
    public boolean listModel = true;
    /**
     * True while page 0 is selected. onPrepareOptionsMenu then hides search, both display toggles
     * and all four sort items.
     */
    public boolean onFoldersTab = true;

    /**
     * Handles toolbar items. The two display toggles switch the video page between list and grid.
     * Each sort item either flips the direction or switches to a new key, then pushes the result
     * to the video page and rebuilds the menu so the new direction shows in its title. Example:
     * with name ascending, tapping name gives name descending; tapping size next gives size
     * ascending.
     */
    public Toolbar.OnMenuItemClickListener menuItemListener = new Toolbar.OnMenuItemClickListener() {
        public boolean onMenuItemClick(MenuItem menuItem) {
            switch (menuItem.getItemId()) {
                case R.id.change:
                    showListMode();
                    break;
                case R.id.change2:
                    showGridMode();
                    break;
                case R.id.menu_sort_name:
                    // Tapping the key that is already active flips the direction; tapping a
                    // different key switches to it and always starts ascending.
                    if (sortBy == SORT_NAME) {
                        sortAscending = !sortAscending;
                    } else {
                        sortBy = SORT_NAME;
                        sortAscending = true;
                    }
                    ((VideoActionListener) pagerAdapter.getItem(1))
                            .sortVideos(Appben_MainActivity.SORT_NAME, sortAscending);
                    // Invalidating the menu makes onPrepareOptionsMenu run again and rewrite the
                    // active sort item's title with the ascending or descending suffix.
                    getWindow().invalidatePanelMenu(Window.FEATURE_OPTIONS_PANEL);
                    invalidateOptionsMenu();
                    break;
                case R.id.menu_sort_size:
                    if (sortBy == SORT_SIZE) {
                        sortAscending = !sortAscending;
                    } else {
                        sortBy = SORT_SIZE;
                        sortAscending = true;
                    }
                    ((VideoActionListener) pagerAdapter.getItem(1))
                            .sortVideos(Appben_MainActivity.SORT_SIZE, sortAscending);
                    getWindow().invalidatePanelMenu(Window.FEATURE_OPTIONS_PANEL);
                    invalidateOptionsMenu();
                    break;
                case R.id.menu_sort_duration:
                    if (sortBy == SORT_DURATION) {
                        sortAscending = !sortAscending;
                    } else {
                        sortBy = SORT_DURATION;
                        sortAscending = true;
                    }
                    ((VideoActionListener) pagerAdapter.getItem(1))
                            .sortVideos(Appben_MainActivity.SORT_DURATION, sortAscending);
                    getWindow().invalidatePanelMenu(Window.FEATURE_OPTIONS_PANEL);
                    invalidateOptionsMenu();
                    break;
                case R.id.menu_sort_date:
                    if (sortBy == SORT_DATE) {
                        sortAscending = !sortAscending;
                    } else {
                        sortBy = SORT_DATE;
                        sortAscending = true;
                    }
                    ((VideoActionListener) pagerAdapter.getItem(1))
                            .sortVideos(Appben_MainActivity.SORT_DATE, sortAscending);
                    getWindow().invalidatePanelMenu(Window.FEATURE_OPTIONS_PANEL);
                    invalidateOptionsMenu();
                    break;
                default:
                    break;
            }
            // Returns true for every id, including ids that no case matches, so all taps count as
            // handled.
            return true;
        }
    };


    /**
     * Position 0 is the folder page and 1 the video page, following the order in which initViews
     * fills the fragments list.
     */
    public static Fragment getFragment(int position) {
        return pagerAdapter.getItem(position);
    }

    /**
     * Set by the drawer's refresh item and read only in onPageSelected. It stays true until a page
     * is next selected; then that page refreshes and the flag clears.
     */
    public static boolean refreshRequested = false;

    public static void setRefreshRequested(boolean requested) {
        refreshRequested = requested;
    }

    /**
     * Setting currentTab to 0 makes the menu offer the grid toggle (change2) and hide the list
     * toggle (change).
     */
    public void showListMode() {
        listModel = true;
        ((VideoActionListener) pagerAdapter.getItem(1)).setListMode();
        currentTab = 0;
        getWindow().invalidatePanelMenu(Window.FEATURE_OPTIONS_PANEL);
        invalidateOptionsMenu();
    }

    /**
     * Setting currentTab to 1 makes the menu offer the list toggle (change) and hide the grid
     * toggle (change2).
     */
    public void showGridMode() {
        listModel = false;
        ((VideoActionListener) pagerAdapter.getItem(1)).setGridMode();
        currentTab = 1;
        getWindow().invalidatePanelMenu(Window.FEATURE_OPTIONS_PANEL);
        invalidateOptionsMenu();
    }

    //排序方式记录
    public static String keySortAsc = "is_sort_asc", keySortBy = "sort_by",
            keyListModel = "is_list_model";
    /**
     * These int values are what gets stored under keySortBy. Renumbering them would change which
     * key a saved preference selects.
     */
    public static final int SORT_SIZE = 0, SORT_DURATION = 1, SORT_NAME = 2, SORT_DATE = 3;
    public boolean sortAscending = true;
    public int sortBy = SORT_NAME;
    public static int pendingSelection;

    /**
     * Returns "" when nothing was saved. startLastPlayed treats an empty path, not an empty name,
     * as no history.
     */
    public final String getLastFileName() {
        return prefs.getString("fileName", "");
    }

    public String getHistoryPath() {
        return prefs.getString("historyPath", "");
    }

    /**
     * Returns a position that startLastPlayed rewinds before it resumes. The default is 0 when no
     * value is stored.
     */
    public final long getHistorySeek() {
        return prefs.getLong("historySeek", 0);
    }

    public VideoActionListener videoFragment = new VideoActionListener();

    /**
     * Queries the shared external video store ordered by title and builds one VideoItem per row.
     * When the query returns a null cursor, the result is an empty list. Every column is looked up
     * with getColumnIndexOrThrow, so a row set that lacks any of these columns throws and the
     * whole load fails rather than skipping that field.
     */
    public List<VideoItem> loadVideos() {
        ContentResolver contentResolver = getContentResolver();
        Uri uri = Video.Media.EXTERNAL_CONTENT_URI;
        Cursor cursor = contentResolver.query(uri, null, null, null, Video.Media.TITLE);
        ArrayList<VideoItem> videoItems = new ArrayList<VideoItem>();
        if (cursor != null) {
            while (cursor.moveToNext()) {

                int id = cursor.getInt(cursor.getColumnIndexOrThrow(Video.Media._ID));
                String title = cursor.getString(cursor.getColumnIndexOrThrow(Video.Media.TITLE));
                String album = cursor.getString(cursor.getColumnIndexOrThrow(Video.Media.ALBUM));
                String artist = cursor.getString(cursor.getColumnIndexOrThrow(Video.Media.ARTIST));
                String displayName = cursor.getString(cursor.getColumnIndexOrThrow(Video.Media.DISPLAY_NAME));
                String mimeType = cursor.getString(cursor.getColumnIndexOrThrow(Video.Media.MIME_TYPE));
                String path = cursor.getString(cursor.getColumnIndexOrThrow(Video.Media.DATA));
                // Duration is read with getInt and then widened to long for VideoItem.
                long duration = cursor.getInt(cursor.getColumnIndexOrThrow(Video.Media.DURATION));
                // "resolution" is looked up by literal column name, not through a Video.Media
                // constant.
                String resolution = cursor.getString(cursor.getColumnIndexOrThrow("resolution"));
                long size = cursor.getLong(cursor.getColumnIndexOrThrow(Video.Media.SIZE));
                VideoItem item = new VideoItem(id, title, album, artist, displayName, mimeType, path, resolution, size, duration);
                videoItems.add(item);
            }
            cursor.close();
        }
        return videoItems;
    }

    /**
     * Must run before initViews, because the pager adapter is built with tabTitles. The order of
     * the titles matches the page order: folders first, then videos.
     */
    public final void initTabTitles() {
        tabTitles = new String[]{getString(R.string.folders),
                getString(R.string.videos)};
    }

    @SuppressLint("ResourceAsColor")
    public final void initViews() {
        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.toolbar_tilte));//title
        toolbar.setTitleTextColor(Color.WHITE);
        // Relies on the toolbar's title TextView being its first child once setTitle has run. The
        // cast fails if another view sits at index 0.
        TextView toolbarTitleView = (TextView) toolbar.getChildAt(0);
        toolbarTitleView.setTextSize(22);
        setSupportActionBar(toolbar);
        toolbar.setOnMenuItemClickListener(menuItemListener);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        drawerLayout = findViewById(R.id.drawer_layout);
        // Ties the drawer to the toolbar's home button. The two string ids are the open and close
        // descriptions that ActionBarDrawerToggle requires. The override only calls super.
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.app_name, R.string.status_bar_notification_info_overflow) {
            @Override
            public void onDrawerOpened(View v) {
                super.onDrawerOpened(v);
            }
        };

        drawerLayout.setDrawerListener(drawerToggle);
        // syncState sets the toggle's indicator to match whether the drawer is currently open.
        drawerToggle.syncState();

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // Replaces the toggle's default indicator with the app's own drawer icon.
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.icondrawer);

        viewPager = findViewById(R.id.activity_main_view_pager);
        // The order is fixed: 0 is the folder page and 1 the video page. tabTitles follows the
        // same order, and every cast on getItem(0) and getItem(1) in this class depends on it.
        fragments.add(folderFragment);
        fragments.add(videoFragment);
        // Keeps both pages attached while the other one is visible, so their rootViews stay
        // available to the fade code and to the refresh calls.
        viewPager.setOffscreenPageLimit(2);//至多缓存video/folder两个页
        pagerAdapter = new EqualizerPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                //以下代码用以解决滑动pager出现文字叠加问题
                switch (position) {
                    // Dragging from page 0 toward page 1 moves positionOffset from 0 to 1 and
                    // cross-fades the pages. For example, at an offset of 0.25 the folder alpha is
                    // 0.75 and the video alpha is 0.25.
                    case 0:
                        if (folderFragment.rootView != null) {
                            folderFragment.rootView.setAlpha(1 - positionOffset);
                            videoFragment.rootView.setAlpha(positionOffset);
                        }
                        break;
                    // Position 1 is reported when the pager rests on the video page with an offset
                    // of 0, so the folders are hidden (alpha 0) and the videos are fully shown
                    // (alpha 1).
                    case 1:
                        if (folderFragment.rootView != null) {
                            folderFragment.rootView.setAlpha(positionOffset);
                            videoFragment.rootView.setAlpha(1 - positionOffset);
                        }
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int position) {
            }

            @Override
            public void onPageSelected(int position) {
                // Records which page is showing, rebuilds the menu for that page and, if a refresh
                // was requested, reloads only the page that was just selected. The default case
                // returns early, so the flag is left set for positions other than 0 and 1.
                switch (position) {
                    case 0://完全移到了folder页面回调
                        setOnFoldersTab(true);
                        getWindow().invalidatePanelMenu(Window.FEATURE_OPTIONS_PANEL);
                        invalidateOptionsMenu();
                        if (refreshRequested) {
                            ((FolderFragment) pagerAdapter.getItem(0)).refreshAdapter();
                        }
                        break;
                    case 1://完全移动到了video页面的回掉
                        setOnFoldersTab(false);
                        getWindow().invalidatePanelMenu(Window.FEATURE_OPTIONS_PANEL);
                        invalidateOptionsMenu();
                        if (refreshRequested) {
                            ((VideoActionListener) pagerAdapter.getItem(1))
                                    .refreshVideos();
                        }
                        break;
                    default:
                        return;
                }
                refreshRequested = false;
            }
        });
        tabLayout = findViewById(R.id.tablayout);
        // Builds one tab per pager page and keeps tab selection and swiping in step.
        tabLayout.setupWithViewPager(viewPager);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
        } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
        }
    }

    /**
     * Resumes the saved video 3 seconds before its stored position, with a floor of 0. For
     * example, 10000 becomes 7000 and 2500 becomes 0. Nothing starts when no path was saved.
     */
    public void startLastPlayed() {
        String videoPath = getHistoryPath();
        String videoName = getLastFileName();
        long historySeek = getHistorySeek();
        if (historySeek < 3000) {
            historySeek = 0;
        } else {
            historySeek = historySeek - 3000;
        }
        if (!"".equals(videoPath)) {
            playIntent = new Intent(Appben_MainActivity.this, cyrilia_VideoPlayerActivity.class);
            playIntent.putExtra("videoPath", videoPath);
            playIntent.putExtra("historySeek", historySeek);
            playIntent.putExtra("fileName", videoName);
            startActivity(playIntent);
        }
    }

    //保存播放历史
    public void saveHistory(String path, String name) {
        // Writes under the same keys that getHistoryPath and getLastFileName read. commit writes
        // to disk before returning.
        prefsEditor = prefs.edit();
        prefsEditor.putString("historyPath", path);
        prefsEditor.putString("fileName", name);
        prefsEditor.commit();
    }

    public void setOnFoldersTab(boolean value) {
        this.onFoldersTab = value;
    }

    /**
     * Inflates the toolbar menu and hides the grid toggle until onPrepareOptionsMenu decides. It
     * then wires search so that only a submitted query reaches the video page; text typed without
     * submitting is ignored.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.file_menu, menu);

        MenuItem change2 = menu.findItem(R.id.change2);
        change2.setVisible(false);
        MenuItem searchItem = menu.findItem(R.id.search);
        final SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        searchView.setQueryHint("Search");
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                ((VideoActionListener) pagerAdapter.getItem(1)).searchVideos(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
        searchView.setSubmitButtonEnabled(false);
        return true;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.nav_network) {
            showUrlDialog();
            return true;
        } else if (id == R.id.last_play) {
            startLastPlayed();
            return true;
        } else if (id == R.id.refresh) {
            setRefreshRequested(true);
            return true;
        } else if (id == R.id.moreapps) {
            // Opens the store's developer page, using the developer id taken from the account_name
            // string resource.
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=" + getString(R.string.account_name)));
            startActivity(i);
            return true;
        } else if (id == R.id.shares) {
            // Shares the app's store link as text. The MIME type is image/jpeg because a banner
            // image may be attached as the stream.
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/jpeg");
            shareIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_name) + " " + "Created By :" + "market://details?id=com.hdmaxplayerall.saxvideoplayer.hdvideoplayer.girldancevideos.saxyvideoplay.saxiappvideo.desigirlvideos.saxvideos.hdmaxvideoplayer.fastvideoplayer");
            Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.banner);
            // Every share writes a fresh copy of the banner bitmap into the shared image store,
            // and the returned content path is attached as the stream. When the store refuses it
            // (no storage permission), the text goes alone.
            String path = MediaStore.Images.Media.insertImage(
                    getContentResolver(), icon, null, null);
            if (path != null) {
                Uri screenshotUri = Uri.parse(path);
                shareIntent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
            }
            startActivity(Intent.createChooser(shareIntent, "Share App"));
            return true;
        } else if (id == R.id.rate) {
            // Tries the market: scheme first. If no installed app can handle it,
            // ActivityNotFoundException falls back to the web address of the same listing.
            try {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=com.hdmaxplayerall.saxvideoplayer.hdvideoplayer.girldancevideos.saxyvideoplay.saxiappvideo" +
                                ".desigirlvideos.saxvideos.hdmaxvideoplayer.fastvideoplayer")));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=com.hdmaxplayerall.saxvideoplayer.hdvideoplayer.girldancevideos.saxyvideoplay" +
                                ".saxiappvideo.desigirlvideos.saxvideos.hdmaxvideoplayer.fastvideoplayer")));

            }
            return true;
        } else {
            // Every item not matched above lands here and opens the policy screen. This is the
            // only branch that also calls drawerLayout.closeDrawer.
            Intent intent = new Intent(this, Policy.class);
            startActivity(intent);
            drawerLayout.closeDrawer(Gravity.START);
            return true;
        }
    }

    /**
     * Shows a dialog that asks for a network video URL, with a native ad loaded into the dialog's
     * placeholder views. It opens the soft keyboard on the text field and sizes the dialog to 85%
     * of the display width. Each button hides the keyboard before dismissing the dialog.
     */
    public final void showUrlDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_setting_url, null);
        final TextView okBtn = view.findViewById(R.id.dialog_setting_url_btn_sure);
        final TextView cancelBtn = view.findViewById(R.id.dialog_setting_url_btn_cancel);
        final EditText urlEdt = view.findViewById(R.id.dialog_setting_url_edt);

        FrameLayout adContainer = view.findViewById(R.id.fl_adplaceholderu);
        NativeAdLayout adView = view.findViewById(R.id.native_ad_containeru);
        AdsManager.getInstance().loadNativeAd(this, adContainer, adView);

        builder.setView(view);
        final AlertDialog dialog = builder.create();
        dialog.show();

        urlEdt.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(urlEdt, InputMethodManager.SHOW_FORCED);
        // Forces the keyboard open a second time after the dialog is shown, in addition to the
        // showSoftInput request above.
        inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //隐藏软键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // Hides the keyboard while the field's window token is still valid, which is
                // before dismiss removes the dialog window.
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(urlEdt.getWindowToken(), 0);
                }
                dialog.dismiss();
            }
        });

        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //隐藏软键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(urlEdt.getWindowToken(), 0);
                }
                // Reads the text before dismissing the dialog. A URL of only spaces is not empty,
                // so it passes the check below.
                final String url = urlEdt.getText().toString();
                dialog.dismiss();

                if (!url.equals("")) {
                    webUrlPending = true;
                    // The player starts only from the interstitial's close callback. webUrlPending
                    // is therefore already true while the ad is on screen. The player receives the
                    // URL as videoWebPath and a start position of 0.
                    AdsManager.getInstance().showInterstitial(Appben_MainActivity.this, new AdsManager.AdClosedListener() {
                        @Override
                        public void onAdClosed() {
                            Intent intent = new Intent(Appben_MainActivity.this, cyrilia_VideoPlayerActivity.class);
                            intent.putExtra("videoWebPath", url);
                            intent.putExtra("historySeek", 0);
                            startActivity(intent);
                        }
                    });
                } else {
                    Toast.makeText(Appben_MainActivity.this, getString(R.string.please_input_url), Toast.LENGTH_LONG).show();
                }
            }
        });

        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // Sets the width from the default display. For example, a 1080-pixel-wide display gives a
        // dialog width of 918.
        p.width = (int) (d.getWidth() * 0.85);
        dialogWindow.setAttributes(p);
    }

    @Override
    public void onBackPressed() {
        // The back key handles one layer per press, in this order: the video page's popup, then
        // the open drawer, then leaving the screen. Closing the popup first clears the highlight
        // on the selected row; the try block ignores the error when that row's view is not on
        // screen and getChildAt returns null.
        if (VideoActionListener.popupView.getVisibility() == View.VISIBLE) {
            try {
                VideoActionListener.listContainer.getChildAt(VideoActionListener.selectedPosition).setBackgroundColor(Color.TRANSPARENT);
            } catch (Exception e) {
            }
            VideoActionListener.popupView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.scal_up_rq));
            VideoActionListener.popupView.setVisibility(View.GONE);
        } else if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else {

            // 显示退出提示
            Intent exit = new Intent(this, ExitActivity.class);
            // NO_HISTORY keeps the exit screen out of the back stack, and finish removes this
            // activity, so back cannot return here.
            exit.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            startActivity(exit);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen flag is set before setContentView, so the layout is built without the
        // status bar.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // 读取排序和显示模式记录
        sortAscending = prefs.getBoolean(keySortAsc, true);
        // The defaults are name ascending and list mode, which match the field initialisers, when
        // nothing is saved yet.
        sortBy = prefs.getInt(keySortBy, SORT_NAME);
        listModel = prefs.getBoolean(keyListModel, true);

        //将Activity基本布局设置为activity_main.xml文件
        setContentView(R.layout.activity_main);

        // Runtime permission checks apply only from Android 6.0 on. If either storage permission
        // is missing, both are requested together with request code 100.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            final String[] PERMISSIONS = new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(PERMISSIONS, 100);
            }
        }

        // The titles must exist before initViews builds the pager adapter from them.
        initTabTitles();
        initViews();

        // The banner and the interstitial load only after setContentView and initViews, because
        // the banner container comes from the inflated layout.
        AdsManager.getInstance().loadBanner(this, findViewById(R.id.banner_containermain));
        AdsManager.getInstance().loadInterstitial(this);

        lastPlaysIcon = findViewById(R.id.lastplays);

        //设置该闪烁动画
        AlphaAnimation animation = new AlphaAnimation(0, 1);
        // Fades the last-played icon in and out, reversing on each repeat. With 1000 repeats of
        // 1000 ms each, the blinking runs for about 1001 seconds, roughly 17 minutes.
        animation.setDuration(1000);
        animation.setRepeatCount(1000);
        animation.setRepeatMode(Animation.REVERSE);
        lastPlaysIcon.startAnimation(animation);
        lastPlaysIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startLastPlayed();//start activity with last play history
            }
        });
    }

    @Override
    public void onDestroy() {
        // The adapter is static and cleared here, so getFragment and the menu handlers that call
        // pagerAdapter.getItem fail once this activity is destroyed.
        pagerAdapter = null;
        // Each value goes through its own editor and is committed synchronously.
        prefs.edit().putBoolean(keySortAsc, sortAscending).commit();
        prefs.edit().putInt(keySortBy, sortBy).commit();
        prefs.edit().putBoolean(keyListModel, listModel).commit();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // Rebuilds the menu on every return to this screen, so the titles and visibility match the
        // current sort state, page and display mode.
        this.invalidateOptionsMenu();
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        switch (sortBy) {
            case SORT_SIZE:
                String sort_title = getString(R.string.menu_sort_size);
                MenuItem item_sort_s = sortAscending ?
                        menu.findItem(R.id.menu_sort_size).setTitle(sort_title + "  " + getString(R.string.menu_sort_asc)) :
                        menu.findItem(R.id.menu_sort_size).setTitle(sort_title + "  " + getString(R.string.menu_sort_des));
                break;
            case SORT_DURATION:
                String sort_title_d = getString(R.string.menu_sort_duration);
                MenuItem item_sort_d = sortAscending ? menu.findItem(R.id.menu_sort_duration).setTitle(sort_title_d + "  " + getString(R.string.menu_sort_asc)) :
                        menu.findItem(R.id.menu_sort_duration).setTitle(sort_title_d + "  " + getString(R.string.menu_sort_des));
                break;
            case SORT_NAME:
                String sort_title_n = getString(R.string.menu_sort_name);
                MenuItem item_sort_n = sortAscending ? menu.findItem(R.id.menu_sort_name).setTitle(sort_title_n + "  " + getString(R.string.menu_sort_asc)) :
                        menu.findItem(R.id.menu_sort_name).setTitle(sort_title_n + "  " + getString(R.string.menu_sort_des));
                break;
            case SORT_DATE:
                String sort_title_date = getString(R.string.menu_sort_date);
                MenuItem item_sort_date = sortAscending ? menu.findItem(R.id.menu_sort_date).setTitle(sort_title_date + "  " + getString(R.string.menu_sort_asc)) :
                        menu.findItem(R.id.menu_sort_date).setTitle(sort_title_date + "  " + getString(R.string.menu_sort_des));
                break;
        }
        if (onFoldersTab) {
            menu.findItem(R.id.search).setVisible(false);
            menu.findItem(R.id.change2).setVisible(false);
            menu.findItem(R.id.change).setVisible(false);
            menu.findItem(R.id.menu_sort_size).setVisible(false);
            menu.findItem(R.id.menu_sort_duration).setVisible(false);
            menu.findItem(R.id.menu_sort_name).setVisible(false);
            menu.findItem(R.id.menu_sort_date).setVisible(false);
        } else {
            menu.findItem(R.id.search).setVisible(true);
            switch (currentTab) {
                case 0:
                    menu.findItem(R.id.change2).setVisible(true);
                    menu.findItem(R.id.change).setVisible(false);
                    break;
                case 1:
                    menu.findItem(R.id.change2).setVisible(false);
                    menu.findItem(R.id.change).setVisible(true);
                    break;
            }
        }
        return super.onPrepareOptionsMenu(menu);
    }

}
