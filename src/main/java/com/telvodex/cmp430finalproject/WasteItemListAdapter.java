package com.telvodex.cmp430finalproject;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * Adapter that shows the names of waste items in a RecyclerView.
 */
public class WasteItemListAdapter extends RecyclerView.Adapter<WasteItemListAdapter.WasteItemViewHolder>{
    /**
     * Keeps the name TextView so binding avoids a findViewById lookup for each row.
     */
    class WasteItemViewHolder extends RecyclerView.ViewHolder {
        private final TextView wasteItemView;

        private WasteItemViewHolder(View itemView) {
            super(itemView);
            wasteItemView = itemView.findViewById(R.id.item_name);
        }
    }

    private final LayoutInflater mInflater;
    /**
     * Kept by reference, not copied. It stays null until setWasteItems is first called.
     */
    private List<WasteItem> mWasteItems; // Cached copy of waste items

    WasteItemListAdapter(Context context) { mInflater = LayoutInflater.from(context); }

    // onCreateViewHolder returns a ViewHolder object, the class above
    @Override
    public WasteItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(R.layout.waste_item, parent, false);
        return new WasteItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(WasteItemViewHolder holder, int position) {
        // With a null list getItemCount returns 0, so the else branch is only a fallback.
        if (mWasteItems != null) {
            // For each position
            WasteItem current = mWasteItems.get(position);
            // Set the text
            holder.wasteItemView.setText(current.getName());
        } else {
            // No items set yet
            holder.wasteItemView.setText("No name.");
        }
    }

    // Replaces the cached items and refreshes the view
    void setWasteItems(List<WasteItem> wasteItems) {
        mWasteItems = wasteItems;
        // Rebinds every row on each update, since no diffing is done.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows show before data arrives.
        if (mWasteItems != null) {
            return mWasteItems.size();
        } else {
            return 0;
        }
    }
}
