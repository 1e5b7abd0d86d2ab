package com.veltatix.video.myvideo.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.veltatix.video.R;
import com.veltatix.video.base.model.BaseActivity;
import com.veltatix.video.base.utils.ImageLoader;
import com.veltatix.video.base.utils.ToastUtils;
import com.veltatix.video.databinding.ActivityCustomAnimateStickerEffectBinding;
import com.veltatix.video.engine.EditorEngine;
import com.veltatix.video.engine.bean.MeicamStickerCaptionTrack;
import com.veltatix.video.engine.bean.MeicamTimeline;

/**
 * The last step of a custom sticker: shows the cut-out picture ("file.path") and, on confirm, puts
 * it as a custom sticker on the project being edited, from the current time for four seconds, on
 * the top sticker track (a new one when there is none). No animation templates ship with the
 * editor, so their tabs stay hidden and the sticker is still.
 */
public class CustomStickerEffectActivity extends BaseActivity {
    private static final long STICKER_DURATION = 4000000L;
    private String mFilePath;

    @Override
    public int bindLayout() {
        return R.layout.activity_custom_animate_sticker_effect;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mFilePath = getIntent().getStringExtra("file.path");
    }

    @Override
    public void initView() {
        ActivityCustomAnimateStickerEffectBinding binding = ActivityCustomAnimateStickerEffectBinding.bind(
                ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0));
        binding.titleBar.setTextCenter(getString(R.string.custom_sticker_title));
        binding.tabLayout.setVisibility(View.GONE);
        binding.viewPager.setVisibility(View.GONE);
        ImageLoader.loadUrl(this, mFilePath, binding.ivSticker);
        binding.ivConfirm.setOnClickListener(v -> {
            if (addSticker()) {
                finish();
            } else {
                ToastUtils.showShort(R.string.custom_sticker_failed);
            }
        });
    }

    private boolean addSticker() {
        MeicamTimeline timeline = EditorEngine.getInstance().getCurrentTimeline();
        if (timeline == null || mFilePath == null) {
            return false;
        }
        int count = timeline.getStickerCaptionTrackCount();
        MeicamStickerCaptionTrack track = count > 0 ? timeline.findStickCaptionTrack(count - 1)
                : timeline.addStickCaptionTrack(0);
        long inPoint = EditorEngine.getInstance().getCurrentTimelinePosition();
        long outPoint = Math.min(inPoint + STICKER_DURATION, Math.max(timeline.getDuration(), inPoint + 1));
        boolean added = track != null && track.addSticker(inPoint, outPoint, "", true, mFilePath) != null;
        if (added) {
            EditorEngine.getInstance().seekTimeline();
        }
        return added;
    }
}
