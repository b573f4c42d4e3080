/*
 * Launches the app under Robolectric the way a launcher would. It looks up the launcher activity
 * from the package manager, runs it through setup and idles the main looper. It then walks the
 * window's view tree and prints the text of each shown TextView, giving a text dump of the first
 * screen.
 */
package fenvozo.mine.craft.apps;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start: launches the launcher activity and prints its visible texts. */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The launch intent comes from the manifest's launcher entry, so the test follows
        // whichever activity that is.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<?> launcher = Class.forName(intent.getComponent().getClassName());
        // setup drives the activity through create, start and resume and makes it visible, so
        // isShown can be true for its views.
        View root = Robolectric.buildActivity(launcher.asSubclass(android.app.Activity.class), intent).setup()
                .get().getWindow().getDecorView();
        // Runs the tasks already posted to the main looper, so text filled in after setup is
        // included in the dump.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Screen: " + launcher.getSimpleName());
        print(root);
    }

    private static void print(View view) {
        // A hidden view cuts off its whole subtree, because isShown is false for every child of a
        // hidden parent.
        if (!view.isShown()) return;
        if (view instanceof TextView) System.out.println("  " + ((TextView) view).getText());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
