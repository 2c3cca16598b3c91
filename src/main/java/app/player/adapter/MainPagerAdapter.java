package app.player.adapter;

import android.view.ViewGroup;

import app.downloads.ui.DailymotionFragment;
import app.downloads.ui.LocalVideoFragment;
import app.downloads.ui.PlaylistFragment;
import app.downloads.ui.TrendingFragment;

import app.player2.PlayerConfig;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * The main screen's three tabs: playlists, the online feed (the extractor's trending when the flag
 * is on, else Dailymotion) and the local videos. getItem(i) gives the live page, the one in the pager.
 */
public class MainPagerAdapter extends FragmentPagerAdapter {
    public final SupportFragment[] pages = new SupportFragment[3];

    public MainPagerAdapter(FragmentManager manager, int behavior) {
        super(manager, behavior);
    }

    @Override
    public int getCount() {
        return pages.length;
    }

    @Override
    public SupportFragment getItem(int position) {
        if (pages[position] == null) {
            if (position == 0) {
                pages[0] = new PlaylistFragment();
            } else if (position == 1) {
                pages[1] = PlayerConfig.isAnyFlagSetWithC() ? new TrendingFragment() : new DailymotionFragment();
            } else {
                pages[2] = new LocalVideoFragment();
            }
        }
        return pages[position];
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object page = super.instantiateItem(container, position);
        pages[position] = (SupportFragment) page;
        return page;
    }
}
