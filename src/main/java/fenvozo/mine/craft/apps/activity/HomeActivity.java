/*
 * Entry to the mod list: it lays the mods out in a two-column grid through HomeAdapter and
 * registers itself as that adapter's listener, so a tap comes back as onItemSelected with the
 * mod's id. That id is sent to ModActivity as the MOD_ID extra. The menu's more item opens
 * MoreActivity, and the screen also starts analytics and the ad service.
 */
package fenvozo.mine.craft.apps.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.recyclerview.widget.GridLayoutManager;

import fenvozo.mine.craft.apps.R;
import fenvozo.mine.craft.apps.adapter.HomeAdapter;
import fenvozo.mine.craft.apps.databinding.ActivityHomeBinding;

/**
 * Two-column grid of the mods; a tap opens the mod, the menu opens the other apps.
 */
public class HomeActivity extends BaseActivity implements HomeAdapter.OnItemSelectedListener {

    private ActivityHomeBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityHomeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Passing false hides the up arrow, since this screen has no parent to go back to.
        initToolbarBack(binding.toobar, false, getString(R.string.app_name));

        binding.rv.setLayoutManager(new GridLayoutManager(this, 2));
        binding.rv.setAdapter(new HomeAdapter(this, binding.rv, this));

        initAppmetrica();
        sendMetrica("HomeActivity");

        initAds();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_more) {
            // The class-based startActivity copies this screen's extras, so MoreActivity gets
            // whatever MOD_ID Home was started with.
            startActivity(MoreActivity.class);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemSelected(int modId) {
        // A fresh intent is built here instead of copying extras, so MOD_ID is the tapped mod's
        // id; tapping the mod with id 2 sends MOD_ID 2.
        Intent intent = new Intent(this, ModActivity.class);
        intent.putExtra(MOD_ID, modId);
        startActivity(intent);
    }
}
