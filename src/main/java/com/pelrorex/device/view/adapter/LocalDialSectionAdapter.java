/*
 * Sectioned adapter for dials already on the device: String headers become section titles, and
 * each dial entry shows its preview, its name and a status button that appears only for an upgrade
 * or for the dial currently in use. Button and preview taps reach listeners through the child
 * click ids registered in the constructor.
 */
package com.pelrorex.device.view.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.pelrorex.device.R;
import com.videogo.http.bean.v3.health.DialGroupInfo;
import com.videogo.widget.health.recycleview.adapter.BaseSectionQuickAdapter;
import com.videogo.widget.health.recycleview.entity.HeaderSection;
import com.videogo.widget.health.recycleview.viewholder.BaseViewHolder;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class LocalDialSectionAdapter extends BaseSectionQuickAdapter<HeaderSection, BaseViewHolder> {

    public LocalDialSectionAdapter(int layoutResId, int sectionHeadResId, List<HeaderSection> data) {
        super(sectionHeadResId, data);
        setNormalLayout(layoutResId);
        addChildClickViewIds(R.id.btn_edit,R.id.iv_preview);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, @NotNull HeaderSection item) {
        DialGroupInfo.DialInfo dialInfo = (DialGroupInfo.DialInfo) item.getObject();
        //状态按钮
        Button btnEdit = helper.getView(R.id.btn_edit);
        // There is no download case here; a null local version with a non-null remote version
        // falls into upgrade, while two null versions count as equal.
        if (!TextUtils.equals(dialInfo.localVersion, dialInfo.remoteVersion)) {
            //有更新，显示“升级”
            btnEdit.setText(R.string.dial_state_upgrade);
            // Visibility is set in every branch so a recycled row never keeps a button hidden or
            // shown from a previous dial.
            btnEdit.setVisibility(View.VISIBLE);
        } else {
            if (dialInfo.isInUse) {
                btnEdit.setText(R.string.dial_state_in_use);
                btnEdit.setVisibility(View.VISIBLE);
            } else {
                // A matching, unused dial hides the button with GONE, so the row takes no space
                // for a status control.
                btnEdit.setVisibility(View.GONE);
            }
        }
        //预览图
        ImageView preview = helper.getView(R.id.iv_preview);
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
