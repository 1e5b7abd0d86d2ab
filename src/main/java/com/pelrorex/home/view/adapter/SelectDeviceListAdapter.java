/*
 * Shows a list of device names in which one row, the one whose layout position equals
 * selectedPosition, is drawn with the highlight icon and brand text colour. convert fills each row
 * from a HealthDeviceListSelectInfo and routes taps on the name through the base adapter's item
 * click. selectedPosition is read only inside convert, so rows already bound keep their look until
 * they are bound again.
 */
package com.pelrorex.home.view.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.pelrorex.home.R;
import com.pelrorex.home.bean.HealthDeviceListSelectInfo;
import com.videogo.widget.health.recycleview.adapter.BaseQuickAdapter;
import com.videogo.widget.health.recycleview.viewholder.BaseViewHolder;

import java.util.List;

public class SelectDeviceListAdapter extends BaseQuickAdapter<HealthDeviceListSelectInfo, BaseViewHolder> {

    /**
     * Layout position of the highlighted row; a value that matches no row position highlights
     * nothing.
     */
    public int selectedPosition;

    public SelectDeviceListAdapter(int selectedPosition) {
        // The cast picks the list constructor over this int one, so the adapter starts with no
        // data.
        this((List<HealthDeviceListSelectInfo>) null);
        this.selectedPosition = selectedPosition;
    }

    public SelectDeviceListAdapter(@Nullable List<HealthDeviceListSelectInfo> data) {
        super(R.layout.select_device_list_item, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, HealthDeviceListSelectInfo item) {
        TextView tvHealthName = baseViewHolder.getView(R.id.tvName);
        ImageView leftImgHint = baseViewHolder.getView(R.id.subLeftImgHint);

        // A null or empty name sets an empty string, so a recycled row never keeps the previous
        // item's name.
        if (!TextUtils.isEmpty(item.getDeviceName())) {
            tvHealthName.setText(item.getDeviceName());
        } else {
            tvHealthName.setText("");
        }

        // The same position comparison picks both the icon here and the text colour below, so the
        // two always agree.
        leftImgHint.setImageResource(selectedPosition == baseViewHolder.getLayoutPosition() ? R.drawable.sleep_watch_highlight : R.drawable.sleep_watch_normalcy);

        tvHealthName.setTextColor(selectedPosition == baseViewHolder.getLayoutPosition() ? ContextCompat.getColor(getContext(), R.color.brand_color_dark) : ContextCompat.getColor(getContext(), R.color.title_text));

        // Only the name view is clickable; binding again replaces the listener set for the
        // previous item.
        tvHealthName.setOnClickListener(v -> handleItemClick(baseViewHolder, v));
    }

    private void handleItemClick(@NonNull BaseViewHolder baseViewHolder, View v) {

        // The position is read when the tap happens, not when the row was bound, so it follows any
        // moves since binding.
        setOnItemClick(v, baseViewHolder.getLayoutPosition());
    }
}
