/*
 * Shows the "more apps" entries from MoreAdapter in a four-column grid. Tapping one sends a metric
 * that includes the entry's bundle string, then hands that same string to IntentHelper.startGp.
 */
package fenvozo.mine.craft.apps.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;

import fenvozo.mine.craft.apps.R;
import fenvozo.mine.craft.apps.adapter.MoreAdapter;
import fenvozo.mine.craft.apps.databinding.ActivityMoreBinding;
import fenvozo.mine.craft.apps.helper.IntentHelper;

public class MoreActivity extends BaseActivity implements MoreAdapter.OnItemSelectedListener {

    private ActivityMoreBinding binding;
    private MoreAdapter moreAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMoreBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // This overload takes no boolean flag, unlike the mod screens.
        initToolbarBack(binding.toobar, getString(R.string.menu_more));

        initRv();

        initAppmetrica();
        sendMetrica("MoreActivity");
        initAds();
    }

    /**
     * The layout manager places four cells per row.
     */
    private void initRv() {
        // init layoutManager
        binding.rv.setLayoutManager(new GridLayoutManager(this, 4));

        // init adapter
        moreAdapter = new MoreAdapter(this, binding.rv, this);

        binding.rv.setAdapter(moreAdapter);
    }

    @Override
    public void onItemSelected(String bundle) {
        sendMetrica("MoreActivity:Click:" + bundle);
        IntentHelper.startGp(this, bundle);
    }
}
