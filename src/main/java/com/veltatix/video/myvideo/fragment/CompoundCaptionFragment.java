package com.veltatix.video.myvideo.fragment;

import android.view.View;

import com.veltatix.video.R;
import com.veltatix.video.base.model.BaseFragment;

/**
 * The compound caption page of the caption mould menu (layout view_compound_caption).
 */
public class CompoundCaptionFragment extends BaseFragment {

    @Override
    public int bindLayout() {
        return R.layout.view_compound_caption;
    }

    @Override
    public void initView(View view) {
    }

    @Override
    public void initData() {
    }

    @Override
    public void onLazyLoad() {
    }
}
