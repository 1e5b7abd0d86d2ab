/*
 * Renders one blood-oxygen reading as a row with the type icon and title, the formatted time, the
 * value and a remark built from a unit string plus a normal or low status. onCreateViewHolder
 * saves each value view's original ColorStateList as a tag on that view, and convert restores it
 * for normal readings after a recycled row was tinted for a low one. The reading time goes on the
 * item view's tag, and the divider is hidden on the row at the last index of getData().
 */
package com.pelrorex.home.view.adapter.itembinder;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.pelrorex.home.R;
import com.pelrorex.home.util.DateUtil;
import com.videogo.model.v3.health.BloodOxygenInfo;
import com.videogo.widget.health.recycleview.binder.BaseItemBinder;
import com.videogo.widget.health.recycleview.viewholder.BaseViewHolder;

/**
 * 血氧列表item
 */
public class ShareFamilyBloodOxygenItemBinder extends BaseItemBinder<BloodOxygenInfo, BaseViewHolder>
{
    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType)
    {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.share_family_data_common_item, viewGroup, false);
        TextView tvValue = view.findViewById(R.id.tv_value);
        TextView tvValueRemark = view.findViewById(R.id.tv_value_remark);
        // Each saved colour is tagged under the view's own id, and convert reads it back with the
        // same key, so key and view must stay paired.
        tvValue.setTag(R.id.tv_value, tvValue.getTextColors());
        tvValueRemark.setTag(R.id.tv_value_remark, tvValueRemark.getTextColors());
        return new BaseViewHolder(view);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, BloodOxygenInfo info)
    {
        ImageView imgDataType = holder.getView(R.id.img_data_type);
        TextView tvTypeName = holder.getView(R.id.tv_type_name);
        TextView tvValue = holder.getView(R.id.tv_value);
        TextView tvValueRemark = holder.getView(R.id.tv_value_remark);
        TextView tvTime = holder.getView(R.id.tv_time);
        View vLine = holder.getView(R.id.view_line);

        tvTypeName.setText(getTitle());
        imgDataType.setImageResource(getIconRes());

        // With 5 items, only the row at layout position 4 hides its divider.
        vLine.setVisibility(holder.getLayoutPosition() == getData().size() -1 ? View.GONE : View.VISIBLE);

        long time = info.getTime();
        tvTime.setText(DateUtil.INSTANCE.formatCardTime(time));

        // The time is autoboxed to a Long on the item view's tag.
        holder.itemView.setTag(time);

        int value = info.getValue();
        tvValue.setText(String.valueOf(value));

        // The remark starts with the unit string, and the status text is appended to it.
        StringBuilder remarkBuilder = new StringBuilder(getContext().getString(R.string.common_ratio_unit));
        // The threshold is inclusive: a value of 94 shows as normal, and 93 shows as low in the
        // abnormal colour.
        if (value >= 94)
        {
            remarkBuilder.append(getContext().getString(R.string.normal));

            // This restores the layout's own colours saved at creation; without it a recycled row
            // last used for a low reading would keep the abnormal colour.
            tvValue.setTextColor((ColorStateList) tvValue.getTag(R.id.tv_value));
            tvValueRemark.setTextColor((ColorStateList) tvValueRemark.getTag(R.id.tv_value_remark));
        }
        else
        {
            remarkBuilder.append(getContext().getString(R.string.common_status_low));

            tvValue.setTextColor(ContextCompat.getColor(getContext(), R.color.blood_abnormal_color));
            tvValueRemark.setTextColor(ContextCompat.getColor(getContext(), R.color.blood_abnormal_color));
        }

        tvValueRemark.setText(remarkBuilder.toString());
    }

    public final int getIconRes(){
        return R.drawable.ic_home_blood_oxygen;
    }

    public final String getTitle(){
        // The title is resolved from the binder's context on each call.
        return getContext().getResources().getString(R.string.blood_oxygen_item_title);
    }
}
