/*
 * Shows sticker assets in a four-column grid with selection turned on, built on FlowFragment with
 * a StickerAllPresenter. create stores the request parameters in the arguments bundle. A tapped
 * item is looked up in the adapter and its AssetInfo is passed to the click listener.
 * updateSelectId stores the chosen package id, which getAssetId then returns, and marks that id as
 * selected in the adapter.
 */
package com.veltatix.video.myvideo.fragment;

import android.os.Bundle;

import com.veltatix.video.R;
import com.veltatix.video.base.utils.SizeUtils;
import com.veltatix.video.business.assets.fragment.FlowFragment;
import com.veltatix.video.engine.asset.bean.AssetInfo;
import com.veltatix.video.engine.asset.bean.RequestParam;
import com.veltatix.video.myvideo.fragment.presenter.StickerAllPresenter;
import com.veltatix.video.myvideo.interfaces.OnAssetsClickedListener;

public class StickerAllFragment extends FlowFragment<StickerAllPresenter> {

    private String mPackageId;
    private OnAssetsClickedListener mOnItemClickedListener;

    public StickerAllFragment() {
        needSelected = true;
        spanCount = 4;
        leftItemDecoration = SizeUtils.dp2px(7);
    }

    public static StickerAllFragment create(RequestParam param, OnAssetsClickedListener onAssetsClickedListener) {
        // The listener is attached before the arguments are set and stays on this instance; it is
        // not put into the bundle.
        StickerAllFragment fragment = new StickerAllFragment().setOnItemClickedListener(onAssetsClickedListener);
        Bundle bundle = new Bundle();
        bundle.putInt("asset.type", 4);
        // With a null param, only the fixed "asset.type" entry is written, and the type, category
        // and kind keys are absent.
        if (param != null) {
            bundle.putInt("asset.type.new", param.type);
            bundle.putInt("asset.category", param.categoryId);
            bundle.putInt("asset.kind", param.kind);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getItemLayoutResId() {
        return R.layout.item_sticker_all;
    }

    @Override
    public void onAdapterItemClick(int position) {
        // Without a listener the click is ignored, and the adapter is not queried at all.
        if (mOnItemClickedListener != null) {
            AssetInfo assetInfo = mAdapter.getItem(position);
            mOnItemClickedListener.onItemClicked(assetInfo);
        }
    }

    public StickerAllFragment setOnItemClickedListener(OnAssetsClickedListener onAssetsClickedListener) {
        mOnItemClickedListener = onAssetsClickedListener;
        return this;
    }

    public void updateSelectId(String packageId) {
        mPackageId = packageId;
        // mAdapter is used directly, so this must be called only after the adapter has been
        // created.
        mAdapter.selected(packageId);
    }

    @Override
    public String getAssetId() {
        return mPackageId;
    }

    @Override
    public StickerAllPresenter createPresenter() {
        return new StickerAllPresenter();
    }
}
