/*
 * Sectioned dial list adapter in which header entries carry a String title shown through
 * convertHeader, and ordinary entries carry a dial info object that convert turns into a preview
 * image, a name and a status button. The button's state comes from a nested check of local
 * version, remote version and the in-use flag. Taps on the button and the preview reach listeners
 * through the base adapter's child click mechanism.
 */
package com.pelrorex.device.view.adapter;

import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelrorex.device.R;
import com.videogo.http.bean.v3.health.DialGroupInfo;
import com.videogo.widget.health.recycleview.adapter.BaseSectionQuickAdapter;
import com.videogo.widget.health.recycleview.entity.HeaderSection;
import com.videogo.widget.health.recycleview.viewholder.BaseViewHolder;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class AllDialSectionAdapter extends BaseSectionQuickAdapter<HeaderSection, BaseViewHolder> {

    /**
     * The base constructor receives the header layout, while the row layout is set separately
     * through setNormalLayout; addChildClickViewIds registers the button and the preview so child
     * click listeners fire for them.
     */
    public AllDialSectionAdapter(int layoutResId, int sectionHeadResId, List<HeaderSection> data) {
        super(sectionHeadResId, data);
        setNormalLayout(layoutResId);
        addChildClickViewIds(R.id.btn_edit,R.id.iv_preview);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, @NotNull HeaderSection item) {
        // The cast assumes every non-header entry holds a DialGroupInfo.DialInfo; any other object
        // throws ClassCastException here.
        DialGroupInfo.DialInfo dialInfo = (DialGroupInfo.DialInfo) item.getObject();
        //状态按钮
        Button btnEdit = helper.getView(R.id.btn_edit);
        // A null local version means the dial is not on the device, so download takes precedence
        // over every other state.
        if (dialInfo.localVersion == null) {
            //本地没有，显示“下载”
            btnEdit.setText(R.string.dial_state_download);
            btnEdit.setTextColor(getContext().getResources().getColor(R.color.white_text, null));
            btnEdit.setBackgroundResource(R.drawable.common_label_blue_bg);
        } else {
            // TextUtils.equals compares by content and treats two nulls as equal, so local "1"
            // against a null remote version counts as different and shows upgrade.
            if (!TextUtils.equals(dialInfo.localVersion, dialInfo.remoteVersion)) {
                //有更新，显示“升级”
                btnEdit.setText(R.string.dial_state_upgrade);
                btnEdit.setTextColor(getContext().getResources().getColor(R.color.white_text, null));
                btnEdit.setBackgroundResource(R.drawable.common_label_blue_bg);
            } else {
                // The versions match here, so the in-use flag alone picks between in use with no
                // background and available with an outlined background.
                if (dialInfo.isInUse) {
                    btnEdit.setText(R.string.dial_state_in_use);
                    btnEdit.setTextColor(getContext().getResources().getColor(R.color.brand_color_dark, null));
                    // Every branch sets text, color and background, because recycled row views
                    // would otherwise keep the previous dial's styling.
                    btnEdit.setBackground(null);
                } else {
                    btnEdit.setText(R.string.dial_state_available);
                    btnEdit.setTextColor(getContext().getResources().getColor(R.color.brand_color_dark, null));
                    btnEdit.setBackgroundResource(R.drawable.button_light_stroke_bg);
                }
            }
        }
        //预览图
        ImageView preview = helper.getView(R.id.iv_preview);
        // The placeholder is shown while the thumbnail loads.
        RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.test_light_icon_big);
        Glide.with(getContext()).load(dialInfo.imgUrlObj.thumbnailUrl).apply(requestOptions).into(preview);
        helper.setText(R.id.tv_name, dialInfo.dialName);


    }

    @Override
    public void convertHeader(@NotNull BaseViewHolder helper, @NotNull HeaderSection item) {
        // Only String header objects are written; any other object leaves the header text the
        // recycled view last showed.
        if (item.getObject() instanceof String) {
            helper.setText(R.id.tv_header, (String) item.getObject());
        }
    }

}
