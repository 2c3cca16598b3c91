/*
 * Shows the app's main screen: a toolbar, a bottom navigation bar and a pager with three pages.
 * onViewCreated wires these together, opening each one on the page index saved in AppSettings, and
 * the page listener saves the index again whenever the page changes. The toolbar menu handles
 * search, the day/night theme switch, sharing and rating. The recommend icon and rate-us item
 * appear only when two PlayerConfig checks pass. TopicItem events start a background count of new
 * downloads, and the result shows as a badge on the bottom bar. Leaving page 1 selected or opening
 * it clears that badge.
 */
package app.downloads.ui;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import app.player.adapter.MainPagerAdapter;
import app.player2.PlayerConfig;
import app.database.CacheRepository;
import app.items.PlaylistItem;
import app.items.TopicItem;
import app.recommend.RecommendManager;
import app.recommend.RecommendPrefs;
import app.task.TaskRunner;
import app.util.AppSettings;
import app.util.PermissionUtil;

import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.player.supervideo.xvideoplayer.App;
import com.player.supervideo.xvideoplayer.R;
import com.player.supervideo.xvideoplayer.ui.EmptyActivity;
import com.player.supervideo.xvideoplayer.ui.MainActivity;
import com.jalnevex.RatingActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

import org.greenrobot.eventbus.ThreadMode;

import androidx.core.content.ContextCompat;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * Hosts three pages in one pager: 0 playlist, 1 downloads, 2 videos. The last page index is saved
 * through AppSettings and read back in onViewCreated, so the title, bottom navigation and pager all reopen on
 * it.
 */
public class MainFragment extends SupportFragment {

    /**
     * Only onPageSelected does any work. It sets the title for the page, clears the downloads
     * badge when page 1 is selected, and saves the index so the next onViewCreated reopens on this
     * page.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int position) {

        }

        @Override
        public void onPageSelected(int position) {
            switch (position) {
                case 0: {
                    toolbar.setTitle(R.string.playlist);
                    break;
                }
                case 1: {
                    toolbar.setTitle(R.string.downloads);
                    // With a zero count, showBadge hides any existing badge and clears guideView.
                    // If no badge exists, the null target makes it return at once.
                    showBadge(0, null);
                    break;
                }
                case 2: {
                    toolbar.setTitle(R.string.videos);
                    break;
                }
            }
            // Saved for every selected index, including any outside 0 to 2.
            AppSettings.setMainFragment(position);
        }
    };
    public Toolbar toolbar;
    /**
     * Holds the badge currently shown, or null. While it is null, the next positive showBadge call
     * creates a fresh QBadgeView on its target.
     */
    public Badge guideView;
    /**
     * Created in onViewCreated. onActivityResult loops over it, so that method expects the view to
     * have been created first.
     */
    public MainPagerAdapter pagerAdapter;
    public BottomNavigationViewEx bottomNavigation;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered here so updateDownloadNum receives TopicItem events. onDestroyView
        // unregisters.
        EventBus.getDefault().register(this);

