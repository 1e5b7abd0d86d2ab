package com.veltatix.video.myvideo.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltatix.video.R;
import com.veltatix.video.base.utils.ImageLoader;
import com.veltatix.video.engine.bean.BaseInfo;
import com.veltatix.video.engine.interf.IBaseInfo;
import com.veltatix.video.third.adpater.BaseViewHolder;

/**
 * The filter menu's items: cover and name, the selected one marked. Built-in effects are matched by
 * effect id, packaged ones by package id.
 */
public class FilterAdapter extends BaseSelectAdapter<IBaseInfo> {
    private static final int SELECTED_COLOR = 0xfffc2b55;
    private int mAssetSubType;

    public FilterAdapter() {
        super(R.layout.view_menu_effect_item);
    }

    public void setAssetSubType(int assetSubType) {
        mAssetSubType = assetSubType;
    }

    /**
     * Selects the item with this id under this effect mode; when none has it (an empty id: no filter),
     * the first item, "none".
     */
    public void setSelected(String id, int effectMode) {
        int position = 0;
        for (int i = 0; i < getData().size(); i++) {
            IBaseInfo info = getData().get(i);
            String itemId = effectMode == BaseInfo.EFFECT_MODE_BUILTIN ? info.getEffectId() : info.getPackageId();
            if (info.getEffectMode() == effectMode && !TextUtils.isEmpty(id) && TextUtils.equals(id, itemId)) {
                position = i;
                break;
            }
        }
        setSelectPosition(position);
    }

    @Override
    protected void convert(BaseViewHolder helper, IBaseInfo item) {
        boolean selected = helper.getAdapterPosition() == getSelectPosition();
        TextView name = helper.getView(R.id.name);
        name.setText(item.getName());
        name.setTextColor(selected ? SELECTED_COLOR : Color.WHITE);
        ImageView icon = helper.getView(R.id.icon);
        if (item.getCoverId() != 0) {
            icon.setImageResource(item.getCoverId());
        } else if (!TextUtils.isEmpty(item.getCoverPath())) {
            ImageLoader.loadUrl(mContext, item.getCoverPath(), icon);
        }
        helper.itemView.setSelected(selected);
    }
}
