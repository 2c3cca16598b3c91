// Stand-in for AndroidX PagerAdapter.
package androidx.viewpager.widget;

import android.view.View;
import android.view.ViewGroup;

/**
 * Stands in for AndroidX PagerAdapter, the page source of {@link ViewPager}.
 * The pager calls it like this: for every page within the offscreen limit of the current one it
 * calls {@code instantiateItem(pager, position)} once and keeps the returned object; a page that
 * leaves that range gets {@code destroyItem(pager, position, object)}; after each such round it
 * calls {@code finishUpdate(pager)} (commit pending work there). The page views must be added to
 * the pager as children (directly, or later, e.g. by a fragment transaction); the pager finds which
 * child belongs to which page with {@code isViewFromObject(child, object)} and shows the current one.
 */
public abstract class PagerAdapter {

    /** The number of pages (getCount). */
    public abstract int c();

    public abstract Object instantiateItem(ViewGroup container, int position);

    public abstract void destroyItem(ViewGroup container, int position, Object object);

    public abstract boolean isViewFromObject(View view, Object object);

    public void finishUpdate(ViewGroup container) {
    }
}
