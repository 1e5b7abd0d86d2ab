package com.veltatix.video.myvideo.fragment;

import android.view.View;
import android.widget.SeekBar;

import com.veltatix.video.R;
import com.veltatix.video.base.model.BaseMvpFragment;
import com.veltatix.video.engine.bean.MeicamVideoClip;
import com.veltatix.video.myvideo.fragment.iview.BeautyView;
import com.veltatix.video.myvideo.fragment.presenter.BeautyPresenter;
import com.veltatix.video.myvideo.view.MYSeekBarTextView;

/**
 * The beauty page of a clip (layout fragment_skin_beauty): buffing, whitening or ruddy picked,
 * the seek bar sets its strength on the clip (0..100 as 0..1) through BeautyPresenter; reset
 * takes the clip's beauty back, "apply to all" copies it to every clip.
 */
public class BeautyFragment extends BaseMvpFragment<BeautyPresenter> implements BeautyView {
    private static final String[] PARAMS = {"Beauty Strength", "Beauty Whitening", "Beauty Reddening"};
    protected MeicamVideoClip mVideoClip;
    protected String mParam = PARAMS[0];
    private MYSeekBarTextView mSeekBar;

    public static BeautyFragment create(MeicamVideoClip videoClip) {
        BeautyFragment fragment = new BeautyFragment();
        fragment.mVideoClip = videoClip;
        return fragment;
    }

    @Override
    public BeautyPresenter createPresenter() {
        return new BeautyPresenter();
    }

    @Override
    public int bindLayout() {
        return R.layout.fragment_skin_beauty;
    }

    @Override
    public void initView(View view) {
        mSeekBar = view.findViewById(R.id.seek_bar);
        initItems(view);
        mSeekBar.setOnSeekBarChangeListener(new MYSeekBarTextView.OnSeekBarListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    apply(progress / 100d);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(int progress, String seekName) {
            }
        });
        view.findViewById(R.id.tv_reset).setOnClickListener(v -> {
            reset();
            select(mParam);
        });
        view.findViewById(R.id.tv_apply_all).setOnClickListener(v -> mPresenter.applyAllClip(isShape()));
    }

    /**
     * The picks: buffing, whitening or ruddy.
     */
    protected void initItems(View view) {
        int[] items = {R.id.ll_buffing, R.id.ll_whitening, R.id.ll_ruddy};
        for (int i = 0; i < items.length; i++) {
            String param = PARAMS[i];
            view.findViewById(items[i]).setOnClickListener(v -> select(param));
        }
    }

    protected void apply(double strength) {
        mPresenter.applyBeautyVideoFx(mParam, strength);
    }

    protected void reset() {
        mPresenter.resetBeautyFx();
    }

    protected boolean isShape() {
        return false;
    }

    @Override
    public void initData() {
        mPresenter.initVideoFx(mVideoClip);
        select(mParam);
    }

    /**
     * The strength shown is the clip's (none: 0).
     */
    protected void select(String param) {
        mParam = param;
        double strength = mPresenter.getVideoFxStrength(param);
        mSeekBar.setProgress(strength == BeautyPresenter.INVALID_VALUE ? 0 : (int) Math.round(strength * 100));
    }
}
