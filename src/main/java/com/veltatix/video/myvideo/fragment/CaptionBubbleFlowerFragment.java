package com.veltatix.video.myvideo.fragment;

import android.os.Bundle;

import com.veltatix.video.R;
import com.veltatix.video.business.assets.fragment.FlowFragment;
import com.veltatix.video.engine.bean.MeicamCaptionClip;
import com.veltatix.video.myvideo.fragment.presenter.CaptionBubbleFlowerPresenter;

/**
 * A page of the caption menu: the rich words (type 30) or the bubbles (type 31) of the server,
 * "none" first; the one tapped goes on the caption through CaptionBubbleFlowerPresenter.
 */
public class CaptionBubbleFlowerFragment extends FlowFragment<CaptionBubbleFlowerPresenter> {
    public static final int TYPE_FLOWER = 30;
    public static final int TYPE_BUBBLE = 31;
    private MeicamCaptionClip mCaptionClip;

    public static CaptionBubbleFlowerFragment create(int type, MeicamCaptionClip captionClip) {
        CaptionBubbleFlowerFragment fragment = new CaptionBubbleFlowerFragment();
        fragment.mCaptionClip = captionClip;
        Bundle bundle = new Bundle();
        bundle.putInt("asset.type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public CaptionBubbleFlowerPresenter createPresenter() {
        return new CaptionBubbleFlowerPresenter();
    }

    @Override
    public void initData() {
        mPresenter.initData(requireArguments().getInt("asset.type"), mCaptionClip);
        super.initData();
    }

    @Override
    public int getItemLayoutResId() {
        return R.layout.item_flower_bubble;
    }

    @Override
    public void onAdapterItemClick(int position) {
        mPresenter.applyBubbleOrFlower(mAdapter.getItem(position));
    }

    @Override
    public String getAssetId() {
        return mPresenter.getCurrentPackageId();
    }
}
