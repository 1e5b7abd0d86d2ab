/*
 * Row adapter for a list of strings that inflates the family share info item layout once per
 * entry; the base quick adapter calls convert for each visible row to fill its name and info text
 * views and look up its head and select image views.
 */
package com.pelrorex.device.view.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelrorex.device.R;
import com.videogo.widget.health.recycleview.adapter.BaseQuickAdapter;
import com.videogo.widget.health.recycleview.viewholder.BaseViewHolder;

import java.util.List;

public class AddDeviceAfterShareFamilySettingAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Builds the adapter with no data by passing null to the list constructor.
     */
    public AddDeviceAfterShareFamilySettingAdapter() {
        this(null);
    }

    public AddDeviceAfterShareFamilySettingAdapter(@Nullable List<String> data) {
        super(R.layout.item_family_share_info, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, String item) {
        helper.setText(R.id.tvName, "爸爸");
        helper.setText(R.id.tvInfo, "盖世英雄 132****1234");
        ImageView imgHead = helper.getView(R.id.imgHead);
        ImageView imgSelect = helper.getView(R.id.imgSelect);
    }
}
