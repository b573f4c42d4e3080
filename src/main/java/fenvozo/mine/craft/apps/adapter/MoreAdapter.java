/*
 * Supplies the "more apps" grid from the moreApps list in the stored config. Each cell loads its
 * icon through Glide and stores the app's bundle string as the clickable view's tag. A shared
 * click handler reads that tag and forwards it to the selection listener given by the hosting
 * activity. The list is read once in the constructor, so entries do not change while the adapter
 * exists unless that same list object is modified.
 */
package fenvozo.mine.craft.apps.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import fenvozo.mine.craft.apps.R;
import fenvozo.mine.craft.apps.databinding.ItemMoreBinding;
import fenvozo.mine.craft.apps.model.MoreApp;
import fenvozo.mine.craft.apps.preferences.DataPreferences;

import com.bumptech.glide.Glide;

import java.util.List;

public class MoreAdapter extends RecyclerView.Adapter<MoreAdapter.MoreViewHolder> implements View.OnClickListener {

    // View and context
    private Activity mContext;
    private RecyclerView mRecyclerView;

    // Listener
    private OnItemSelectedListener mOnItemSelectedListener;

    /**
     * Assigned directly from the config, with no copy made here, unlike HomeAdapter's list.
     */
    private List<MoreApp> mMoreApps;

    public MoreAdapter(Activity mContext, RecyclerView mRecyclerView, OnItemSelectedListener onItemSelectedListener) {
        this.mContext = mContext;
        this.mRecyclerView = mRecyclerView;
        mOnItemSelectedListener = onItemSelectedListener;

        // The list is read once. getItemCount and onBindViewHolder both index this same reference.
        mMoreApps = DataPreferences.getData(mContext).getConfig().getMoreApps();
    }

    @NonNull
    @Override
    public MoreAdapter.MoreViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_more, parent, false);

        return new MoreViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MoreAdapter.MoreViewHolder holder, int position) {
        MoreApp moreApp = mMoreApps.get(position);

        // The value from getIcon is passed straight to Glide as the image source.
        Glide.with(mContext).load(moreApp.getIcon()).into(holder.item.iv);
        // The bundle string is the only per-item data that a click carries back.
        holder.item.ll.setTag(moreApp.getBundle());
        // Every cell shares this adapter as its click listener.
        holder.item.ll.setOnClickListener(this);
    }


    @Override
    public int getItemCount() {
        return mMoreApps.size();
    }

    public class MoreViewHolder extends RecyclerView.ViewHolder {

        public ItemMoreBinding item;

        public MoreViewHolder(@NonNull View itemView) {
            super(itemView);
            this.item = ItemMoreBinding.bind(itemView);
        }
    }

    @Override
    public void onClick(View view) {
        // The cast matches the String tag set in onBindViewHolder.
        String bundle = (String) view.getTag();
        // With no listener set, taps are silently ignored.
        if (mOnItemSelectedListener != null) {
            mOnItemSelectedListener.onItemSelected(bundle);
        }
    }

    public interface OnItemSelectedListener {
        void onItemSelected(String bundle);
    }
}
