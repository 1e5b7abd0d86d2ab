/*
 * Sectioned adapter for dial files with String headers and dial file entries; each entry row shows
 * a preview thumbnail and the dial name, and shows a status text and a used tag only when the dial
 * is in use. No child views are registered for click callbacks.
 */
package com.pelrorex.device.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelrorex.device.R;
import com.videogo.http.bean.v3.health.DialFileGroupInfo;
import com.videogo.widget.health.recycleview.adapter.BaseSectionQuickAdapter;
import com.videogo.widget.health.recycleview.entity.HeaderSection;
import com.videogo.widget.health.recycleview.viewholder.BaseViewHolder;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class DialRemoteSectionAdapter extends BaseSectionQuickAdapter<HeaderSection, BaseViewHolder> {

    public DialRemoteSectionAdapter(int layoutResId, int sectionHeadResId, List<HeaderSection> data) {
        super(sectionHeadResId, data);
        setNormalLayout(layoutResId);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, @NotNull HeaderSection item) {
        // Entries that are not dial files are skipped, leaving whatever the recycled row last
        // showed.
        if (!(item.getObject() instanceof DialFileGroupInfo.DialFileInfo)) {
            return;
        }
        DialFileGroupInfo.DialFileInfo dialInfo = (DialFileGroupInfo.DialFileInfo) item.getObject();
        //状态
        TextView tvStatus = helper.getView(R.id.tv_status);
        //是否是正在使用
        View usedTag = helper.getView(R.id.view_used_tag);
        if (dialInfo.isInUse) {
            //正在使用
            usedTag.setVisibility(View.VISIBLE);
            tvStatus.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the tag and status space reserved, so the row
            // layout has the same shape whether or not the dial is in use.
            usedTag.setVisibility(View.INVISIBLE);
            tvStatus.setVisibility(View.INVISIBLE);
        }
        //预览图
        ImageView preview = helper.getView(R.id.iv_preview);
        // If the thumbnail load fails, the error drawable is shown; no placeholder is set for the
        // loading period.
        Glide.with(getContext()).load(dialInfo.extObj.thumbnailUrl).error(R.drawable.test_light_icon_big).into(preview);
        helper.setText(R.id.tv_name, dialInfo.dialName);
    }

    @Override
    public void convertHeader(@NotNull BaseViewHolder helper, @NotNull HeaderSection item) {
        if (item.getObject() instanceof String) {
            helper.setText(R.id.tv_header, (String) item.getObject());
        }
    }

}
