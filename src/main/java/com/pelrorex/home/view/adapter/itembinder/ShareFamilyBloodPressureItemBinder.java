/*
 * Renders a blood-pressure reading as a row showing systolic and diastolic values, a title, an
 * icon, the time and a status text. The status comes from info.getStatusType(): 1 means systolic
 * high, 2 diastolic high, 3 both high, and any other code normal. Each branch sets the colour of
 * the state text and of both value views, so a recycled row never keeps a colour from a previous
 * item. The reading time is placed on the item view's tag.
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
import com.pelrorex.home.util.DateUtil;
import com.videogo.model.v3.health.BloodPressInfo;
import com.videogo.widget.health.recycleview.binder.BaseItemBinder;
import com.videogo.widget.health.recycleview.viewholder.BaseViewHolder;

/**
 * 血压列表item
 */
public class ShareFamilyBloodPressureItemBinder extends BaseItemBinder<BloodPressInfo, BaseViewHolder> {
    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType)
    {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.share_family_data_blood_pressure_item, viewGroup, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, BloodPressInfo info)
    {
        ImageView imgDataType = holder.getView(R.id.imgDataType);
        TextView tvDataTypeName = holder.getView(R.id.tvDataTypeName);
        TextView tvSystolicValue = holder.getView(R.id.tv_systolic_value);
        TextView tvDiastolicValue = holder.getView(R.id.tv_diastolic_value);
        TextView tvState = holder.getView(R.id.tv_state);
        TextView tvDataTime = holder.getView(R.id.tvDataTime);

        tvSystolicValue.setText(String.valueOf(info.getSystolic()));     //高压
        tvDiastolicValue.setText(String.valueOf(info.getDiastolic()));   //低压

        tvDataTypeName.setText(getTitle());
        imgDataType.setImageResource(getIconRes());

        long time = info.getTime();
        tvDataTime.setText(DateUtil.INSTANCE.formatCardTime(time));

        // The time is autoboxed to a Long on the item view's tag.
        holder.itemView.setTag(time);

        String state;
        int stateType = info.getStatusType();
        // Both colours are resolved once per bind and shared by the branches below.
        int abnormalColor = ContextCompat.getColor(getContext(), R.color.incorrect_color);
        int normalColor = ContextCompat.getColor(getContext(), R.color.color_black_333333);

        // Only the systolic value takes the abnormal colour; the diastolic value is reset to
        // normal because the view may carry a colour from another reading.
        if (stateType == 1){
            state = getContext().getResources().getString(R.string.blood_press_systolic_high);
            tvState.setTextColor(abnormalColor);
            tvSystolicValue.setTextColor(abnormalColor);
            tvDiastolicValue.setTextColor(normalColor);

        } else if (stateType == 2 ){
            state = getContext().getResources().getString(R.string.blood_press_diastolic_high);
            tvState.setTextColor(abnormalColor);
            tvDiastolicValue.setTextColor(abnormalColor);
            tvSystolicValue.setTextColor(normalColor);

        } else if (stateType == 3 ){
            state = getContext().getResources().getString(R.string.blood_press_both_high);
            tvState.setTextColor(abnormalColor);
            tvSystolicValue.setTextColor(abnormalColor);
            tvDiastolicValue.setTextColor(abnormalColor);
        } else {
            state = getContext().getResources().getString(R.string.common_status_normal);
            tvState.setTextColor(ContextCompat.getColor(getContext(), R.color.color_black_ff666666));
            tvSystolicValue.setTextColor(normalColor);
            tvDiastolicValue.setTextColor(normalColor);
        }

        tvState.setText(state);

    }

    public final int getIconRes(){
        return R.drawable.ic_blood_press;
    }

    public final String getTitle(){
        return getContext().getResources().getString(R.string.blood_press_systolic_diastolic);
    }
}
