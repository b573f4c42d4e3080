package fenvozo.mine.craft.apps.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import fenvozo.mine.craft.apps.model.Mod;
import fenvozo.mine.craft.apps.preferences.DataPreferences;

import stubs.ads.Ads;
import stubs.analytics.Analytics;

/**
 * Toolbar, the mod a screen is about, analytics and ads, shared by every screen.
 */
public abstract class BaseActivity extends AppCompatActivity {

    // Extra of the starting intent: the id of the mod the screen shows.
    public static final String MOD_ID = "MOD_ID";

    protected void initToolbarBack(Toolbar toolbar, String title) {
        initToolbarBack(toolbar, true, title);
    }

    /**
     * With back false the up arrow is hidden, as on the home screen. getSupportActionBar() is not
     * null here because a toolbar was just set as the action bar.
     */
    protected void initToolbarBack(Toolbar toolbar, boolean back, String title) {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(back);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow acts as back. It closes this screen and returns to the one below, rather
        // than starting a parent screen anew.
        onBackPressed();
        return true;
    }

    protected Mod getThisMod() {
        // The id is -1 when the intent has no MOD_ID. The result is null when no mod has the id,
        // and the first mod with a matching id wins.
        int id = getIntent().getIntExtra(MOD_ID, -1);
        for (Mod mod : DataPreferences.getData(this).getData()) {
            if (mod.getId() == id) return mod;
        }
        return null;
    }

    /**
     * Starts the screen with this screen's extras, so the mod goes along.
     */
    protected void startActivity(Class<?> activity) {
        Intent intent = new Intent(this, activity);
        Bundle extras = getIntent().getExtras();
        if (extras != null) intent.putExtras(extras);
        startActivity(intent);
    }

    protected void initAppmetrica() {
        Analytics.activate(this);
    }

    protected void sendMetrica(String event) {
        Analytics.reportEvent(event);
    }

    protected void initAds() {
        Ads.init(this);
    }

    protected void showBanner() {
        Ads.showBanner(this);
    }

    protected void resumeBanner() {
        Ads.showBanner(this);
    }

    protected void initInterstitial() {
        Ads.loadInterstitial(this);
    }

    protected boolean isInterstitialLoad() {
        return Ads.isInterstitialLoaded();
    }

    /**
     * True when the interstitial is shown; onInterstitialClose gets the tag when it closes.
     */
    protected boolean showInterstitial(String tag) {
        return Ads.showInterstitial(tag, this::onInterstitialClose);
    }

    /**
     * Does nothing here. A screen that waits on an interstitial overrides this to go on once it
     * closes.
     */
    public void onInterstitialClose(String tag) {
    }
}
