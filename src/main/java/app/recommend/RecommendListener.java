/*
 * Callbacks for click, show and close events, each given a show count and the ad.
 */
package app.recommend;

import app.recommend.model.AdInfo;

public interface RecommendListener {
    void onClick(int showTimes, AdInfo ad);

    void onShow(int showTimes, AdInfo ad);

    void onClose(int showTimes, AdInfo ad);
}
