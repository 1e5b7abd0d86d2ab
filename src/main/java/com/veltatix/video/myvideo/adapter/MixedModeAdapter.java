package com.veltatix.video.myvideo.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.veltatix.video.R;
import com.veltatix.video.engine.interf.IBaseInfo;
import com.veltatix.video.third.adpater.BaseViewHolder;

/**
 * The blend mode menu's items: each mode's name, the selected one marked.
 */
public class MixedModeAdapter extends BaseSelectAdapter<IBaseInfo> {
    private static final int SELECTED_COLOR = 0xfffc2b55;

    public MixedModeAdapter() {
        super(R.layout.view_menu_effect_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, IBaseInfo item) {
        boolean selected = helper.getAdapterPosition() == getSelectPosition();
        TextView name = helper.getView(R.id.name);
        name.setText(item.getName());
        name.setTextColor(selected ? SELECTED_COLOR : Color.WHITE);
        helper.itemView.setSelected(selected);
    }
}
