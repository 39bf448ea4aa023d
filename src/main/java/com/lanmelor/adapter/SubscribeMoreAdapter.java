/*
 * A RecyclerView adapter for a list of public accounts: each row shows the item's name and loads
 * its logo URL through GlideUtils, passing the app's default image-load drawable. The list is
 * shared by reference through getData and setData, and neither method notifies RecyclerView. A
 * caller that changes or replaces the list therefore triggers the redraw itself.
 */
package com.lanmelor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.assembly.util.GlideUtils;
import com.ixnevex.newsmodule.R;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.lanmelor.model.attentionlist.PublicNumber;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists public accounts, one row each with the account's logo and name.
 */
public class SubscribeMoreAdapter<T extends PublicNumber> extends RecyclerView.Adapter<SubscribeMoreAdapter.Holder> {
    private final Context context;
    private List<T> data;

    public SubscribeMoreAdapter(Context context) {
        // Starts with an empty mutable list, so getItemCount is 0 and getData can be appended to.
        this(new ArrayList<>(), context);
    }

    public SubscribeMoreAdapter(List<T> data, Context context) {
        this.data = data;
        this.context = context;
    }

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent still
        // supplies the layout params.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_subscribe_more, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // position comes from RecyclerView and stays below getItemCount, that is data.size().
        T item = data.get(position);
        holder.name.setText(item.getName());
        GlideUtils.loadUrl(item.getLogo(), holder.logo, null, AppFactoryGlobalConfig.getDefaultImageLoadDrawable());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Looks up both views once per row, so binding does no findViewById.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final ImageView logo;
        final TextView name;

        Holder(View itemView) {
            super(itemView);
            logo = itemView.findViewById(R.id.logo);
            name = itemView.findViewById(R.id.name);
        }
    }
}
