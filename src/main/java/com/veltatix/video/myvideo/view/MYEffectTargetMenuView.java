/*
 * Shows a horizontal, selectable strip of targets, each with a cover image and a name, next to a
 * confirm button. The view is a LinearLayout that inflates its layout into itself. The constructor
 * stores the list, the starting selection and the needSelect flag, then builds the RecyclerView
 * and its adapter and attaches the click handlers. Tapping an item moves the adapter's highlight
 * and passes that TargetInfo to the listener. Tapping confirm calls onConfirm. Events that fire
 * before setOnEventChangedListener is called are dropped, because each callback checks for null.
 */
package com.veltatix.video.myvideo.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.veltatix.video.R;
import com.veltatix.video.base.manager.LinearLayoutManagerWrapper;
import com.veltatix.video.base.utils.CommonUtils;
import com.veltatix.video.base.utils.ImageLoader;
import com.veltatix.video.base.utils.SizeUtils;
import com.veltatix.video.base.view.decoration.ItemDecoration;
import com.veltatix.video.myvideo.adapter.BaseSelectAdapter;
import com.veltatix.video.third.adpater.BaseQuickAdapter;
import com.veltatix.video.third.adpater.BaseViewHolder;

import java.util.List;

public class MYEffectTargetMenuView extends LinearLayout implements View.OnClickListener {
    private List<TargetInfo> mMenuData;
    private int mSelection;
    private RecyclerView mRecyclerView;
    private EffectTargetAdapter mAdapter;
    private boolean mNeedSelect;
    private View mMaskView;
    private OnEventChangedListener mOnEventChangedListener;

    /**
     * The fields are assigned before initView because initRecyclerView reads mMenuData and
     * mSelection while it builds the adapter.
     */
    public MYEffectTargetMenuView(Context context, List<TargetInfo> menuData, int selection, boolean needSelect) {
        super(context);
        mMenuData = menuData;
        mSelection = selection;
        mNeedSelect = needSelect;
        initView();
    }

    private void initListener() {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The highlight moves before the null check, so it still updates when no listener
                // is registered.
                mAdapter.setSelectPosition(position);
                if (mOnEventChangedListener != null) {
                    mOnEventChangedListener.onMenuClicked(mAdapter.getItem(position));
                }
            }
        });
    }

    private void initRecyclerView() {
        LinearLayoutManagerWrapper layoutManagerWrapper = new LinearLayoutManagerWrapper(getContext(), RecyclerView.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(layoutManagerWrapper);
        mAdapter = new EffectTargetAdapter();
        mRecyclerView.setAdapter(mAdapter);
        // The data is set before the selection index so that the index refers to the new list; for
        // example, a selection of 2 highlights the third TargetInfo.
        mAdapter.setNewData(mMenuData);
        mAdapter.setSelectPosition(mSelection);
        // The same 5dp value, converted to pixels, is passed as both ItemDecoration arguments.
        int padding = SizeUtils.dp2px(5);
        ItemDecoration itemDecoration = new ItemDecoration(padding, padding);
        mRecyclerView.addItemDecoration(itemDecoration);
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_menu_effect_target, this);
        mRecyclerView = view.findViewById(R.id.rv_list);
        mMaskView = view.findViewById(R.id.mask);
        // The mask is hidden only when needSelect is true; otherwise it keeps its inflated
        // visibility.
        if (mNeedSelect) {
            mMaskView.setVisibility(View.GONE);
        }
        View confirmView = view.findViewById(R.id.iv_confirm);
        confirmView.setOnClickListener(this);
        mMaskView.setOnClickListener(this);

        // initRecyclerView must run first because initListener dereferences mAdapter, which is
        // created there.
        initRecyclerView();
        initListener();
    }

    @Override
    public void onClick(View v) {
        // Only the confirm id triggers a callback; other views routed here, such as the mask, fall
        // through without effect.
        if (v.getId() == R.id.iv_confirm) {
            if (mOnEventChangedListener != null) {
                mOnEventChangedListener.onConfirm();
            }
        }
    }

    public void setOnEventChangedListener(OnEventChangedListener onEventChangedListener) {
        mOnEventChangedListener = onEventChangedListener;
    }

    /**
     * mAdapter is created in the constructor, so after construction this always forwards the index
     * to the adapter.
     */
    public void setSelection(int selection) {
        if (mAdapter != null) {
            mAdapter.setSelectPosition(selection);
        }
    }

    public interface OnEventChangedListener {
        void onConfirm();

        void onMenuClicked(TargetInfo targetInfo);
    }


    public static class EffectTargetAdapter extends BaseSelectAdapter<TargetInfo> {

        private int mImagePadding;

        public EffectTargetAdapter() {
            super(R.layout.view_effect_target_item);
            // This padding in pixels surrounds icons drawn from a resource id.
            mImagePadding = SizeUtils.dp2px(13.5f);
        }

        @Override
        public void convert(@NonNull BaseViewHolder holder, TargetInfo menuInfo) {
            TextView textView = holder.getView(R.id.tv_name);
            ImageView imageView = holder.getView(R.id.iv_cover);
            // Held views are reused, so each branch resets the padding. Otherwise a holder that
            // last showed a resource icon would keep its 13.5dp inset when it shows a loaded URL
            // image.
            if (!TextUtils.isEmpty(menuInfo.coverPath)) {
                ImageLoader.loadUrl(mContext, menuInfo.coverPath, imageView);
                imageView.setPadding(0, 0, 0, 0);
            } else {
                imageView.setImageResource(menuInfo.coverResId);
                imageView.setPadding(mImagePadding, mImagePadding, mImagePadding, mImagePadding);
            }
            textView.setText(menuInfo.name);
            View viewById = holder.getView(R.id.iv_cover_round);
            // Only the row whose adapter position equals the selected position gets the bordered
            // background. Every other row clears its background with resource 0, so a reused
            // holder drops a stale border.
            if (holder.getAdapterPosition() == getSelectPosition()) {
                viewById.setBackground(CommonUtils.getRadiusDrawable(3, mContext.getResources().getColor(R.color.color_fffc2b55), 6, Color.WHITE));
            } else {
                viewById.setBackgroundResource(0);
            }
        }
    }

    /**
     * The constructor leaves tag and coverResId unset. If coverPath is empty, convert passes the
     * default coverResId of 0 to setImageResource unless a caller assigns it.
     */
    public static class TargetInfo {
        public String tag;
        public int trackIndex;
        public int clipIndex;
        //图标资源地址
        public String coverPath;
        public int coverResId;
        //菜单名字
        public String name;

        public TargetInfo(String coverPath, String name, int trackIndex,  int clipIndex) {
            this.trackIndex = trackIndex;
            this.clipIndex = clipIndex;
            this.coverPath = coverPath;
            this.name = name;
        }

        @Override
        public String toString() {
            // Lists all six fields, including tag and coverResId, which the constructor does not
            // set.
            return "TargetInfo{" +
                    "trackIndex=" + trackIndex +
                    ", clipIndex=" + clipIndex +
                    ", coverPath='" + coverPath + '\'' +
                    ", coverResId=" + coverResId +
                    ", name='" + name + '\'' +
                    ", tag='" + tag + '\'' +
                    '}';
        }
    }

}
