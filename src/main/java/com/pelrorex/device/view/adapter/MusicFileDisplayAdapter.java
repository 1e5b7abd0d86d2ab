/*
 * List adapter that shows each media file as a two-line row, with the file title as the heading
 * and the artist as the message.
 */
package com.pelrorex.device.view.adapter;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelrorex.device.R;
import com.videogo.model.v3.health.MediaFileInfo;
import com.videogo.widget.health.recycleview.adapter.BaseQuickAdapter;
import com.videogo.widget.health.recycleview.viewholder.BaseViewHolder;

import java.util.List;

public class MusicFileDisplayAdapter extends BaseQuickAdapter<MediaFileInfo, BaseViewHolder> {

    public MusicFileDisplayAdapter(@Nullable List<MediaFileInfo> data) {
        super(R.layout.item_common_title_message, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, MediaFileInfo item) {
        helper.setText(R.id.tv_title, item.getTitle());
        // TextUtils.isEmpty is true for both null and empty artist strings, and either case shows
        // the unknown artist string resource instead.
        if (TextUtils.isEmpty(item.getArtist())) {
            helper.setText(R.id.tv_message, R.string.unknown_artist);
        } else {
            helper.setText(R.id.tv_message, item.getArtist());
        }
    }
}
