package com.veltatix.video.myvideo.fragment;

import android.view.View;

import com.veltatix.video.R;
import com.veltatix.video.base.adapter.CommonFragmentAdapter;
import com.veltatix.video.base.model.BaseFragment;
import com.veltatix.video.base.view.CustomViewPager;
import com.veltatix.video.myvideo.interfaces.BottomEventListener;

import java.util.Collections;

/**
 * The caption mould menu (layout view_caption_mould): its page is the compound captions
 * (CompoundCaptionFragment), whose pick goes to the listener; confirm goes to the listener.
 */
public class CaptionMouldFragment extends BaseFragment {
    private BottomEventListener mEventListener;

    public static CaptionMouldFragment getInstance() {
        return new CaptionMouldFragment();
    }

    public void setEventListener(BottomEventListener listener) {
        mEventListener = listener;
    }

    @Override
    public int bindLayout() {
        return R.layout.view_caption_mould;
    }

    @Override
    public void initView(View view) {
        CustomViewPager viewPager = view.findViewById(R.id.viewPager);
        CompoundCaptionFragment compoundCaptions = new CompoundCaptionFragment();
        compoundCaptions.setEventListener(mEventListener);
        viewPager.setAdapter(new CommonFragmentAdapter(getChildFragmentManager(),
                Collections.singletonList(compoundCaptions)));
        view.findViewById(R.id.iv_confirm).setOnClickListener(v -> {
            if (mEventListener != null) {
                mEventListener.onDismiss(true);
            }
        });
    }

    @Override
    public void initData() {
    }

    @Override
    public void onLazyLoad() {
    }
}
