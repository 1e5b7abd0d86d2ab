/*
 * RecyclerView adapter that shows one row per LAN device configuration result. Each row's name,
 * result and description come from a LanDeviceConfigResult. The adapter keeps the caller's list as
 * given and does not copy it. Because of that, changes to the list only show once the adapter is
 * notified through RecyclerView's usual notify calls. onCreateViewHolder inflates the row layout
 * and caches its three text views. onBindViewHolder fills them from the item at that position.
 */
package com.videogo.reactnative.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.videogo.reactnative.R;

import java.util.List;

public class RnLanDeviceConfigAdapter extends RecyclerView.Adapter<RnLanDeviceConfigAdapter.ViewHolder> {

    public Context context;
    public List<LanDeviceConfigResult> results;

    public RnLanDeviceConfigAdapter(Context context, List<LanDeviceConfigResult> list) {
        this.results = list;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // Row count equals the list size, so the list must not be null.
        return results.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // Adapter position i is the index into results.
        LanDeviceConfigResult data = results.get(i);
        viewHolder.name.setText(data.name);
        viewHolder.result.setText(data.result);
        viewHolder.desc.setText(data.desc);
    }

    @NonNull
    @Override
    public RnLanDeviceConfigAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with the parent for layout params but not attached, since RecyclerView attaches
        // rows itself.
        View body = inflater.inflate(R.layout.rn_lan_device_config_item, parent, false);

        return new ViewHolder(body);
    }

    /**
     * Caches the three row TextViews so binding does not look them up again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView name;
        public TextView result;
        public TextView desc;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            name = itemView.findViewById(R.id.name);
            result = itemView.findViewById(R.id.result);
            desc = itemView.findViewById(R.id.desc);

        }
    }


    /**
     * Static so instances can be built without an adapter; its three strings are shown as is in a
     * row.
     */
    public static class LanDeviceConfigResult {

        public String name;
        public String result;
        public String desc;

        public LanDeviceConfigResult(String name, String result, String desc) {

            this.name = name;
            this.result = result;
            this.desc = desc;
        }
    }


}
