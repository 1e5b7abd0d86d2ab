package com.veltatix.video.myvideo.fragment;

import android.os.Bundle;

import com.veltatix.video.R;
import com.veltatix.video.business.assets.fragment.FlowFragment;
import com.veltatix.video.engine.asset.bean.AssetsConstants;
import com.veltatix.video.engine.bean.MeicamCaptionClip;
import com.veltatix.video.myvideo.fragment.presenter.CaptionAnimationPresenter;

/**
 * A page of the caption menu: the server's in or out animations of captions, "none" first; the
 * one tapped animates the caption through CaptionAnimationPresenter.
 */
public class CaptionAnimationFragment extends FlowFragment<CaptionAnimationPresenter> {
    private MeicamCaptionClip mCaptionClip;

    /**
     * @param type CAPTION_ANIMATION_IN or CAPTION_ANIMATION_OUT
     */
    public static CaptionAnimationFragment create(AssetsConstants.AssetsTypeData type, MeicamCaptionClip captionClip) {
        CaptionAnimationFragment fragment = new CaptionAnimationFragment();
        fragment.mCaptionClip = captionClip;
        Bundle bundle = new Bundle();
        // the old list's type is the kind: 32 in, 33 out
        bundle.putInt("asset.type", type.kind);
        bundle.putInt("asset.type.new", type.type);
        bundle.putInt("asset.kind", type.kind);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public CaptionAnimationPresenter createPresenter() {
        return new CaptionAnimationPresenter();
    }

    @Override
    public void initData() {
        Bundle bundle = requireArguments();
        mPresenter.initData(bundle.getInt("asset.type"), bundle.getInt("asset.kind"), mCaptionClip);
        super.initData();
    }

    @Override
    public int getItemLayoutResId() {
        return R.layout.item_caption_animation;
    }

    @Override
    public void onAdapterItemClick(int position) {
        mPresenter.applyCaptionAnimation(mAdapter.getItem(position));
    }

    @Override
    public String getAssetId() {
        return mPresenter.getAnimationId();
    }
}
