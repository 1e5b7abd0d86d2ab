/*
 * Sectioned adapter for editing a dial list: headers show String titles, and entries show a dial's
 * preview, name and a delete icon whose taps are reported through the child click id registered in
 * the constructor. Whether the delete icon shows depends on both the delete support flag and the
 * in-use flag.
 */
package com.pelrorex.device.view.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.pelrorex.device.R;
import com.videogo.http.bean.v3.health.DialGroupInfo;
import com.videogo.widget.health.recycleview.adapter.BaseSectionQuickAdapter;
import com.videogo.widget.health.recycleview.entity.HeaderSection;
import com.videogo.widget.health.recycleview.viewholder.BaseViewHolder;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class EditDialSectionAdapter extends BaseSectionQuickAdapter<HeaderSection, BaseViewHolder> {

    public EditDialSectionAdapter(int layoutResId, int sectionHeadResId, List<HeaderSection> data) {
        super(sectionHeadResId, data);
        setNormalLayout(layoutResId);
        addChildClickViewIds(R.id.iv_delete);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, @NotNull HeaderSection item) {
        DialGroupInfo.DialInfo dialInfo = (DialGroupInfo.DialInfo) item.getObject();
        ImageView ivDelete = helper.getView(R.id.iv_delete);
        // A supportDel of 0 hides delete; any other value, including a negative one, shows it.
        if (dialInfo.supportDel == 0) {
            ivDelete.setVisibility(View.GONE);
        } else {
            ivDelete.setVisibility(View.VISIBLE);
        }
        //正在使用中
        if (dialInfo.isInUse) {
            // This check runs after the support check and overrides it, so a deletable dial that
            // is in use still has its delete icon hidden and shows the status text instead.
            ivDelete.setVisibility(View.GONE);
            helper.getView(R.id.tv_status).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.tv_status).setVisibility(View.GONE);
        }
        //预览图
        ImageView preview = helper.getView(R.id.iv_preview);
        // The thumbnail loads with no placeholder or error drawable.
        Glide.with(getContext()).load(dialInfo.imgUrlObj.thumbnailUrl).into(preview);
        helper.setText(R.id.tv_name, dialInfo.dialName);
    }

    @Override
    public void convertHeader(@NotNull BaseViewHolder helper, @NotNull HeaderSection item) {
        if (item.getObject() instanceof String) {
            helper.setText(R.id.tv_header, (String) item.getObject());
        }
    }


}
