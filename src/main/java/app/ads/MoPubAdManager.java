/*
 * Manages one MoPub interstitial and single-slot native and native-banner ads held in static
 * fields. initialize stores the ad unit ids, starts the SDK and creates the AdapterHelper that
 * both render methods need. Native loads finish asynchronously into a pending field, which the
 * render methods use and then clear. When nothing is pending, a render method starts a load and
 * returns null, so a later call can succeed. Both native loaders share the nativeLoader field, so
 * starting either one replaces the loader the other created.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;
import com.mopub.common.logging.MoPubLog;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.nativeads.AdapterHelper;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;
import com.mopub.nativeads.RequestParameters;
import com.mopub.nativeads.ViewBinder;
import com.player.supervideo.xvideoplayer.R;

import java.util.EnumSet;

public class MoPubAdManager {

    public static Context appContext;
    public static MoPubInterstitial interstitial;
    public static MoPubNative nativeLoader;
    public static AdapterHelper adapterHelper;
    /**
     * Holds at most one loaded native ad until renderNativeAdView uses it; a newer load overwrites
     * an unused one.
     */
    public static NativeAd pendingNativeAd;
    public static NativeAd pendingNativeBannerAd;
    /**
     * Empty until initialize runs, and each loader returns early while its id is empty.
     */
    public static String interstitialAdUnitId = "";
    public static String nativeAdUnitId = "";

    public static NativeAd setPendingNativeAd(NativeAd nativeAd){
        pendingNativeAd = nativeAd;
        return nativeAd;
    }

    public static NativeAd setPendingNativeBannerAd(NativeAd nativeAd){
        pendingNativeBannerAd = nativeAd;
        return nativeAd;
    }

    /**
     * Does nothing when no interstitial is held; otherwise it destroys the interstitial and drops
     * the reference.
     */
    public static void clearInterstitial(){
        if(interstitial != null){
            interstitial.destroy();
            interstitial = null;
        }
    }

    /**
     * Uses the pending ad with AdapterHelper on an inflated native card. The pending field is
     * cleared only after getAdView returns, so an exception leaves the ad for the next call. Needs
     * initialize to have set appContext and adapterHelper.
     */
    public static View renderNativeAdView(){
        if(pendingNativeAd == null){
            loadNativeAd();
            return null;
        }
        try {
            View nativeAdCard = LayoutInflater.from(appContext).inflate(R.layout.mopub_native_card, null);
            View adView = adapterHelper.getAdView(nativeAdCard, null, pendingNativeAd, new ViewBinder.Builder(0).build());
            pendingNativeAd = null;
            return adView;
        } catch (Throwable t){
            t.getMessage();
        }
        return null;
    }

    /**
     * Same flow as renderNativeAdView, for the banner slot and the banner card layout.
     */
    public static View renderNativeBannerAdView(){
        if(pendingNativeBannerAd == null){
            loadNativeBanner();
            return null;
        }
        try {
            View nativeAdCard = LayoutInflater.from(appContext).inflate(R.layout.mopub_native_banner_card, null);
            View adView = adapterHelper.getAdView(nativeAdCard, null, pendingNativeBannerAd, new ViewBinder.Builder(0).build());
            pendingNativeBannerAd = null;
            return adView;
        } catch (Throwable t){
            t.getMessage();
        }
        return null;
    }

    /**
     * appId also becomes the native ad unit id, so both native loaders request with the same id
     * that configures the SDK. debugMode only changes the log level.
     */
    public static void initialize(Context context, String appId, String interstitialId, boolean debugMode) {
        interstitialAdUnitId = interstitialId;
        nativeAdUnitId = appId;
        appContext = context;
        SdkConfiguration.Builder builder = new SdkConfiguration.Builder(appId)
                .withLogLevel(debugMode ? MoPubLog.LogLevel.DEBUG : MoPubLog.LogLevel.INFO);
        try {
            MoPub.initializeSdk(context, builder.build(), new SdkInitializationListener() {
                @Override
                public void onInitializationFinished() {}
            });
            // Created only if initializeSdk does not throw. Otherwise adapterHelper stays null,
            // and the render methods catch the resulting error and return null.
            adapterHelper = new AdapterHelper(appContext, 0, 3);
        } catch (Throwable t){
            t.getMessage();
        }
    }

    public static void loadNativeAd() {
        if(TextUtils.isEmpty(nativeAdUnitId)){
            return;
        }
        // onNativeLoad only stores the ad, and nothing shows it until renderNativeAdView is called
        // again. Failures are ignored, so a failed load leaves the slot empty.
        MoPubNative.MoPubNativeNetworkListener listener = new MoPubNative.MoPubNativeNetworkListener() {
            @Override
            public void onNativeLoad(NativeAd nativeAd) {
                setPendingNativeAd(nativeAd);
            }
            @Override
            public void onNativeFail(NativeErrorCode nativeErrorCode) {}
        };
        try {
            // The previous loader from either native path is destroyed before it is replaced.
            if (nativeLoader != null) {
                nativeLoader.destroy();
            }
            nativeLoader = new MoPubNative(appContext, nativeAdUnitId, listener);
            // Asks only for text and icon assets; the banner path also asks for the main image and
            // star rating.
            final EnumSet<RequestParameters.NativeAdAsset> desiredAssets = EnumSet.of(
                    RequestParameters.NativeAdAsset.TITLE,
                    RequestParameters.NativeAdAsset.TEXT,
                    RequestParameters.NativeAdAsset.CALL_TO_ACTION_TEXT,
                    RequestParameters.NativeAdAsset.ICON_IMAGE);
            RequestParameters params = new RequestParameters.Builder().desiredAssets(desiredAssets).build();
            // Binds the card layout's view ids for the static renderer, which is registered before
            // makeRequest so the loaded ad has a renderer.
            ViewBinder viewBinder = new ViewBinder.Builder(R.layout.mopub_native_card)
                    .iconImageId(R.id.mopub_native_icon).titleId(R.id.mopub_native_title)
                    .textId(R.id.mopub_native_text).callToActionId(R.id.mopub_native_cta)
                    .privacyInformationIconImageId(R.id.mopub_native_privacy_info)
                    .build();
            MoPubStaticNativeAdRenderer renderer = new MoPubStaticNativeAdRenderer(viewBinder);
            nativeLoader.registerAdRenderer(renderer);
            nativeLoader.makeRequest(params);
        } catch (Throwable t){
            t.getMessage();
        }
    }

    public static void loadNativeBanner() {
        loadNativeBannerWithCallback(null);
    }

    /**
     * Returns true once the request is issued, not when an ad arrives, and false for an empty ad
     * unit id or a thrown error. The optional callback runs after the banner is stored, so it can
     * call renderNativeBannerAdView.
     */
    public static boolean loadNativeBannerWithCallback(final Runnable callback) {
        boolean result = false;
        if(TextUtils.isEmpty(nativeAdUnitId)){
            return result;
        }
        MoPubNative.MoPubNativeNetworkListener listener = new MoPubNative.MoPubNativeNetworkListener() {
            @Override
            public void onNativeLoad(NativeAd nativeAd) {
                setPendingNativeBannerAd(nativeAd);
                if(callback != null ){
                    callback.run();
                }
            }
            @Override
            public void onNativeFail(NativeErrorCode nativeErrorCode) {}
        };
        try {
            if (nativeLoader != null) {
                nativeLoader.destroy();
            }
            nativeLoader = new MoPubNative(appContext, nativeAdUnitId, listener);
            final EnumSet<RequestParameters.NativeAdAsset> desiredAssets = EnumSet.of(
                    RequestParameters.NativeAdAsset.TITLE,
                    RequestParameters.NativeAdAsset.TEXT,
                    RequestParameters.NativeAdAsset.CALL_TO_ACTION_TEXT,
                    RequestParameters.NativeAdAsset.MAIN_IMAGE,
                    RequestParameters.NativeAdAsset.ICON_IMAGE,
                    RequestParameters.NativeAdAsset.STAR_RATING);
            RequestParameters params = new RequestParameters.Builder().desiredAssets(desiredAssets).build();
            ViewBinder viewBinder = new ViewBinder.Builder(R.layout.mopub_native_banner_card)
                    .mainImageId(R.id.mopub_native_mainimage)
                    .iconImageId(R.id.mopub_native_icon).titleId(R.id.mopub_native_title)
                    .textId(R.id.mopub_native_text).callToActionId(R.id.mopub_native_cta)
                    .privacyInformationIconImageId(R.id.mopub_native_privacy_info)
                    .build();
            MoPubStaticNativeAdRenderer renderer = new MoPubStaticNativeAdRenderer(viewBinder);
            nativeLoader.registerAdRenderer(renderer);
            nativeLoader.makeRequest(params);
            result = true;
        } catch (Throwable t){
            t.getMessage();
        }
        return result;
    }

    // call for reload interstitial
    public static boolean loadInterstitial(Activity activity){
        // Returns false without loading when no id is set or the activity is null or finishing,
        // and leaves any current interstitial in place.
        if(TextUtils.isEmpty(interstitialAdUnitId)){
            return false;
        }
        try {
            if(activity == null || activity.isFinishing()){
                return false;
            }
            // Any earlier interstitial, loaded or not, is destroyed, so at most one is held at a
            // time.
            if(interstitial != null){
                interstitial.destroy();
                interstitial = null;
            }
            interstitial = new MoPubInterstitial(activity, interstitialAdUnitId);
            interstitial.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
                @Override
                public void onInterstitialLoaded(MoPubInterstitial moPubInterstitial) {}
                @Override
                public void onInterstitialFailed(MoPubInterstitial moPubInterstitial, MoPubErrorCode moPubErrorCode) {}
                @Override
                public void onInterstitialShown(MoPubInterstitial moPubInterstitial) {}
                @Override
                public void onInterstitialClicked(MoPubInterstitial moPubInterstitial) {}
                @Override
                public void onInterstitialDismissed(MoPubInterstitial moPubInterstitial) {
                    // showInterstitial clears the field after showing, so the shown instance is
                    // destroyed here on dismissal rather than through clearInterstitial.
                    if(moPubInterstitial != null){
                        moPubInterstitial.destroy();
                    }
                }
            });
            // Loading is asynchronous: true only means the request started, and readiness is
            // checked later with isReady.
            interstitial.load();
            return true;
        } catch (Throwable t){
            t.getMessage();
        }
        return false;
    }

    /**
     * Shows the interstitial only when it is ready, then drops the reference so it is shown once.
     * A not-ready one is destroyed and dropped, so loadInterstitial must be called again before
     * the next show.
     */
    public static boolean showInterstitial() {
        try {
            if(interstitial != null && interstitial.isReady()){
                interstitial.show();
                interstitial = null;
                return true;
            } else {
                clearInterstitial();
            }
        } catch (Throwable t){
            t.getMessage();
        }
        return false;
    }
}
