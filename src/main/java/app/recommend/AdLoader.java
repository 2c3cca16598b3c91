/*
 * Contract for a loader that fetches an ad view and tells registered listeners when loading
 * succeeds.
 */
package app.recommend;

import android.view.View;

public interface AdLoader {
    void addListener(AdLoadListener listener);

    void loadAd();

    void removeListener(AdLoadListener listener);

    interface AdLoadListener {
        void onLoadSuccess(View view);
    }
}
