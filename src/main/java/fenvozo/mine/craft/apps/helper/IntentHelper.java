/*
 * Two static helpers around other apps: one asks the package manager whether the game's package is
 * installed, and the other opens a store page for a given package id through an ACTION_VIEW
 * intent.
 */
package fenvozo.mine.craft.apps.helper;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public class IntentHelper {

    private static final String MCPE_PACKAGE = "com.mojang.minecraftpe";

    public static boolean isExistMcpe(Context context) {
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent, which the
            // catch turns into false; flag 0 asks for no extra details.
            context.getPackageManager().getPackageInfo(MCPE_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Opens the app's store page, in the store app or a browser.
     */
    public static void startGp(Context context, String bundle) {
        context.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + bundle)));
    }
}
