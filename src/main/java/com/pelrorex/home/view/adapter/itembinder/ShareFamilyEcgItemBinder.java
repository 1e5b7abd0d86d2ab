/*
 * Renders an ECG record row from EcgAbstractInfo: an icon, a title, the take time and a remark
 * text. When healthLevel is 0 the row shows an analysing message; any other level shows the
 * record's title, or a default title when that title is null or empty. The take time is placed on
 * the item view's tag, and the divider is hidden on the row at the last index of getData().
 */
package com.pelrorex.home.view.adapter.itembinder;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pelrorex.home.R;
import com.pelrorex.home.util.DateUtil;
import com.videogo.http.bean.v3.health.EcgAbstractInfo;
import com.videogo.widget.health.recycleview.binder.BaseItemBinder;
import com.videogo.widget.health.recycleview.viewholder.BaseViewHolder;

/**
 * 心电分析列表item
 */
public class ShareFamilyEcgItemBinder extends BaseItemBinder<EcgAbstractInfo, BaseViewHolder> {
    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType)
    {
        // This inflates the same layout as the blood-oxygen binder, but tv_value is never set
        // here, so it keeps the layout's content.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.share_family_data_common_item, viewGroup, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, EcgAbstractInfo info)
    {
        ImageView imgDataType = holder.getView(R.id.img_data_type);
        TextView tvTypeName = holder.getView(R.id.tv_type_name);
        TextView tvValueRemark = holder.getView(R.id.tv_value_remark);
        TextView tvTime = holder.getView(R.id.tv_time);
        View vLine = holder.getView(R.id.view_line);

        tvTypeName.setText(getTitle());
        imgDataType.setImageResource(getIconRes());

        vLine.setVisibility(holder.getLayoutPosition() == getData().size() -1 ? View.GONE : View.VISIBLE);

        long takeTime = info.takeTime;
        tvTime.setText(DateUtil.INSTANCE.formatCardTime(takeTime));

        holder.itemView.setTag(takeTime);

        // The size is set in scaled pixels on every bind, overriding the shared layout's default
        // for this row type.
        tvValueRemark.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) 16);
        // Level 0 is shown as still being analysed, whatever the title holds.
        if(info.healthLevel == 0){
            tvValueRemark.setText(getContext().getString(R.string.ecg_title_be_analyzing));
        }else {
            String title = info.title;

            // A null or empty title falls back to the default ECG title string.
            if(TextUtils.isEmpty(title)){
                tvValueRemark.setText(getContext().getString(R.string.ecg_default_title));
            }else {
                tvValueRemark.setText(title);
            }
        }
    }

    public final int getIconRes(){
        return R.drawable.ic_ecg;
    }

    public final String getTitle(){
        return getContext().getResources().getString(R.string.ecg_share_item_title);
    }
}
