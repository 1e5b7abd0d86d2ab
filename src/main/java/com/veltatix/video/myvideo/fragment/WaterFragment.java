package com.veltatix.video.myvideo.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veltatix.video.R;
import com.veltatix.video.base.model.BaseFragment;
import com.veltatix.video.base.utils.ImageLoader;
import com.veltatix.video.engine.EditorEngine;
import com.veltatix.video.engine.bean.BaseInfo;
import com.veltatix.video.engine.bean.MeicamTimeline;
import com.veltatix.video.engine.bean.MeicamWaterMark;
import com.veltatix.video.engine.interf.IBaseInfo;
import com.veltatix.video.myvideo.adapter.BaseSelectAdapter;
import com.veltatix.video.myvideo.interfaces.BottomEventListener;
import com.veltatix.video.third.adpater.BaseQuickAdapter;
import com.veltatix.video.third.adpater.BaseViewHolder;

/**
 * The watermark menu (layout fragment_common_list, items item_water_mark_): "add a picture" first,
 * then the pictures added, the one on the video marked. A tap on "add" asks the listener for a
 * picture (an item click with isSelected false), which comes back through {@link #addWaterMark};
 * a tap on a picture hands it to the listener (its asset path is the file) to put on the video.
 */
public class WaterFragment extends BaseFragment {
    private final WaterAdapter mAdapter = new WaterAdapter();
    private BottomEventListener mEventListener;

    public static WaterFragment getInstance(BottomEventListener eventListener) {
        WaterFragment fragment = new WaterFragment();
        fragment.mEventListener = eventListener;
        return fragment;
    }

    @Override
    public int bindLayout() {
        return R.layout.fragment_common_list;
    }

    @Override
    public void initView(View view) {
        view.findViewById(R.id.tv_hint).setVisibility(View.GONE);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View itemView, int position) {
                IBaseInfo info = mAdapter.getItem(position);
                if (position > 0) {
                    mAdapter.setSelectPosition(position);
                }
                if (mEventListener != null) {
                    mEventListener.onItemClick(info, position > 0);
                }
            }
        });
    }

    @Override
    public void initData() {
        mAdapter.addData(new BaseInfo());
        MeicamTimeline timeline = EditorEngine.getInstance().getCurrentTimeline();
        MeicamWaterMark waterMark = timeline == null ? null : timeline.getMeicamWaterMark();
        if (waterMark != null && !TextUtils.isEmpty(waterMark.getWatermarkFilePath())) {
            mAdapter.addData(picture(waterMark.getWatermarkFilePath()));
        }
        updateSelected();
    }

    @Override
    public void onLazyLoad() {
    }

    private static IBaseInfo picture(String path) {
        BaseInfo info = new BaseInfo();
        info.setAssetPath(path);
        info.setCoverPath(path);
        return info;
    }

    /**
     * Adds a picture the user picked after "add", marks it and hands it to the listener.
     */
    public void addWaterMark(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        IBaseInfo info = picture(path);
        mAdapter.getData().add(1, info);
        mAdapter.notifyItemInserted(1);
        mAdapter.setSelectPosition(1);
        if (mEventListener != null) {
            mEventListener.onItemClick(info, true);
        }
    }

    /**
     * Marks the picture that is on the video now; none when there is none.
     */
    public void updateSelected() {
        MeicamTimeline timeline = EditorEngine.getInstance().getCurrentTimeline();
        MeicamWaterMark waterMark = timeline == null ? null : timeline.getMeicamWaterMark();
        String path = waterMark == null ? null : waterMark.getWatermarkFilePath();
        int position = -1;
        for (int i = 1; i < mAdapter.getData().size() && path != null; i++) {
            if (path.equals(mAdapter.getItem(i).getAssetPath())) {
                position = i;
            }
        }
        mAdapter.setSelectPosition(position);
    }

    public void unselected() {
        mAdapter.setSelectPosition(-1);
    }

    private static class WaterAdapter extends BaseSelectAdapter<IBaseInfo> {
        WaterAdapter() {
            super(R.layout.item_water_mark_);
        }

        @Override
        protected void convert(BaseViewHolder helper, IBaseInfo item) {
            boolean add = helper.getAdapterPosition() == 0;
            helper.setVisible(R.id.fl_add, add);
            ImageView cover = helper.getView(R.id.iv_cover);
            cover.setVisibility(add ? View.GONE : View.VISIBLE);
            if (!add) {
                ImageLoader.loadUrl(mContext, item.getCoverPath(), cover);
            }
            helper.setVisible(R.id.v_mask, helper.getAdapterPosition() == getSelectPosition());
        }
    }
}
