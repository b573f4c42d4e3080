/*
 * Acts as the entry screen before HomeActivity. When GdprPreferences.isGdprShow is true, it shows
 * a privacy text with a tappable link and an OK button. OK records the choice, hides the panel and
 * continues. Otherwise it continues immediately. Continuing sets up ads and waits the configured
 * loading duration on a background thread. It then shows an interstitial tagged "next" or goes
 * straight to HomeActivity, and the interstitial's close also leads there.
 */
package fenvozo.mine.craft.apps.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;

import fenvozo.mine.craft.apps.R;
import fenvozo.mine.craft.apps.databinding.ActivityPpBinding;
import fenvozo.mine.craft.apps.preferences.DataPreferences;
import fenvozo.mine.craft.apps.preferences.GdprPreferences;

public class PpActivity extends BaseActivity {

    private ActivityPpBinding binding;
    /**
     * The background sleeper is kept so that onDestroy can interrupt it.
     */
    private Thread thread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPpBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        if (GdprPreferences.isGdprShow(this)) {
            showPp();
        } else {
            consentOk();
        }
    }


    private void showPp() {
        String url = getString(R.string.activity_pp_url);

        // The URL is formatted into the text resource. Html.fromHtml then turns the markup into
        // spans, and LinkMovementMethod makes those links respond to taps.
        String text = getString(R.string.dialog_pp_text, url);

        binding.tvPp.setText(Html.fromHtml(text));
        binding.tvPp.setMovementMethod(LinkMovementMethod.getInstance());
        binding.tvPp.setLinkTextColor(Color.BLACK);

        binding.btnOk.setOnClickListener(v -> {
            // The choice is written through GdprPreferences before the panel is hidden and
            // consentOk runs.
            GdprPreferences.setIsGdprShow(this);

            binding.llPp.setVisibility(View.GONE);
            consentOk();
        });

        // show layout
        binding.llPp.setVisibility(View.VISIBLE);
    }

    private void consentOk() {
        initAds();
        initInterstitial();
        // wait for the configured loading duration
        int loadingDuration = DataPreferences.getData(this).getConfig().getLoadingDuration();
        startSleep(loadingDuration);
    }

    private void startSleep(int loadingDuration) {
        // Sleeps off the UI thread; if it is interrupted (the screen is destroyed) it stops, else the
        // next step is posted back to the UI thread.
        thread = new Thread(() -> {
            try {
                Thread.sleep(loadingDuration);
            } catch (InterruptedException e) {
                // An interrupt means onDestroy ran. Returning here skips navigation from a
                // destroyed screen.
                return;
            }
            // Navigation and ad display are posted to the UI thread because the sleep runs on a
            // worker thread.
            PpActivity.this.runOnUiThread(() -> nextAds());
        });
        thread.start();
    }

    private void nextAds() {
        if (isInterstitialLoad()) {
            // When the ad is shown, HomeActivity opens from onInterstitialClose instead.
            if (!showInterstitial("next")) {
                next();
            }
        } else {
            next();
        }
    }

    @Override
    public void onInterstitialClose(String tag) {
        switch (tag) {
            // This tag matches the one used in nextAds.
            case "next":
                next();
                break;

        }
    }

    private void next() {
        startActivity(HomeActivity.class);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Interrupting ends a pending sleep so that the worker exits without posting nextAds.
        if (thread != null) thread.interrupt();
        super.onDestroy();
    }

}
