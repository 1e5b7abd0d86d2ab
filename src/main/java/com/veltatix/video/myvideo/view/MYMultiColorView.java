/*
 * Horizontal strip of color swatches loaded from a JSON asset, with single selection and a click
 * callback. The constructors run initView before initData, because initData fills the adapter that
 * initView creates. Each ColorInfo gets a hex string built from its r, g and b values, with alpha
 * fixed at 1. That string drives both the swatch painting in convert and the lookup in
 * selected(String). Selection is kept as a position inside ColorViewAdapter, and only the old and
 * new rows are refreshed when it changes.
 */
package com.veltatix.video.myvideo.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.meicam.sdk.NvsColor;
import com.veltatix.video.R;
import com.veltatix.video.base.manager.LinearLayoutManagerWrapper;
import com.veltatix.video.base.utils.GsonUtils;
import com.veltatix.video.base.utils.ResourceUtils;
import com.veltatix.video.engine.util.ColorUtil;
import com.veltatix.video.myvideo.bean.ColorInfo;
import com.veltatix.video.third.adpater.BaseQuickAdapter;
import com.veltatix.video.third.adpater.BaseViewHolder;

import java.util.List;

public class MYMultiColorView extends FrameLayout {
    private static final String COLOR_ASSETS_PATH = "background/color/colorAxis.json";

    private ColorViewAdapter mColorAdapter;
    private OnColorClickListener mListener;

    public MYMultiColorView(Context context) {
        this(context, null);
    }

    public MYMultiColorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MYMultiColorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        initData();
    }

    private void initData() {
        String jsonString = ResourceUtils.readAssets2String(COLOR_ASSETS_PATH, "UTF-8");
        // A missing or empty asset leaves the adapter with no data, so the strip shows nothing.
        if (!TextUtils.isEmpty(jsonString)) {
            List<ColorInfo> colorList = GsonUtils.fromJson(jsonString, new TypeToken<List<ColorInfo>>() {}.getType());
            for (ColorInfo colorInfo : colorList) {
                // The derived hex string is stored as commonInfo; Color.parseColor in convert and
                // selected(String) both read it back.
                colorInfo.setCommonInfo(ColorUtil.nvsColorToHexString(
                        new NvsColor(colorInfo.r, colorInfo.g, colorInfo.b, 1)));
            }
            mColorAdapter.setNewData(colorList);
        }
    }


    private void initView() {
        RecyclerView recyclerView = new RecyclerView(getContext());
        addView(recyclerView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        recyclerView.setLayoutManager(new LinearLayoutManagerWrapper(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mColorAdapter = new ColorViewAdapter();

        recyclerView.setAdapter(mColorAdapter);
        mColorAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap only selects and reports when a listener is set; without a listener, taps
                // change nothing.
                if (mListener != null) {
                    mColorAdapter.selected(position);
                    mListener.onClick(mColorAdapter.getItem(position));
                }
            }
        });
    }

    public ColorInfo getSelectedColor() {
        return mColorAdapter.getSelected();
    }

    public void selected(int index) {
        mColorAdapter.selected(index);
    }

    public void selected(String commonInfo) {
        mColorAdapter.selected(commonInfo);
    }

    public void setColorClickListener(OnColorClickListener listener) {
        mListener = listener;
    }

    public static class ColorViewAdapter extends BaseQuickAdapter<ColorInfo, BaseViewHolder> {
        /**
         * -1 means nothing is selected.
         */
        private int mSelectedPosition = -1;

        /**
         * Private, so only the enclosing view creates the adapter.
         */
        private ColorViewAdapter() {
            super(R.layout.item_canvas_color);
        }

        @Override
        public void convert(@NonNull BaseViewHolder holder, ColorInfo data) {
            holder.setBackgroundColor(R.id.v_color, Color.parseColor(data.getCommonInfo()));
            // The highlight shows only on the row whose adapter position equals mSelectedPosition.
            holder.setVisible(R.id.v_selected_bg, holder.getAdapterPosition() == mSelectedPosition);
        }

        public ColorInfo getSelected() {
            return getItem(mSelectedPosition);
        }

        public void selected(int index) {
            // The previous row is redrawn first so that its highlight disappears, then the new row
            // is redrawn.
            if (mSelectedPosition >= 0) {
                notifyItemChanged(mSelectedPosition);
            }
            mSelectedPosition = index;
            // The index is stored even when it is out of range, but only an in-range row is
            // refreshed. For example, selected(-1) clears the old highlight and draws no new one.
            if (index >= 0 && index < getData().size()) {
                notifyItemChanged(index);
            }
        }

        /**
         * Matching uses exact string equality and stops at the first hit, so case or format
         * differences do not match. An empty or unmatched string falls through to selected(-1).
         */
        public void selected(String commonInfo) {
            if (!TextUtils.isEmpty(commonInfo)) {
                int length = getData().size();
                for (int i = 0; i < length; i++) {
                    if (commonInfo.equals(getData().get(i).getCommonInfo())) {
                        selected(i);
                        return;
                    }
                }
            }
            selected(-1);
        }
    }

    /**
     * Receives the ColorInfo of the tapped swatch after its selection has been updated.
     */
    public interface OnColorClickListener {
        void onClick(ColorInfo color);
    }
}
