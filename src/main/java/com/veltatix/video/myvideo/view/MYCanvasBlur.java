package com.veltatix.video.myvideo.view;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;


import com.veltatix.video.R;
import com.veltatix.video.engine.interf.IBaseInfo;
import com.veltatix.video.myvideo.adapter.BaseSelectAdapter;
import com.veltatix.video.myvideo.bean.CanvasBlurInfo;
import com.veltatix.video.myvideo.interfaces.BottomEventListener;
import com.veltatix.video.third.adpater.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The canvas blur menu of a clip (layout view_canvas_blur, items item_canvas_blur): four blur
 * levels, the clip's background blurred with the radius of the level tapped (the item's effect
 * strength) and confirm.
 */
public class MYCanvasBlur extends LinearLayout {
    /**
     * The blur radius of each level.
     */
    static final float[] BLUR_RADIUS = {16f, 32f, 48f, 64f};
    private final BlurAdapter mAdapter = new BlurAdapter();
    private BottomEventListener mListener;

    public MYCanvasBlur(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_canvas_blur, this);
        List<IBaseInfo> levels = new ArrayList<>();
        for (int i = 0; i < BLUR_RADIUS.length; i++) {
            CanvasBlurInfo info = new CanvasBlurInfo();
            info.setName(String.valueOf(i + 1));
            info.setEffectStrength(BLUR_RADIUS[i]);
            levels.add(info);
        }
        mAdapter.setNewData(levels);
        CanvasMenus.bindList(this, mAdapter, 0, () -> mListener);
    }

    /**
     * Marks the level of this blur radius; -1 (the background is not blurred) or another radius
     * marks none.
     */
    public void selected(float radius) {
        int position = -1;
        for (int i = 0; i < BLUR_RADIUS.length; i++) {
            if (BLUR_RADIUS[i] == radius) {
                position = i;
            }
        }
        mAdapter.setSelectPosition(position);
    }

    public void setListener(BottomEventListener listener) {
        mListener = listener;
    }

    private static class BlurAdapter extends BaseSelectAdapter<IBaseInfo> {
        BlurAdapter() {
            super(R.layout.item_canvas_blur);
        }

        @Override
        protected void convert(BaseViewHolder helper, IBaseInfo item) {
            TextView content = helper.getView(R.id.tv_content);
            content.setText(item.getName());
            boolean selected = helper.getAdapterPosition() == getSelectPosition();
            content.setTextColor(selected ? 0xfffc2b55 : Color.WHITE);
            helper.itemView.setSelected(selected);
        }
    }
}
