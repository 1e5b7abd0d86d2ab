/*
 * Menu of selectable mode items with a value seek bar, built on BaseConfirmMenuView.
 * MixedModeAdapter supplies the list, and the seek bar is labelled with
 * R.string.title_edit_not_opacity, with reset disabled. Item clicks are passed to a
 * MixedModePresenter that is attached to this view. The presenter side can fill the list through
 * updateView and restore a selection and seek value through setSelectedAndSeekBarProgress.
 */
package com.veltatix.video.myvideo.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.veltatix.video.R;
import com.veltatix.video.engine.interf.IBaseInfo;
import com.veltatix.video.myvideo.adapter.BaseSelectAdapter;
import com.veltatix.video.myvideo.adapter.MixedModeAdapter;
import com.veltatix.video.myvideo.bean.EditMixedModeInfo;
import com.veltatix.video.myvideo.view.base.BaseConfirmMenuView;
import com.veltatix.video.myvideo.view.presenter.BaseConfirmPresenter;
import com.veltatix.video.myvideo.view.presenter.MixedModePresenter;

import java.util.List;

/**
 * @desc: 混合模式
 */
public class MYMixedModeMenuView extends BaseConfirmMenuView {

    public MYMixedModeMenuView(Context context) {
        super(context);
        mAssetsTypeTab.setVisibility(View.GONE);
    }

    @Override
    public BaseSelectAdapter<IBaseInfo> getAdapter() {
        // The adapter is created lazily on the first call, and the same instance is returned
        // afterwards, so every caller shares one list.
        if (mAdapter == null) {
            mAdapter = new MixedModeAdapter();
        }
        return mAdapter;
    }

    @Override
    public void initView() {
        super.initView();
        setResetAble(false);
        showSeekBar();
        setSeekBarDesc(R.string.title_edit_not_opacity);
    }

    @Override
    public BaseConfirmPresenter<? extends BaseConfirmMenuView> getPresenter() {
        // Each call builds a new presenter and attaches this view to it before returning it.
        BaseConfirmPresenter<MYMixedModeMenuView> presenter = new MixedModePresenter();
        presenter.attachView(this);
        return presenter;
    }

    public void updateView(List<IBaseInfo> dataList) {
        // Assumes getAdapter has already created mAdapter; there is no null check here.
        mAdapter.setNewData(dataList);
    }

    @Override
    public void setContentText(TextView textView) {
        textView.setText(R.string.sub_menu_name_edit_mixed_mode);
    }


    @Override
    public void onItemClicked(IBaseInfo data, boolean isReClick) {
        // Null items are ignored, so the presenter only ever receives real entries.
        if (data != null) {
             mPresenter.onItemClicked(data, isReClick);
        }
    }

    public void setSelectedAndSeekBarProgress(int selectedMode, float progress) {
        if (mAdapter == null) {
            return;
        }
        // Each item is cast to EditMixedModeInfo, so the list must hold only that type.
        List data = mAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            // The first item whose mode matches wins; if none matches, the selection stays as it
            // was but the progress below is still applied.
            if (selectedMode == ((EditMixedModeInfo) data.get(i)).getMixedMode()) {
                mAdapter.setSelectPosition(i);
                mRecyclerView.scrollToPosition(i);
                break;
            }
        }
        setProgress(progress);
    }
}
