/*
 * Renders a heart-rate summary row from HeartAnalysisInfo: a min–max range, a unit remark, an
 * icon, a title and the time of the last entry in the raw list. The time also goes on the item
 * view's tag, or the tag is cleared when the list is empty. The divider is hidden on the row at
 * the last index of getData().
 */
package com.pelrorex.home.view.adapter.itembinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pelrorex.home.R;
import com.pelrorex.home.bean.HeartAnalysisInfo;
import com.pelrorex.home.util.DateUtil;
import com.videogo.model.v3.health.HeartRateInfo;
import com.videogo.widget.health.recycleview.binder.BaseItemBinder;
import com.videogo.widget.health.recycleview.viewholder.BaseViewHolder;

import java.util.List;

/**
 * 心率列表item
 */
public class ShareFamilyHeartItemBinder extends BaseItemBinder<HeartAnalysisInfo, BaseViewHolder>
{
    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType)
    {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.share_family_data_common_item, viewGroup, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, HeartAnalysisInfo info)
    {
        ImageView imgDataType = holder.getView(R.id.img_data_type);
        TextView tvTypeName = holder.getView(R.id.tv_type_name);
        TextView tvValue = holder.getView(R.id.tv_value);
        TextView tvValueRemark = holder.getView(R.id.tv_value_remark);
        TextView tvTime = holder.getView(R.id.tv_time);
        View vLine = holder.getView(R.id.view_line);

        // getRawList() must not be null, since size() is called on it directly.
        List<HeartRateInfo> list = info.getRawList();
        if(list.size() > 0){
            // The last element supplies the time; with 3 samples this reads index 2.
            long time = list.get(list.size() -1).getTime();
            tvTime.setText(DateUtil.INSTANCE.formatCardTime(time));

            holder.itemView.setTag(time);
        } else {
            tvTime.setText("");
            // The tag is cleared so a recycled row does not keep the previous item's time.
            holder.itemView.setTag(null);
        }

        tvValueRemark.setText(getContext().getResources().getString(R.string.heart_rate_unit));
        // The range is minimum, hyphen, maximum; values 58 and 102 give "58-102". minInfo and
        // maxInfo must not be null.
        tvValue.setText(info.minInfo.getValue() + "-" + info.maxInfo.getValue());


        tvTypeName.setText(getTitle());
        imgDataType.setImageResource(getIconRes());

        vLine.setVisibility(holder.getLayoutPosition() == getData().size() -1 ? View.GONE : View.VISIBLE);
    }

    public final int getIconRes(){
        return R.drawable.ic_home_heart;
    }

    public final String getTitle(){
        return getContext().getResources().getString(R.string.heart_item_title);
    }
}
