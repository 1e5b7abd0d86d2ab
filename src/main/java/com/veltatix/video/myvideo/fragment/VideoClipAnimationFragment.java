package com.veltatix.video.myvideo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.veltatix.video.R;
import com.veltatix.video.base.model.BaseFragment;
import com.veltatix.video.engine.bean.MeicamVideoClip;

/**
 * The animation menu of a video clip (layout layout_animation_view): one page each for the in, out
 * and combined animation; confirm goes to the listener.
 */
public class VideoClipAnimationFragment extends BaseFragment {
    private static final int[] PAGE_NAMES = {R.string.sub_menu_animation_in, R.string.sub_menu_animation_out,
            R.string.sub_menu_animation_combination};
    private MeicamVideoClip mVideoClip;
    private OnEventListener mOnEventListener;
    private TextView mTitle;
    private int mCurrPage;

    public static VideoClipAnimationFragment create(MeicamVideoClip videoClip) {
        VideoClipAnimationFragment fragment = new VideoClipAnimationFragment();
        fragment.mVideoClip = videoClip;
        return fragment;
    }

    public void setOnEventListener(OnEventListener listener) {
        mOnEventListener = listener;
    }

    /**
     * 0 the in animation, 1 the out animation, 2 the combined one.
     */
    public void setCurrPage(int page) {
        mCurrPage = page;
        if (mTitle != null) {
            mTitle.setText(PAGE_NAMES[page]);
        }
    }

    public int getCurrPage() {
        return mCurrPage;
    }

    /**
     * The clip that the menu edits, as the selection on the timeline changes.
     */
    public void updateClip(MeicamVideoClip videoClip) {
        mVideoClip = videoClip;
    }

    @Override
    public int bindLayout() {
        return R.layout.layout_animation_view;
    }

    /**
     * The layout is a merge: it is inflated into a vertical LinearLayout.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        inflater.inflate(bindLayout(), root, true);
        return root;
    }

    @Override
    public void initView(View view) {
        mTitle = view.findViewById(R.id.tv_content);
        setCurrPage(mCurrPage);
        view.findViewById(R.id.iv_confirm).setOnClickListener(v -> {
            if (mOnEventListener != null) {
                mOnEventListener.onConfirm();
            }
        });
    }

    @Override
    public void initData() {
    }

    @Override
    public void onLazyLoad() {
    }

    public interface OnEventListener {
        void onConfirm();
    }
}
