/*
 * Backs a RecyclerView with the mutable list returned by getData. getItemCount and getItem read
 * that list directly, so code that changes it must notify the adapter itself. A tap on a row bound
 * through onBindViewHolder reaches the optional ItemClickListener first and then the onItemClick
 * hook.
 */
package com.ixnevex.newsmodule.activity.microlive;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a list of T. Subclasses call super.onBindViewHolder, which wires the
 * row's tap to the ItemClickListener and to onItemClick.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface ItemClickListener {
        void onItemClick(int position, boolean isLongClick, BaseRecyclerAdapter<Object> adapter);
    }

    protected List<T> data = new ArrayList<>();
    private ItemClickListener itemClickListener;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public List<T> getData() {
        return data;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        holder.itemView.setOnClickListener(v -> {
            // The position is read when the tap happens, not when the row is bound, so a row that
            // has moved reports its current index. NO_POSITION, which a row being removed reports,
            // ignores the tap.
            int pos = holder.getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) return;
            if (itemClickListener != null) itemClickListener.onItemClick(pos, false, (BaseRecyclerAdapter<Object>) this);
            onItemClick(pos, getItem(pos));
        });
    }

    public void onItemClick(int position, T item) {
    }
}