        toolbar = view.findViewById(R.id.toolbar);
        // The recommend icon and the rate-us item are shown only when both PlayerConfig checks
        // return true. Otherwise both menu entries are hidden.
        if (PlayerConfig.isAnyFlagSetWithC() && PlayerConfig.checkInstallTime()) {
            ImageView iv = new ImageView(_mActivity);
            // The icon resource comes from RecommendManager. Only the updated_1 drawable gets the
            // accent-colour tint.
            int id = RecommendManager.getInstance().getIconId();
            iv.setImageResource(id);
            if (id == R.drawable.updated_1) {
                iv.setColorFilter(ContextCompat.getColor(App.appContext, R.color.colorAccent));
            }
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Saves -1 as the last time through RecommendPrefs before the dialog opens.
                    RecommendPrefs.saveLastTime(-1L);
                    RecommendManager.getInstance().showRecommendDialog(_mActivity);
                }
            });
            Drawable drawable = iv.getDrawable();
            // An animated icon is started here, because setting the image does not run its frames.
            if (drawable instanceof AnimationDrawable) {
                ((AnimationDrawable) drawable).start();
            }
            // The menu item at index 1 gets the ImageView as its action view, so the icon takes
            // that item's place in the toolbar.
            toolbar.getMenu().getItem(1).setActionView(iv);
            toolbar.getMenu().findItem(R.id.rate_us).setVisible(true);
        } else {
            toolbar.getMenu().getItem(1).setVisible(false);
            toolbar.getMenu().findItem(R.id.rate_us).setVisible(false);
        }
        // Sets the title for the saved index, matching what onPageSelected would set. A value
        // outside 0 to 2 leaves the title unchanged.
        switch (AppSettings.getMainFragment()) {
            case 0:{
                toolbar.setTitle(R.string.playlist);
                break;
            }
            case 1:{
                toolbar.setTitle(R.string.downloads);
                break;
            }
            case 2:{
                toolbar.setTitle(R.string.videos);
                break;
            }
        }
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.search: {
                        // Pushes SearchFragment through the fragmentation transaction delegate, on
                        // top of this fragment.
                        getSupportDelegate().getTransactionDelegate().start(new SearchFragment());
                        break;
                    }
                    case R.id.dark_mode: {
                        // MainActivity.allowRecreate is cleared before the theme changes. After
                        // the change, EmptyActivity is started and a PlaylistItem event is posted.
                        MainActivity.allowRecreate = false;
                        // Flips the current mode. The checked state is set to match the new mode:
                        // checked means night.
                        if (App.isNightMode()) {
                            App.setDayMode();
                            item.setChecked(false);
                        } else {
                            App.setNightMode();
                            item.setChecked(true);
                        }
                        EmptyActivity.start(_mActivity, true);
                        EventBus.getDefault().post(new PlaylistItem());
                        break;
                    }
                    case R.id.share: {
                        // Builds a plain-text send intent whose text is the store page link for
                        // this package, and shows it through a chooser. Any Throwable is printed,
                        // so a failure to start the chooser does not escape the listener.
                        try {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_SEND);
                            intent.setType("text/plain");
                            intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + App.appContext.getPackageName());
                            Intent intent1 = Intent.createChooser(intent, getString(R.string.share_app_link));
                            startActivity(intent1);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                    case R.id.rate_us: {
                        // This is the last case, so leaving out break has no effect.
                        RatingActivity.showRatingActivity(App.appContext);
                    }
                }
                // Returns false for every item, including the ones handled above.
                return false;
            }
        });
        // Brings the dark-mode checkbox in line with the current theme each time the view is
        // created.
        if (App.isNightMode()) {
            toolbar.getMenu().findItem(R.id.dark_mode).setChecked(true);
        } else {
            toolbar.getMenu().findItem(R.id.dark_mode).setChecked(false);
        }
        bottomNavigation = view.findViewById(R.id.nav_view);
        // Turns off animation and shifting so every item keeps a fixed look. The selection starts
        // at the saved page before the bar is linked to the pager.
        bottomNavigation.enableAnimation(false);
        bottomNavigation.enableShiftingMode(false);
        bottomNavigation.enableItemShiftingMode(false);
        bottomNavigation.setCurrentItem(AppSettings.getMainFragment());

        ViewPager vpMain = view.findViewById(R.id.vpMain);
        vpMain.addOnPageChangeListener(pageChangeListener);
        // The adapter supplies the three pages, which are indexed 0 to 2 in the same order as the
        // titles above.
        pagerAdapter = new MainPagerAdapter(B(), 0);
        vpMain.setAdapter(pagerAdapter);
        // The offscreen limit comes from pagerAdapter.getCount(), the same bound onActivityResult loops over, so every
        // page is kept alive.
        vpMain.setOffscreenPageLimit(pagerAdapter.getCount());
        vpMain.setCurrentItem(AppSettings.getMainFragment());
        // Links the bar and the pager, so taps on the bar change the page and page changes update
        // the bar.
        bottomNavigation.setupWithViewPager(vpMain);

        // Asks for storage permission with request code 101 every time the view is created.
        PermissionUtil.requestStoragePermission(_mActivity, 101);

    }

    // A positive count updates or creates the badge on the target view; otherwise the badge is hidden.
    public final void showBadge(int n, View targetView) {
        // Any Throwable from creating or updating the badge is caught and dropped, so a badge
        // failure never reaches callers such as onPageSelected or updateDownloadNum.
        try {
            if (guideView != null) {
                // Example: with a badge showing, n = 3 sets the number to 3. n = 0 hides the badge
                // with animation and nulls guideView, so the next positive count builds a new
                // badge.
                if (n > 0) {
                    guideView.setBadgeNumber(n);
                } else {
                    guideView.hide(true);
                    guideView = null;
                }
            } else {
                // No badge exists and no target was given, so there is nothing to attach to and
                // the call does nothing.
                if (targetView == null) {
                    return;
                }
                // The new badge is bound to the target view and stored in guideView before it is
                // styled. It is placed at the top end of the view, with white text on the accent
                // colour.
                QBadgeView badgeView = new QBadgeView(getContext());
                badgeView.bindTarget(targetView);
                guideView = badgeView;
                badgeView.setBadgeTextSize(12.0F, true);
                guideView.setBadgeGravity(Gravity.TOP | Gravity.END);
                guideView.setBadgeBackgroundColor(ContextCompat.getColor(App.appContext, R.color.colorAccent));
                guideView.setBadgeTextColor(ContextCompat.getColor(App.appContext, R.color.white));
                guideView.setBadgeNumber(n);
            }
        } catch (Throwable e) {
            e.getMessage();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the same request code, result code and data to the fragment that the adapter
        // returns for each index, from 0 to getCount() - 1.
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            pagerAdapter.getItem(i).onActivityResult(requestCode, resultCode, data);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateDownloadNum(TopicItem item) {
        // Counting new videos runs on a background thread. Only a positive count goes back to the
        // UI thread, so a count of zero leaves any badge as it is.
        TaskRunner.runInBackground(new Runnable() {
            @Override
            public void run() {
                final int newDownloadsCount = CacheRepository.countNewVideos();
                if (newDownloadsCount > 0) {
                    TaskRunner.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Null until onViewCreated has run.
                                if (bottomNavigation != null) {
                                    // The badge is bound to the item view at index 1 in the bar's
                                    // first child. This is the same index as the downloads page,
                                    // which clears the badge when it is selected.
                                    ViewGroup menuWrapper = (ViewGroup) bottomNavigation.getChildAt(0);
                                    showBadge(newDownloadsCount, menuWrapper.getChildAt(1));
                                }
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main, null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onViewCreated.
        EventBus.getDefault().unregister(this);
    }

}
