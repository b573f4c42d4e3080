/*
 * Shows how to install the mod named by the MOD_ID extra, filling the text template with the file
 * name from the end of that mod's file URL, and reports the screen to analytics.
 */
package fenvozo.mine.craft.apps.activity;

import android.net.Uri;
import android.os.Bundle;

import fenvozo.mine.craft.apps.R;
import fenvozo.mine.craft.apps.databinding.ActivityGuide2Binding;

/**
 * How to install the downloaded mod file in the game.
 */
public class Guide2Activity extends BaseActivity {

    private ActivityGuide2Binding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityGuide2Binding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        initToolbarBack(binding.toobar, getString(R.string.guide2_title));

        // A file URL ending in /furniture.mcaddon gives furniture.mcaddon, the same last segment
        // DownloadService uses as the saved file's name.
        String fileName = Uri.parse(getThisMod().getFile().getUrl()).getLastPathSegment();
        binding.text.setText(getString(R.string.guide2_text, fileName));

        initAppmetrica();
        sendMetrica("Guide2Activity");
    }
}
