package com.veltatix.video.myvideo.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;


import com.veltatix.video.R;
import com.veltatix.video.base.utils.ImageLoader;
import com.veltatix.video.engine.interf.IBaseInfo;
import com.veltatix.video.myvideo.activity.presenter.BottomViewModel;
import com.veltatix.video.myvideo.adapter.BaseSelectAdapter;
import com.veltatix.video.myvideo.interfaces.BottomEventListener;
import com.veltatix.video.third.adpater.BaseViewHolder;

import java.util.List;

/**
 * The canvas picture menu of a clip (layout view_canvas_style, items item_canvas_style): "add a
 * picture of your own", "none", then the pictures in assets/background/image. A tap hands the item
 * to the listener (its asset path names the picture); confirm as in the other canvas menus.
 */
public class MYCanvasStyle extends LinearLayout {
    private final StyleAdapter mAdapter = new StyleAdapter();
    private BottomEventListener mListener;

    public MYCanvasStyle(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_canvas_style, this);
        mAdapter.setNewData(new BottomViewModel().getCanvasStyleList());
        // the first item opens the picker; it is not a picture to mark
        CanvasMenus.bindList(this, mAdapter, 1, () -> mListener);
    }

    /**
     * Marks the picture of this name (its file name up to the first dot); null, a background that
     * is not a picture, marks none, and "" (a picture of the user's own) too.
     */
    public void selected(String style) {
        int position = -1;
        List<IBaseInfo> data = mAdapter.getData();
        for (int i = 2; i < data.size() && !TextUtils.isEmpty(style); i++) {
            String name = data.get(i).getAssetPath();
            if (name != null && style.equals(name.split("\\.")[0])) {
                position = i;
            }
        }
        mAdapter.setSelectPosition(position);
    }

    public void setListener(BottomEventListener listener) {
        mListener = listener;
    }

    private static class StyleAdapter extends BaseSelectAdapter<IBaseInfo> {
        StyleAdapter() {
            super(R.layout.item_canvas_style);
        }

        @Override
        protected void convert(BaseViewHolder helper, IBaseInfo item) {
            ImageView picture = helper.getView(R.id.iv_picture);
            ImageLoader.loadUrl(mContext, item.getCoverPath(), picture);
            helper.setVisible(R.id.iv_downloading, false);
            helper.itemView.setSelected(helper.getAdapterPosition() == getSelectPosition());
        }
    }
}
