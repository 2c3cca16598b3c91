// Stand-in for AndroidX PagerAdapter, the page source of ViewPager: the pager calls instantiateItem once
// for each page within the offscreen limit, destroyItem for a page that leaves it, then finishUpdate;
// it matches its children to pages with isViewFromObject.
package androidx.viewpager.widget;

import android.view.View;
import android.view.ViewGroup;

public abstract class PagerAdapter {

    /** The number of pages (getCount). */
    public abstract int getCount();

    public abstract Object instantiateItem(ViewGroup container, int position);

    public abstract void destroyItem(ViewGroup container, int position, Object object);

    public abstract boolean isViewFromObject(View view, Object object);

    public void finishUpdate(ViewGroup container) {
    }
}
