/*
 * Shows one mod's title, description and thumbnail, and puts a download gate behind its button.
 * startPreLoad first checks IntentHelper.isExistMcpe, then the write-storage permission, and only
 * when both pass does it open ModDownloadActivity. A missing permission is requested either
 * through the system dialog or, after an earlier denial, through a snackbar that leads to this
 * app's settings page. Both return paths use RC_STORAGE_PERMISSION, and both call startPreLoad
 * again, so the checks repeat from the start after a grant or after a return from settings.
 */
package fenvozo.mine.craft.apps.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import fenvozo.mine.craft.apps.R;
import fenvozo.mine.craft.apps.databinding.ActivityModBinding;
import fenvozo.mine.craft.apps.helper.IntentHelper;
import fenvozo.mine.craft.apps.model.Mod;

import com.bumptech.glide.Glide;
import com.google.android.material.snackbar.Snackbar;

public class ModActivity extends BaseActivity {

    /**
     * One request code serves both the runtime permission request and the settings screen launch,
     * so each callback recognises its return by this single value.
     */
    private static final int RC_STORAGE_PERMISSION = 911;

    private ActivityModBinding binding;
    private Mod thisMod;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityModBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        initToolbarBack(binding.toobar, true, getString(R.string.app_name));

        // init mod info
        thisMod = getThisMod();
        binding.name.setText(thisMod.getTitle());
        binding.desc.setText(thisMod.getDescription());

        // The tap goes through startPreLoad instead of opening the download screen directly, so
        // every check runs again on each press.
        binding.btnDownload.setOnClickListener(v -> {
            startPreLoad();
        });

        // Glide loads the thumbnail URL asynchronously, bound to this activity's lifecycle.
        Glide.with(this).load(thisMod.getThumbnail().getUrl()).into(binding.image);

        initAppmetrica();
        sendMetrica("ModActivity");

        initAds();
        showBanner();
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumeBanner();
    }

    /**
     * The checks run in a fixed order. For example, when the app check passes but the permission
     * is missing, requestStoragePermission runs and no screen opens. The download screen opens
     * only once both checks pass.
     */
    private void startPreLoad() {
        if (!IntentHelper.isExistMcpe(this)) {
            showNoMcpeDialog();
        } else if (!isWriteStorageAllowed()) {
            requestStoragePermission();
        } else {
            startActivity(ModDownloadActivity.class);
        }
    }

    /**
     * The single button has a null listener, so it only dismisses the dialog. The metric is sent
     * before the dialog appears.
     */
    private void showNoMcpeDialog() {
        sendMetrica("ModActivity:NoMcpe");
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder
                .setTitle(getString(R.string.dialog_nomcpe_title))
                .setMessage(R.string.dialog_nomcpe_text)
                .setPositiveButton(getString(R.string.dialog_nomcpe_close), null);
        builder.create().show();
    }

    // Permissions
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case RC_STORAGE_PERMISSION:
                // grantResults can be empty when the request is cancelled, hence the length check.
                // Only index 0 is read because exactly one permission was requested.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // On a grant the whole gate runs again rather than jumping to the download
                    // screen, so the app check is repeated too.
                    startPreLoad();
                } else {
                    Toast.makeText(this, getString(R.string.permission_no), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    public void showNoStoragePermissionSnackbar() {
        // The snackbar is anchored on the view with id cl. Its action opens the app settings page
        // and shows a hint toast alongside it.
        Snackbar.make(findViewById(R.id.cl), getString(R.string.permission_no), Snackbar.LENGTH_LONG)
                .setAction(getString(R.string.permission_btn), view -> {
                    openApplicationSettings();
                    Toast.makeText(ModActivity.this, getString(R.string.permission_help), Toast.LENGTH_SHORT).show();
                }).show();
    }

    public void openApplicationSettings() {
        // The package: URI opens the details page for this app's own package.
        Intent appSettingsIntent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + getPackageName()));
        // The page is started for a result so that onActivityResult runs when the user comes back.
        startActivityForResult(appSettingsIntent, RC_STORAGE_PERMISSION);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        switch (requestCode) {
            case RC_STORAGE_PERMISSION:
                // The result code from settings is ignored. startPreLoad re-reads the live
                // permission state, so the outcome depends only on what the user changed there.
                startPreLoad();
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    private boolean isWriteStorageAllowed() {
        // Only PERMISSION_GRANTED counts as allowed. Any other result returns false.
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // If permission is granted returning true
        if (result == PackageManager.PERMISSION_GRANTED)
            return true;

        // If permission is not granted returning false
        return false;
    }

    private void requestStoragePermission() {
        // Explain via snackbar if the user already denied once, otherwise ask directly
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            showNoStoragePermissionSnackbar();
        } else {
            String[] permission = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
            // The answer arrives in onRequestPermissionsResult under RC_STORAGE_PERMISSION.
            ActivityCompat.requestPermissions(this, permission, RC_STORAGE_PERMISSION);
        }
    }

}
