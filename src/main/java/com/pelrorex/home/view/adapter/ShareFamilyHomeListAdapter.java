/*
 * Builds a list of rows from strings, each showing a name text with a head image and a selection
 * image taken from the row layout.
 */
package com.pelrorex.home.view.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelrorex.home.R;
import com.videogo.widget.health.recycleview.adapter.BaseQuickAdapter;
import com.videogo.widget.health.recycleview.viewholder.BaseViewHolder;

import java.util.List;

public class ShareFamilyHomeListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ShareFamilyHomeListAdapter() {
        // The cast selects the list constructor, so the adapter starts with no data.
        this((List<String>) null);
    }

    public ShareFamilyHomeListAdapter(@Nullable List<String> data) {
        super(R.layout.share_family_home_list_item, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, String item) {
        // Every row gets this same fixed label; the item string passed to convert is not read.
        baseViewHolder.setText(R.id.tvName, "爸爸");
        ImageView imgHead = baseViewHolder.getView(R.id.imgHead);
        ImageView imgSelect = baseViewHolder.getView(R.id.imgSelect);

    }
}
