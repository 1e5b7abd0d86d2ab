/*
 * Renders a pressure reading as a row with an icon, a title, the time, the value and a level
 * remark. PressureDataUtil.calPressureLevel turns the value into a level code, and levels 1 to 4
 * each set the remark text and one colour shared by the remark and the value. The reading time
 * goes on the item view's tag, and the divider is hidden on the row at the last index of
 * getData().
 */
package com.pelrorex.home.view.adapter.itembinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.pelrorex.home.R;
import com.pelrorex.home.presenter.PressureDataUtil;
import com.pelrorex.home.util.DateUtil;
import com.videogo.model.v3.health.PressureInfo;
import com.videogo.widget.health.recycleview.binder.BaseItemBinder;
import com.videogo.widget.health.recycleview.viewholder.BaseViewHolder;

/**
 * 压力列表item
 */
public class ShareFamilyPressureItemBinder extends BaseItemBinder<PressureInfo, BaseViewHolder> {
    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.share_family_data_common_item, viewGroup, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, PressureInfo item) {
        ImageView imgDataType = holder.getView(R.id.img_data_type);
        TextView tvTypeName = holder.getView(R.id.tv_type_name);
        TextView tvValue = holder.getView(R.id.tv_value);
        TextView tvValueRemark = holder.getView(R.id.tv_value_remark);
        TextView tvTime = holder.getView(R.id.tv_time);
        View vLine = holder.getView(R.id.view_line);

        tvTypeName.setText(getTitle());
        imgDataType.setImageResource(getIconRes());

        vLine.setVisibility(holder.getLayoutPosition() == getData().size() - 1 ? View.GONE : View.VISIBLE);

        long time = item.getTime();
        tvTime.setText(DateUtil.INSTANCE.formatCardTime(time));
        // The time is autoboxed to a Long on the item view's tag.
        holder.itemView.setTag(time);

        int pressureValue = item.getValue();
        tvValue.setText(String.valueOf(pressureValue));
        // Only levels 1 to 4 are handled; for any other result this method leaves the remark text
        // and both colours as they were on the view.
        int stateType = PressureDataUtil.INSTANCE.calPressureLevel(pressureValue);

        // Level 1 shows the relax label, with the remark and the value in the brand colour.
        if (stateType == 1){
            tvValueRemark.setText(getContext().getString(R.string.pressure_level_relax));
            tvValueRemark.setTextColor(ContextCompat.getColor(getContext(), R.color.brand_color_dark));
            tvValue.setTextColor(ContextCompat.getColor(getContext(), R.color.brand_color_dark));

        } else if (stateType == 2 ){
            tvValueRemark.setText(getContext().getString(R.string.pressure_level_normal));
            tvValueRemark.setTextColor(ContextCompat.getColor(getContext(), R.color.pressure_normal_color));
            tvValue.setTextColor(ContextCompat.getColor(getContext(), R.color.pressure_normal_color));

        } else if (stateType == 3 ){
            tvValueRemark.setText(getContext().getString(R.string.pressure_level_little));
            tvValueRemark.setTextColor(ContextCompat.getColor(getContext(), R.color.pressure_little_color));
            tvValue.setTextColor(ContextCompat.getColor(getContext(), R.color.pressure_little_color));

        } else if (stateType == 4 ){
            tvValueRemark.setText(getContext().getString(R.string.pressure_level_overload));
            tvValueRemark.setTextColor(ContextCompat.getColor(getContext(), R.color.pressure_overload_color));
            tvValue.setTextColor(ContextCompat.getColor(getContext(), R.color.pressure_overload_color));

        }
    }

    public final int getIconRes() {
        return R.drawable.ic_home_pressure;
    }

    public final String getTitle() {
        return getContext().getResources().getString(R.string.pressure_item_title);
    }
}
