/*
 * Lists the mods stored in DataPreferences as a grid of cards. Each card shows the mod's thumbnail
 * and title and carries its id as a tag. Each card's margins depend on its position: even and odd
 * positions get mirrored side margins, and positions 0 and 1 get extra top space. A tap reads the
 * id tag back and passes it to the listener supplied by the hosting activity.
 */
package fenvozo.mine.craft.apps.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import fenvozo.mine.craft.apps.R;
import fenvozo.mine.craft.apps.databinding.ItemModBinding;
import fenvozo.mine.craft.apps.model.Mod;
import fenvozo.mine.craft.apps.preferences.DataPreferences;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.ModViewHolder> implements View.OnClickListener {

    // View and context
    private Activity mContext;
    private RecyclerView mRecyclerView;

    // Listener
    private HomeAdapter.OnItemSelectedListener mOnItemSelectedListener;


    /**
     * A new ArrayList built from the stored data, so edits to this list do not touch the list
     * DataPreferences returned.
     */
    protected List<Mod> mDatums;

    public HomeAdapter(Activity mContext, RecyclerView mRecyclerView, HomeAdapter.OnItemSelectedListener mOnItemSelectedListener) {
        this.mContext = mContext;
        this.mRecyclerView = mRecyclerView;
        this.mOnItemSelectedListener = mOnItemSelectedListener;

        this.mDatums = new ArrayList<>(DataPreferences.getData(this.mContext).getData());
    }

    @NonNull
    @Override
    public HomeAdapter.ModViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_mod, parent, false);

        return new ModViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HomeAdapter.ModViewHolder holder, int position) {
        int margin = mContext.getResources().getDimensionPixelSize(R.dimen.item_mod_margin);
        // The cast requires the card's root ll to sit in a parent whose layout params support
        // margins.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.item.ll.getLayoutParams();

        // Only positions 0 and 1 get double top spacing. Every other position's top margin is
        // reset to 0, because recycled holders keep old params.
        if (position == 0 || position == 1) params.topMargin = margin * 2;
        else params.topMargin = 0;

        // For example, with a margin of 8px, position 2 gets left 32, right 8 and top 0, while
        // position 1 gets left 8, right 32 and top 16.
        if (position % 2 == 0) {
            params.leftMargin =  margin * 4;
            params.rightMargin = margin;
        } else {
            params.rightMargin = margin * 4;
            params.leftMargin =  margin;
        }

        Mod mod = mDatums.get(position);

        Glide.with(mContext).load(mod.getThumbnail().getUrl()).into(holder.item.image);
        holder.item.name.setText(mod.getTitle());
        // The id is stored as the tag, and onClick casts it back to int.
        holder.item.ll.setTag(mod.getId());
        // One adapter-wide listener serves every card. The clicked view's tag tells the cards
        // apart.
        holder.item.ll.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return mDatums.size();
    }

    public class ModViewHolder extends RecyclerView.ViewHolder {

        public ItemModBinding item;

        public ModViewHolder(@NonNull View itemView) {
            super(itemView);
            this.item = ItemModBinding.bind(itemView);
        }
    }

    @Override
    public void onClick(View view) {
        int id = (int) view.getTag();
        if (mOnItemSelectedListener != null) {
            // With no listener set, taps are ignored.
            mOnItemSelectedListener.onItemSelected(id);
        }
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int modId);
    }
}
