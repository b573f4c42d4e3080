/*
 * Drives the screens under Robolectric with the bundled data: policy notice, home grid, mod
 * download checks, download result handling and the other-apps list. Each screen is started with a
 * MOD_ID extra, -1 where no mod is involved. After each action the test reads the next started
 * activity from the shadow, so the order of these calls matters. The ad stub's static flags let a
 * test load and close an interstitial by hand.
 */
package fenvozo.mine.craft.apps.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.ResultReceiver;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import fenvozo.mine.craft.apps.R;
import fenvozo.mine.craft.apps.service.DownloadService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubs.ads.Ads;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private static <T extends Activity> T start(Class<T> c, int modId) {
        // setup runs the whole lifecycle up to resume, so the views can be clicked right away.
        return Robolectric.buildActivity(c, new Intent().putExtra(BaseActivity.MOD_ID, modId)).setup().get();
    }

    private static Intent next(Activity a) {
        // Idling first runs posted tasks that may start the next screen. getNextStartedActivity
        // then takes that intent off the queue, so each call sees a different one, or null.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(a).getNextStartedActivity();
    }

    private static void assertStarted(Class<?> c, int modId, Intent i) {
        assertEquals(c.getName(), i.getComponent().getClassName());
        assertEquals(modId, i.getIntExtra(BaseActivity.MOD_ID, -1));
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void entryShowsNoticeOnceThenOpensHome() throws Exception {
        // The first launch has no stored acceptance, so the notice layout is visible.
        PpActivity first = start(PpActivity.class, -1);
        assertEquals(View.VISIBLE, first.findViewById(R.id.ll_pp).getVisibility());
        first.findViewById(R.id.btn_ok).performClick();
        // Accepting hides the notice; the check below then expects Home with MOD_ID -1.
        assertEquals(View.GONE, first.findViewById(R.id.ll_pp).getVisibility());
        Thread.sleep(1500);
        assertStarted(HomeActivity.class, -1, next(first));

        // A later launch skips the notice; a loaded interstitial is shown and Home opens when it closes.
        Ads.setInterstitialLoaded();
        PpActivity later = start(PpActivity.class, -1);
        assertEquals(View.GONE, later.findViewById(R.id.ll_pp).getVisibility());
        Thread.sleep(1500);
        // Here the loaded interstitial is shown instead, so nothing is started yet.
        assertNull(next(later));
        // Closing calls the stored listener, which reaches onInterstitialClose with the tag, and
        // only then is Home expected.
        Ads.closeInterstitial();
        assertStarted(HomeActivity.class, -1, next(later));
    }

    @Test
    public void homeListsModsAndOpensModAndMore() {
        HomeActivity home = start(HomeActivity.class, -1);
        RecyclerView rv = home.findViewById(R.id.rv);
        // The bundled data gives three mod rows, and the second one, Dragons, carries id 2.
        assertEquals(3, rv.getChildCount());
        assertEquals("Dragons", text(rv.getChildAt(1), R.id.name));
        rv.getChildAt(1).performClick();
        assertStarted(ModActivity.class, 2, next(home));
        shadowOf(home).clickMenuItem(R.id.menu_more);
        // MoreActivity gets Home's copied extras, here MOD_ID -1.
        assertStarted(MoreActivity.class, -1, next(home));
    }

    @Test
    public void modDownloadNeedsGameThenPermission() {
        ModActivity mod = start(ModActivity.class, 3);
        mod.findViewById(R.id.btn_download).performClick();
        // Without the game installed, the download button only shows a dialog.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        PackageInfo game = new PackageInfo();
        game.packageName = "com.mojang.minecraftpe";
        // Registering the game's package makes the install check pass, so the next click requests
        // the storage permission instead.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(game);
        mod.findViewById(R.id.btn_download).performClick();
        String[] permissions = shadowOf(mod).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, permissions[0]);
        next(mod); // the permission dialog

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        // Calling the result callback directly stands in for the user granting the permission. The
        // download screen then gets the copied MOD_ID 3.
        mod.onRequestPermissionsResult(911, permissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertStarted(ModDownloadActivity.class, 3, next(mod));
    }

    @Test
    public void downloadReportsErrorOrOpensGuide() {
        // The controller is kept so that a configuration change can be applied to the same screen
        // later.
        ActivityController<ModDownloadActivity> c = Robolectric.buildActivity(ModDownloadActivity.class,
                new Intent().putExtra(BaseActivity.MOD_ID, 1)).setup();
        ModDownloadActivity download = c.get();
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // Mod 1's file URL, taken from the service intent, shows the screen started
        // DownloadService on its own.
        assertEquals("http://localhost:8000/furniture.mcaddon", service.getStringExtra(DownloadService.URL));
        // Rotation keeps the screen and its running download.
        RuntimeEnvironment.setQualifiers("+land");
        assertSame(download, c.configurationChange().get());
        // No second service start: the running download is not restarted.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        // The receiver taken from the service intent lets the test send results as the service
        // would.
        ResultReceiver receiver = service.getParcelableExtra(DownloadService.RECEIVER);

        receiver.send(DownloadService.STATUS_ERROR, null);
        assertNull(next(download));
        // STATUS_ERROR starts no screen but shows a dialog.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        receiver.send(DownloadService.STATUS_OK, null);
        assertNull(next(download));
        // STATUS_OK starts no screen either; it reveals the guide button.
        assertTrue(download.findViewById(R.id.btn_guide).isShown());
        download.findViewById(R.id.btn_guide).performClick();
        Intent guide = next(download);
        assertStarted(Guide2Activity.class, 1, guide);
        Activity guide2 = Robolectric.buildActivity(Guide2Activity.class, guide).setup().get();
        // The guide text holds the file name taken from mod 1's URL.
        assertTrue(text(guide2.getWindow().getDecorView(), R.id.text).contains("furniture.mcaddon"));
    }

    @Test
    public void moreListsAppsAndOpensStorePage() {
        MoreActivity more = start(MoreActivity.class, -1);
        RecyclerView rv = more.findViewById(R.id.rv);
        // The config lists two other apps; tapping the second opens its store page with its
        // package id.
        assertEquals(2, rv.getChildCount());
        rv.getChildAt(1).performClick();
        Intent store = next(more);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.maps", store.getDataString());
    }
}
