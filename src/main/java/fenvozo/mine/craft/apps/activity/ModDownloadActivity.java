/*
 * Starts downloading the current mod's file as soon as the screen is created, and drives the UI
 * from status codes the service sends back. DownloadService receives the file URL and a
 * ResultReceiver. Progress codes update a percentage label, the OK code reveals the guide button,
 * and any other code shows an error dialog offering retry or back. The guide button may first show
 * an interstitial tagged "next", and it ends in Guide2Activity with this screen finished. The
 * service intent is kept in a field so that a back press can stop the running download.
 */
package fenvozo.mine.craft.apps.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import fenvozo.mine.craft.apps.R;
import fenvozo.mine.craft.apps.databinding.ActivityModDownloadBinding;
import fenvozo.mine.craft.apps.model.Mod;
import fenvozo.mine.craft.apps.service.DownloadService;

import com.bumptech.glide.Glide;

public class ModDownloadActivity extends BaseActivity {

    private ActivityModDownloadBinding binding;
    private Mod thisMod;
    /**
     * Holds the service intent. It is null until startLoad runs and is replaced on each retry.
     * onBackPressed uses it to stop the service.
     */
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityModDownloadBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        initToolbarBack(binding.toobar, true, getString(R.string.app_name));

        // init mod info
        thisMod = getThisMod();
        binding.name.setText(thisMod.getTitle());
        binding.desc.setText(thisMod.getDescription());
        Glide.with(this).load(thisMod.getThumbnail().getUrl()).into(binding.image);

        initAppmetrica();
        sendMetrica("ModDownloadActivity");

        initAds();
        initInterstitial();
        showBanner();

        // The download begins without any user action.
        startLoad();
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumeBanner();
    }

    private void startLoad() {
        sendMetrica("ModDownloadActivity:StartLoad");

        intent = new Intent(this, DownloadService.class);

        intent.putExtra(DownloadService.URL, thisMod.getFile().getUrl());

        // The Handler is created on the calling thread, which is the main thread (onCreate or a
        // dialog click). onReceiveResult therefore runs there and may touch views.
        intent.putExtra(DownloadService.RECEIVER, new ResultReceiver(new Handler()) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                // Any code other than STATUS_PROCESS or STATUS_OK is treated as a failure.
                if (resultCode == DownloadService.STATUS_PROCESS) {
                    setP(resultData.getInt(DownloadService.PROGRESS));
                } else if (resultCode == DownloadService.STATUS_OK) {
                    finishLoad();
                } else {
                    errorLoad();
                }
            }
        });
        // A retry from the error dialog calls this method again, which builds a fresh intent and
        // receiver.
        startService(intent);
    }

    private void setP(int p) {
        // For example, p = 42 gives the label resource text followed by "42%".
        binding.pDownload.setText(getString(R.string.activity_mod_download_p) + p + "%");
    }

    private void finishLoad() {
        sendMetrica("ModDownloadActivity:FinishLoad");
        binding.tvAttSubtitle.setText(getString(R.string.dialog_attention_2_text));
        // The guide button stays hidden until completion, so the next step cannot be reached
        // before the download finishes.
        binding.btnGuide.setVisibility(View.VISIBLE);

        binding.btnGuide.setOnClickListener(v ->{
            nextAds();
        });
    }

    private void next() {
        startActivity(Guide2Activity.class);
        finish();
    }

    private void nextAds() {
        // Navigation waits for onInterstitialClose only when an ad is loaded and showInterstitial
        // returns true. Otherwise next() runs at once.
        if (isInterstitialLoad()) {
            if (!showInterstitial("next")) {
                next();
            }
        } else {
            next();
        }
    }

    @Override
    public void onInterstitialClose(String tag) {
        super.onInterstitialClose(tag);

        switch (tag) {
            // This tag must match the string passed to showInterstitial in nextAds.
            case "next":
                next();
                break;

        }
    }

    private void errorLoad() {
        // The label is reset to 0% before the dialog appears, so a retry starts visibly from zero.
        setP(0);
        sendMetrica("ModDownloadActivity:ErrorLoad");
        showLoadErrorDialog();
    }

    private void showLoadErrorDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.dialog_install_err_title))
                .setMessage(getString(R.string.dialog_install_err_subtitle))
                .setNegativeButton(getString(R.string.dialog_install_err_close), (dialog, i) -> {
                    // Going back also stops the service through onBackPressed.
                    onBackPressed();
                })
                .setPositiveButton(getString(R.string.dialog_install_err_repeat), (dialog, i) -> {
                    startLoad();
                });

        builder.create().show();
    }

    @Override
    public void onBackPressed() {
        try {
            // Any exception from stopService is swallowed so that back navigation still proceeds.
            if (intent != null) stopService(intent);
        } catch (Exception e) {

        }
        super.onBackPressed();
    }
}
