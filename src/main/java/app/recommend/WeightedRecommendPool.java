/*
 * Holds the recommendation items and picks one at random, with odds proportional to its weight.
 * Every method synchronizes on the pool, so executor-thread and main-thread calls see a consistent
 * list.
 */
package app.recommend;

import android.util.Log;

import app.player.Strings;
import app.recommend.model.AdInfo;

import java.util.ArrayList;
import java.util.Random;

public class WeightedRecommendPool {
    public static final String logTag = Strings.text("");
    public static Random random = new Random();
    public ArrayList<AdInfo> items = new ArrayList<>();

    public synchronized void replaceItems(ArrayList<AdInfo> listItem) {
        items.clear();
        items.addAll(listItem);
    }

    /**
     * Example: weights 3, 1 and 6 sum to 10, giving ranges [0,3), [3,4) and [4,10). A roll of 5
     * skips the first two as acc goes 0, 3, 4 and returns the third item. An empty pool or a
     * weight sum of zero or less returns null.
     */
    public synchronized AdInfo pickWeighted() {
        int sum = 0;
        for (AdInfo i : items) {
            sum += i.weight;
        }
        if (sum <= 0) {
            Log.e(logTag, Strings.text("") + sum);
            return null;
        }
        int roll = random.nextInt(sum);
        for (int i = 0, acc = 0; i < items.size(); i++) {
            LogUtil.logInfo(logTag, Strings.text("") + roll + Strings.text("")
                    + acc);
            AdInfo ad = items.get(i);
            if (acc <= roll && roll < (acc + ad.weight)) {
                return ad;
            }
            acc += ad.weight;
        }
        return null;
    }

    /**
     * Removes the first matching entry; an absent item only logs false.
     */
    public synchronized void removeItem(AdInfo ad) {
        try {
            boolean ret = items.remove(ad);
            LogUtil.logInfo(logTag, Strings.text("") + ret + Strings.text("") + ad);
        } catch (Throwable e) {
            e.getMessage();
        }
    }
}
