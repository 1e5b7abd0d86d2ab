package com.veltatix.video.myvideo.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.VideoView;

import com.veltatix.video.R;
import com.veltatix.video.base.bean.MediaData;
import com.veltatix.video.base.bean.MediaTag;
import com.veltatix.video.base.model.BaseActivity;
import com.veltatix.video.base.utils.FormatUtils;
import com.veltatix.video.base.utils.ImageLoader;
import com.veltatix.video.databinding.ActivityMaterialPreviewBinding;

import java.io.File;

/**
 * Shows one media of a picker full size: a picture, or a video that plays and pauses and can be
 * sought. "Select" ("Deselect" when "media.maxNum" is 1: the media is picked already) hands the
 * media ("media.data") and its tag ("media.tag") back to the picker, which picks or lets it go.
 */
public class MaterialPreviewActivity extends BaseActivity {
    private static final long PROGRESS_INTERVAL_MS = 200;
    private ActivityMaterialPreviewBinding mBinding;
    private MediaData mMediaData;
    private MediaTag mMediaTag;
    private boolean mSelected;
    private VideoView mVideoView;

    @Override
    public int bindLayout() {
        return R.layout.activity_material_preview;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mMediaData = extras.getParcelable("media.data");
            mMediaTag = extras.getParcelable("media.tag");
            mSelected = extras.getInt("media.maxNum", 0) == 1;
        }
    }

    @Override
    public void initView() {
        mBinding = ActivityMaterialPreviewBinding.bind(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0));
        mBinding.ivBack.setOnClickListener(v -> onBackPressed());
        mBinding.tvSelected.setText(mSelected ? R.string.material_preview_deselect : R.string.material_preview_select);
        mBinding.tvSelected.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.putExtra("media.data", mMediaData);
            intent.putExtra("media.tag", mMediaTag);
            setResult(Activity.RESULT_OK, intent);
            finish();
        });
        if (mMediaData == null) {
            return;
        }
        if (mMediaData.getType() == MediaData.TYPE_PHOTO) {
            mBinding.videoView.setVisibility(View.GONE);
            mBinding.ivStartStop.setVisibility(View.GONE);
            mBinding.sbSeekBar.setVisibility(View.GONE);
            ImageLoader.loadUrl(this, mMediaData.getThumbPath(), mBinding.imageView);
            return;
        }
        mBinding.imageView.setVisibility(View.GONE);
        mVideoView = new VideoView(this);
        mBinding.videoView.addView(mVideoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        String path = mMediaData.getThumbPath();
        mVideoView.setVideoURI(path != null && path.startsWith("content:") ? Uri.parse(path) : Uri.fromFile(new File(mMediaData.getPath())));
        long durationUs = mMediaData.getDuration() * 1000L;
        mBinding.tvDuration.setText(FormatUtils.microsecond2Time(durationUs));
        mBinding.sbSeekBar.setMax((int) mMediaData.getDuration());
        mBinding.sbSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    mVideoView.seekTo(progress);
                }
                mBinding.tvCurrentTime.setText(FormatUtils.microsecond2Time(progress * 1000L));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        mBinding.ivStartStop.setOnClickListener(v -> {
            if (mVideoView.isPlaying()) {
                mVideoView.pause();
            } else {
                mVideoView.start();
                mBinding.sbSeekBar.postDelayed(mProgressUpdater, PROGRESS_INTERVAL_MS);
            }
        });
    }

    private final Runnable mProgressUpdater = new Runnable() {
        @Override
        public void run() {
            mBinding.sbSeekBar.setProgress(mVideoView.getCurrentPosition());
            if (mVideoView.isPlaying()) {
                mBinding.sbSeekBar.postDelayed(this, PROGRESS_INTERVAL_MS);
            }
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        if (mVideoView != null) {
            mVideoView.pause();
            mBinding.sbSeekBar.removeCallbacks(mProgressUpdater);
        }
    }
}
