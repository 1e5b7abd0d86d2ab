package com.oblanor.add.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.oblanor.add.R;
import com.oblanor.add.databinding.ItemDeviceScannedWatchBinding;
import com.pelrorex.btprotocol.model.BtPeripheralInfo;

import java.util.List;

/**
 * The watches found by a BLE scan: one row each with its name and serial; a click picks the watch.
 * The list is the caller's, which tells the adapter of the rows it adds.
 */
public class BleDeviceAdapter extends RecyclerView.Adapter<BleDeviceAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(BtPeripheralInfo peripheral);
    }

    private final Context context;
    private final List<BtPeripheralInfo> devices;
    private OnItemClickListener onItemClickListener;

    public BleDeviceAdapter(Context context, List<BtPeripheralInfo> devices) {
        this.context = context;
        this.devices = devices;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(ItemDeviceScannedWatchBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        BtPeripheralInfo peripheral = devices.get(position);
        holder.binding.tvTitle.setText(peripheral.getName());
        holder.binding.tvSummary.setText(TextUtils.isEmpty(peripheral.getDeviceSerial())
                ? peripheral.getAddress() : peripheral.getDeviceSerial());
        holder.binding.ivPreview.setImageResource(R.drawable.device_type_watch);
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(devices.get(holder.getBindingAdapterPosition()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ItemDeviceScannedWatchBinding binding;

        ViewHolder(ItemDeviceScannedWatchBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
