package stubs.ads;

import android.app.Activity;

/**
 * Stand-in for the ad service: no banner, and no interstitial loads or closes but by a test's own call.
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
