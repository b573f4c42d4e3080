package stubs.ads;

import android.app.Activity;

/**
 * Stand-in for the ad service (no ad server here): banners show nothing and no interstitial loads,
 * so the screens move on directly. Only a test's own call makes an interstitial loaded or closes
 * a shown one.
 */
public final class Ads {

    public interface OnCloseListener {
        void onClose(String tag);
    }

    private static boolean interstitialLoaded;
    private static String shownTag;
    private static OnCloseListener onCloseListener;

    public static void init(Activity activity) {
    }

    public static void showBanner(Activity activity) {
    }

    public static void loadInterstitial(Activity activity) {
    }

    public static boolean isInterstitialLoaded() {
        return interstitialLoaded;
    }

    /** Test's own call: an interstitial has loaded. */
    public static void setInterstitialLoaded() {
        interstitialLoaded = true;
    }

    public static boolean showInterstitial(String tag, OnCloseListener listener) {
        if (!interstitialLoaded) return false;
        interstitialLoaded = false;
        shownTag = tag;
        onCloseListener = listener;
        return true;
    }

    /** Test's own call: the user closes the shown interstitial. */
    public static void closeInterstitial() {
        OnCloseListener listener = onCloseListener;
        onCloseListener = null;
        if (listener != null) listener.onClose(shownTag);
    }
}
