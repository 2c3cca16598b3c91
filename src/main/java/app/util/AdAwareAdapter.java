/*
 * Merges ad views into a RecyclerView list without changing the wrapped adapter. Ads are kept
 * sorted by target adapter position. Every count, view type and bind first asks shownAds which ads
 * fit. It then serves either the ad's container or the inner adapter's row, with the position
 * shifted back by the shown ads that come earlier.
 */
package app.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Wraps a list adapter and places ad rows at given adapter positions; the other rows are the
 * inner adapter's, shifted by the ads before them. An ad is shown only once the list reaches its
 * position.
 */
public class AdAwareAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Inner view types must differ from this value, or their rows would be given an ad container.
     */
    public static final int TYPE_AD = Integer.MAX_VALUE - 7;

    public final RecyclerView.Adapter inner;
    public final ArrayList<AdItem> ads = new ArrayList<>();

    public AdAwareAdapter(RecyclerView.Adapter inner) {
        this.inner = inner;
    }

    public void clearAds() {
        ads.clear();
    }

    public void addAd(int position, AdItem item) {
        item.position = position;
        int i = 0;
        // Inserts after every ad at or before the position, so the list stays sorted and an ad
        // added later at an equal position follows the earlier one.
        while (i < ads.size() && ads.get(i).position <= position) {
            i++;
        }
        ads.add(i, item);
    }

    /**
     * Places the ad at the item's own position.
     */
    public void addAdItem(int key, AdItem item) {
        addAd(item.position, item);
    }

    /**
     * The ads the list is long enough to show, in position order.
     */
    public ArrayList<AdItem> shownAds() {
        ArrayList<AdItem> shown = new ArrayList<>();
        int innerCount = inner.getItemCount();
        for (AdItem ad : ads) {
            // An ad fits when its position is at most the inner rows plus the ads already shown.
            // Example: 3 inner rows, ads at 0, 4 and 6: 0 fits (0 ≤ 3), 4 fits (4 ≤ 4) as the last
            // of 5 rows, and 6 does not (6 > 5).
            if (ad.position <= innerCount + shown.size()) {
                shown.add(ad);
            }
        }
        return shown;
    }

    public AdItem adAt(int position) {
        for (AdItem ad : shownAds()) {
            if (ad.position == position) {
                return ad;
            }
        }
        return null;
    }

    public int innerPosition(int position) {
        int before = 0;
        for (AdItem ad : shownAds()) {
            if (ad.position < position) {
                before++;
            }
        }
        // Example: with shown ads at 0 and 3, position 5 maps to inner row 3.
        return position - before;
    }

    @Override
    public int getItemCount() {
        return inner.getItemCount() + shownAds().size();
    }

    @Override
    public int getItemViewType(int position) {
        return adAt(position) != null ? TYPE_AD : inner.getItemViewType(innerPosition(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_AD) {
            FrameLayout container = new FrameLayout(parent.getContext());
            container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(container) {
            };
        }
        return inner.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AdItem ad = adAt(position);
        if (ad == null) {
            inner.onBindViewHolder(holder, innerPosition(position));
            return;
        }
        FrameLayout container = (FrameLayout) holder.itemView;
        // A view can have only one parent, so the ad is first taken out of any earlier container.
        // A recycled container that already holds this ad is left as it is.
        if (ad.adView.getParent() != container) {
            container.removeAllViews();
            if (ad.adView.getParent() != null) {
                ((ViewGroup) ad.adView.getParent()).removeView(ad.adView);
            }
            container.addView(ad.adView);
        }
    }

    /**
     * An ad view and the adapter position it goes to.
     */
    public static class AdItem {
        public View adView;
        public int position;

        public AdItem(View adView, int position) {
            this.adView = adView;
            this.position = position;
        }
    }
}
