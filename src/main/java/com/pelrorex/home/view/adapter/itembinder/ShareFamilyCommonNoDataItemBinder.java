/*
 * Renders a placeholder row for a health category that has no data, showing only that category's
 * icon and title. The category code from getHealthType() is mapped by getIconRes and getTitle,
 * which share the same codes: 5, 6, 7, 8, 9, 10 and 12 each get their own icon and title. An
 * unknown code falls back to the heart icon with an empty title. The divider is hidden on the row
 * at the last index of getData().
 */
package com.pelrorex.home.view.adapter.itembinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pelrorex.home.R;
import com.pelrorex.home.bean.FamilyHealthEmptyInfo;
import com.videogo.widget.health.recycleview.binder.BaseItemBinder;
import com.videogo.widget.health.recycleview.viewholder.BaseViewHolder;

/**
 * 没有相关数据view
 */
public class ShareFamilyCommonNoDataItemBinder extends BaseItemBinder<FamilyHealthEmptyInfo, BaseViewHolder> {
    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.share_family_data_common_empty_item, viewGroup, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, FamilyHealthEmptyInfo bean) {
        ImageView imgDataType = holder.getView(R.id.img_type);
        TextView tvType = holder.getView(R.id.tv_type_name);
        View vLine = holder.getView(R.id.view_line);

        // Both lookups use the same code, so adding a category needs a branch in both methods to
        // keep icon and title paired.
        tvType.setText(getTitle(bean.getHealthType()));
        imgDataType.setImageResource(getIconRes(bean.getHealthType()));

        vLine.setVisibility(holder.getLayoutPosition() == getData().size() -1 ? View.GONE : View.VISIBLE);
    }

    /**
     * The codes are distinct, so the branch order does not change the result; for example, 9 gives
     * the blood-pressure icon.
     */
    public final int getIconRes(int healthType){
        int res;

        if (healthType == 5){
            res = R.drawable.ic_home_heart;
        }else if(healthType == 7){
            res = R.drawable.ic_home_blood_oxygen;
        }else if(healthType == 6){
            res = R.drawable.ic_home_sleep;
        }else if(healthType == 8){
            res = R.drawable.ic_temperature;
        }else if(healthType == 9){
            res = R.drawable.ic_blood_press;
        }else if(healthType == 10){
            res = R.drawable.ic_ecg;
        }else if(healthType == 12){
            res = R.drawable.ic_home_pressure;
        }else {
            // Any code not listed, for example 11, gets the heart icon.
            res = R.drawable.ic_home_heart;
        }

        return res;
    }

    /**
     * This matches the codes of getIconRes; for example, 10 gives the ECG share title.
     */
    public final String getTitle(int healthType){
        String title;

        if (healthType == 5){
            title = getContext().getResources().getString(R.string.heart_item_title);
        }else if(healthType == 7){
            title = getContext().getResources().getString(R.string.blood_oxygen_item_title);
        }else if(healthType == 6){
            title = getContext().getResources().getString(R.string.sleep_item_title);
        }else if(healthType == 8){
            title = getContext().getResources().getString(R.string.temp_title);
        }else if(healthType == 9){
            title = getContext().getResources().getString(R.string.blood_press_systolic_diastolic);
        }else if(healthType == 10){
            title = getContext().getResources().getString(R.string.ecg_share_item_title);
        }else if(healthType == 12){
            title = getContext().getResources().getString(R.string.pressure_item_title);
        }else {
            // An unknown code gets an empty title even though getIconRes still returns an icon for
            // it.
            title = "";
        }

        return title;
    }
}
