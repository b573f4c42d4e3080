/*
 * Keeps one boolean in a private SharedPreferences file that records whether the policy notice
 * still has to be shown.
 */
package fenvozo.mine.craft.apps.preferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Whether the policy notice is still to be shown, i.e. not yet accepted.
 */
public class GdprPreferences {

    private static final String NAME = "gdpr";
    private static final String IS_GDPR_SHOW = "isGdprShow";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static boolean isGdprShow(Context context) {
        // The default true makes a fresh install show the notice.
        return preferences(context).getBoolean(IS_GDPR_SHOW, true);
    }

    public static void setIsGdprShow(Context context) {
        // apply writes in the background. Only false is ever written here, so once the notice is
        // accepted it stays hidden.
        preferences(context).edit().putBoolean(IS_GDPR_SHOW, false).apply();
    }
}
