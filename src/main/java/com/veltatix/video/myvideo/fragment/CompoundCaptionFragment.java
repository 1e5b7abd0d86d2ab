package com.veltatix.video.myvideo.fragment;

import android.os.Bundle;

import com.meicam.sdk.NvsAssetPackageManager;
import com.veltatix.video.R;
import com.veltatix.video.business.assets.fragment.FlowFragment;
import com.veltatix.video.business.assets.presenter.FlowPresenter;
import com.veltatix.video.myvideo.interfaces.BottomEventListener;

/**
 * The compound caption page of the caption mould menu (layout view_compound_caption): the
 * server's compound captions; the one tapped (downloaded first) goes to the listener.
 */
public class CompoundCaptionFragment extends FlowFragment<FlowPresenter> {
    private BottomEventListener mEventListener;

    public CompoundCaptionFragment() {
        needSelected = true;
        Bundle bundle = new Bundle();
        bundle.putInt("asset.type", NvsAssetPackageManager.ASSET_PACKAGE_TYPE_COMPOUND_CAPTION);
        setArguments(bundle);
    }

    public void setEventListener(BottomEventListener listener) {
        mEventListener = listener;
    }

    @Override
    public int bindLayout() {
        return R.layout.view_compound_caption;
    }

    @Override
    public FlowPresenter createPresenter() {
        return new FlowPresenter();
    }

    @Override
    public int getItemLayoutResId() {
        return R.layout.compound_caption_item;
    }

    @Override
    public void onAdapterItemClick(int position) {
        if (mEventListener != null) {
            mEventListener.onItemClick(mAdapter.getItem(position), true);
        }
    }

    @Override
    public String getAssetId() {
        return null;
    }
}
