/*
 * Keeps app-wide pools of preloaded Audience Network ads in static state, so any screen can take
 * one ready ad on demand. initialize must run first because every loader builds its ads from
 * appContext and the stored placement ids. Interstitials and native banners load in a chain: each
 * successful load adds the ad to a copy-on-write list and starts the next load, until a per-kind
 * counter passes its limit, and the reload methods reset that counter. Native ads come from two
 * NativeAdsManager instances, tried second-first. Poll and render methods that find nothing start
 * a refill and return null for that call.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdViewAttributes;
import com.facebook.ads.NativeAdsManager;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;
import com.player.supervideo.xvideoplayer.R;

import java.util.concurrent.CopyOnWriteArrayList;

import androidx.core.content.ContextCompat;

public class FacebookAdManager {

    /**
     * Counts the interstitials added since the last reloadInterstitials; the load chain stops once
     * it is above 2. It is volatile because SDK listener callbacks read it.
     */
    public static volatile int interstitialLoadCount = 0;
    public static Context appContext;

    public static NativeAdsManager nativeAdsManager;
    public static String interstitialPlacementId;
    public static NativeAdsManager secondNativeAdsManager;
    public static String nativeAdsPlacementId;
    public static String secondNativeAdsPlacementId;

    public static String nativeBannerPlacementId;

    public static NativeAdView.Type nativeAdType = NativeAdView.Type.HEIGHT_300;
    public static NativeAdViewAttributes nativeAdAttributes = new NativeAdViewAttributes();
    public static NativeBannerAdView.Type nativeBannerAdType = NativeBannerAdView.Type.HEIGHT_100;
    public static NativeAdViewAttributes nativeBannerAdAttributes = new NativeAdViewAttributes();

    /**
     * Time of the last pollInterstitialAd that found a usable ad, whether that ad was dropped or
     * returned. It starts at 0, so the first such poll always passes the one-minute gap.
     */
    public static long lastInterstitialTime;

    /**
     * Ads are taken from index 0, so the oldest loaded interstitial goes out first. Copy-on-write
     * lets listener callbacks append while pollers remove.
     */
    public static final CopyOnWriteArrayList<InterstitialAd> interstitialAds = new CopyOnWriteArrayList<>();
    public static final CopyOnWriteArrayList<NativeBannerAd> nativeBannerAds = new CopyOnWriteArrayList<>();

    /**
     * Counterpart of interstitialLoadCount for native banners; this chain stops once the count is
     * above 4.
     */
    public static volatile int nativeBannerLoadCount = 0;
    public static int getNativeBannerLoadCount(){
        return nativeBannerLoadCount;
    }
    public static int incrementNativeBannerLoadCount(){
        // Returns the value from before the increment; the listener ignores it.
        return nativeBannerLoadCount++;
    }

    public static CopyOnWriteArrayList getNativeBannerAds(){
        return nativeBannerAds;
    }

    public static void loadNextNativeBanner(String placementId) {
        loadNativeBanner(placementId);
    }

    public static int getInterstitialLoadCount() {
        return interstitialLoadCount;
    }
    public static int incrementInterstitialLoadCount() {
        return interstitialLoadCount++;
    }

    public static CopyOnWriteArrayList getInterstitialAds(){
        return interstitialAds;
    }

    public static void loadNextInterstitial(String placementId) {
        loadInterstitial(placementId);
    }

    /**
     * Removes the head ad even when it is stale or falls inside the gap, so each call uses up at
     * most one queued ad. An empty queue starts a refill from the default placement, but this call
     * still returns null. Example: polls at t=120s and t=150s give diff 30000 < 60000, so the
     * second ad is dropped and the gap clock restarts at 150s.
     */
    public static synchronized InterstitialAd pollInterstitialAd(){
        try {
            CopyOnWriteArrayList<InterstitialAd> ads = interstitialAds;
            if(ads.size() > 0){
                InterstitialAd ad = ads.remove(0);
                // A removed ad that fails this check is discarded, and no reload is started.
                if(ad.isAdLoaded() && !ad.isAdInvalidated()){
                    long current = System.currentTimeMillis();
                    long diff = Math.abs(current - lastInterstitialTime);
                    // an ad polled within a minute of the previous poll is dropped
                    if(diff < 60 * 1000){
                        lastInterstitialTime = System.currentTimeMillis();
                        return null;
                    }
                    lastInterstitialTime = System.currentTimeMillis();
                    return ad;
                }
            } else {
                reloadInterstitials("");
            }
        } catch (Throwable t){
            t.printStackTrace();
        }
        return null;
    }

    /**
     * Same approach as pollInterstitialAd but with no time gap: it takes the head banner and
     * renders it with the shared banner type and attributes. Empty or unusable entries give null,
     * and only an empty list starts reloadNativeBanners.
     */
    public static synchronized View renderNativeBannerView(final Activity activity){
        try {
            // The colour is read through appContext on every call, so initialize must have run
            // before this.
            nativeBannerAdAttributes.setBackgroundColor(ContextCompat.getColor(appContext, R.color.ad_attr_background_color));
            CopyOnWriteArrayList<NativeBannerAd> ads = nativeBannerAds;
            if(ads.size() > 0){
                NativeBannerAd ad = ads.remove(0);
                if(ad != null && ad.isAdLoaded() && !ad.isAdInvalidated()){
                    return NativeBannerAdView.render(activity, ad, nativeBannerAdType, nativeBannerAdAttributes);
                }
            } else {
                reloadNativeBanners("");
            }
        } catch (Throwable t){
            t.printStackTrace();
        }
        return null;
    }

    /**
     * Only when neither manager yields a loaded ad are both recreated. This replaces any ads the
     * old managers still held, and the caller gets null this time and must ask again after loading
     * finishes.
     */
    public static NativeAd pollNativeAd() {
        try {
            NativeAd ad = pollFromSecondNativeAdsManager();
            if (ad != null && ad.isAdLoaded()) {
                return ad;
            } else {
                ad = pollFromNativeAdsManager();
                if (ad != null && ad.isAdLoaded()) {
                    return ad;
                } else {
                    loadNativeAdsManager(nativeAdsPlacementId);
                    loadSecondNativeAdsManager(secondNativeAdsPlacementId);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    // call first for init
    public static synchronized boolean initialize(Context context, String interstitialPlacement, String nativePlacement, String secondNativePlacement, String thirdNativePlacement, String nativeBannerPlacement, String adManagerId) {
        // Every loader reads these fields when it runs, so they must be set before any load call.
        appContext = context;
        interstitialPlacementId = interstitialPlacement;
        nativeAdsPlacementId = nativePlacement;
        secondNativeAdsPlacementId = secondNativePlacement;
        nativeBannerPlacementId = nativeBannerPlacement;
        // Clearing the pools drops ads built for an earlier context or placement. The load
        // counters are not reset here.
        interstitialAds.clear();
        nativeBannerAds.clear();
        try {
            // Returns false if SDK initialization throws; the fields above stay set either way.
            AudienceNetworkAds.initialize(context);
            return true;
        } catch (Throwable t){
            t.getMessage();
        }
        return false;
    }

    public static synchronized void reloadNativeBanners(String adId){
        try {
            // Resetting the count to 0 reopens the chain for five more banners.
            nativeBannerLoadCount = 0;
            String placement = nativeBannerPlacementId;
            // A null or empty adId falls back to the placement stored by initialize.
            if(!TextUtils.isEmpty(adId)){
                placement = adId;
            }
            loadNativeBanner(placement);
        } catch (Throwable e){
            e.printStackTrace();
        }
    }

    public static void loadNativeBanner(final String placementId) {
        try {
            // onError is empty, so a failed load ends the chain with no retry.
            final NativeBannerAd nativeBannerAd = new NativeBannerAd(appContext, placementId);
            NativeAdListener adListener = new NativeAdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {}

                @Override
                public void onAdLoaded(Ad ad) {
                    // Example: after a reload the count reads 0, 1, 2, 3 and 4 as five banners are
                    // added. The sixth load reads 5, exits, and its ad is not kept.
                    int loadCount = FacebookAdManager.getNativeBannerLoadCount();
                    if(loadCount > 4){
                        return;
                    }
                    if(nativeBannerAd.isAdLoaded()){
                        getNativeBannerAds().add(nativeBannerAd);
                        incrementNativeBannerLoadCount();
                        // Each success requests one more banner with the same placement, so loads
                        // run one after another rather than in parallel.
                        loadNextNativeBanner(placementId);
                    }
                }

                @Override
                public void onAdClicked(Ad ad) {}

                @Override
                public void onLoggingImpression(Ad ad) {}

                @Override
                public void onMediaDownloaded(Ad ad) {}
            };
            nativeBannerAd.loadAd(nativeBannerAd.buildLoadAdConfig().withAdListener(adListener).build());
        } catch (Throwable e){
            e.printStackTrace();
        }
    }

    // call for reload interstitial
    public static synchronized boolean reloadInterstitials(String adId){
        try {
            // The reset allows three more interstitials: counts 0, 1 and 2 each add one, and the
            // load after that reads 3 and its ad is dropped.
            interstitialLoadCount = 0;
            String placement = interstitialPlacementId;
            if(!TextUtils.isEmpty(adId)){
                placement = adId;
            }
            loadInterstitial(placement);
            return true;
        } catch (Throwable e){
            e.printStackTrace();
        }
        return false;
    }

    public static boolean loadNativeAdsManager(String placementId) {
        try {
            // Asks for up to 10 ads per manager. A new manager replaces the field whether or not
            // the old one had finished loading.
            nativeAdsManager = new NativeAdsManager(appContext, placementId, 10);
            nativeAdsManager.loadAds();
            return true;
        } catch (Throwable e){
            e.printStackTrace();
        }
        return false;
    }

    public static void loadSecondNativeAdsManager(String placementId) {
        try {
            secondNativeAdsManager = new NativeAdsManager(appContext, placementId, 10);
            secondNativeAdsManager.loadAds();
        } catch (Throwable e){
            e.printStackTrace();
        }
    }

    public static void loadInterstitial(final String placementId) {
        // Unlike loadNativeBanner, this method has no try/catch, so exceptions from the
        // constructor or loadAd reach the caller; reloadInterstitials catches them.
        final InterstitialAd interstitialAd = new InterstitialAd(appContext, placementId);
        InterstitialAdListener listener = new InterstitialAdListener() {

            @Override
            public void onInterstitialDisplayed(Ad ad) {}

            @Override
            public void onInterstitialDismissed(Ad ad) {}

            // A failed load ends the chain. Nothing requests more until a poll finds the queue
            // empty or a reload is called.
            @Override
            public void onError(Ad ad, AdError adError) {}

            @Override
            public void onAdLoaded(Ad ad) {
                int loadCount = FacebookAdManager.getInterstitialLoadCount();
                if(loadCount > 2){
                    return;
                }
                if(interstitialAd.isAdLoaded()){
                    getInterstitialAds().add(interstitialAd);
                    incrementInterstitialLoadCount();
                    loadNextInterstitial(placementId);
                }
            }

            @Override
            public void onAdClicked(Ad ad) {}

            @Override
            public void onLoggingImpression(Ad ad) {}
        };
        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(listener).build());
    }

    /**
     * Returns null until the manager reports loaded; choosing the next ad is left to the SDK.
     */
    public static NativeAd pollFromNativeAdsManager(){
        if(nativeAdsManager != null && nativeAdsManager.isLoaded()){
            return nativeAdsManager.nextNativeAd();
        }
        return null;
    }

    public static NativeAd pollFromSecondNativeAdsManager(){
        if(secondNativeAdsManager != null && secondNativeAdsManager.isLoaded()){
            return secondNativeAdsManager.nextNativeAd();
        }
        return null;
    }

    public static View createNativeAdView(final Activity activity, NativeAd nativeAd){
        return createNativeAdViewWithFlag(activity, nativeAd, false);
    }

    /**
     * Puts the rendered native ad into the frame of the inflated card layout. Returns null if
     * inflation, rendering or the frame lookup throws.
     */
    public static View createNativeAdViewWithFlag(final Activity activity, final NativeAd nativeAd, boolean isNativeBanner){
        try {
            View cardView = LayoutInflater.from(activity).inflate(R.layout.facebook_native_ad_card, null);
            nativeAdAttributes.setBackgroundColor(ContextCompat.getColor(appContext, R.color.ad_attr_background_color));
            View adView = NativeAdView.render(activity, nativeAd, nativeAdType, nativeAdAttributes);
            ((FrameLayout)cardView.findViewById(R.id.fb_native_ad_frame_layout)).addView(adView);
            return cardView;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Leaves all checks to pollInterstitialAd, so false covers an empty queue, a stale ad or the
     * one-minute gap.
     */
    public static synchronized boolean showInterstitial() {
        boolean result = false;
        InterstitialAd interstitialAd = pollInterstitialAd();
        if(interstitialAd != null) {
            interstitialAd.show();
            result = true;
        }
        return result;
    }
}
