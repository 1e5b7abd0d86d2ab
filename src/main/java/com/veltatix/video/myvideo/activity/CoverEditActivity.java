package com.veltatix.video.myvideo.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.meicam.sdk.NvsLiveWindowExt;
import com.meicam.sdk.NvsVideoResolution;
import com.veltatix.video.R;
import com.veltatix.video.base.adapter.CommonFragmentAdapter;
import com.veltatix.video.base.bean.MediaData;
import com.veltatix.video.base.manager.AppManager;
import com.veltatix.video.base.model.BaseMvpActivity;
import com.veltatix.video.engine.EditorEngine;
import com.veltatix.video.engine.bean.ClipInfo;
import com.veltatix.video.engine.bean.MeicamTimeline;
import com.veltatix.video.myvideo.activity.iview.CoverEditView;
import com.veltatix.video.myvideo.activity.presenter.CoverEditPresenter;
import com.veltatix.video.myvideo.fragment.CoverEditImportFragment;
import com.veltatix.video.myvideo.fragment.CoverEditSelectFrameFragment;
import com.veltatix.video.player.view.bean.TransformData;
import com.veltatix.video.third.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Edits the cover of the project being edited: a frame of the project picked on the frame strip,
 * or a picture imported from the device, with captions on it. "Save" writes the cover into the
 * draft and closes; "reset" drops the cover's changes; back leaves them unsaved.
 */
public class CoverEditActivity extends BaseMvpActivity<CoverEditPresenter> implements CoverEditView {
    private static final int REQUEST_ALBUM = 1001;
    private NvsLiveWindowExt mLiveWindow;
    private View mSaveProgress;
    private CoverEditSelectFrameFragment mSelectFrameFragment;
    private CoverEditImportFragment mImportFragment;

    @Override
    public int bindLayout() {
        return R.layout.activity_cover_edit;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void initView() {
        FrameLayout preview = findViewById(R.id.edit_preview_view);
        mLiveWindow = new NvsLiveWindowExt(this);
        preview.addView(mLiveWindow, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mSaveProgress = findViewById(R.id.pb_save_cover);
        mSaveProgress.setVisibility(View.GONE);

        mSelectFrameFragment = CoverEditSelectFrameFragment.create();
        mSelectFrameFragment.setOnTimelineScrollListener(time -> {
            mPresenter.setCoverPoint(time);
            EditorEngine.getInstance().seekTimeline(EditorEngine.getInstance().getCurrentTimeline(), time, 0);
        });
        mImportFragment = (CoverEditImportFragment) CoverEditImportFragment.create(REQUEST_ALBUM);
        List<Fragment> fragments = new ArrayList<>(Arrays.asList(mSelectFrameFragment, mImportFragment));
        ViewPager viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(new CommonFragmentAdapter(getSupportFragmentManager(), fragments,
                Arrays.asList(getResources().getStringArray(R.array.cover_edit_tabs))));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The frame strip edits the project's frame, the import page the picture's cover.
                mPresenter.swapTimeline(position == 0 ? 0 : 1);
            }
        });
        SlidingTabLayout tabLayout = findViewById(R.id.tab_layout);
        tabLayout.setViewPager(viewPager);

        findViewById(R.id.iv_back_pressed).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.tv_reset).setOnClickListener(v -> {
            mPresenter.reset();
            notifyTimelineChanged();
        });
        findViewById(R.id.tv_save).setOnClickListener(v -> {
            mSaveProgress.setVisibility(View.VISIBLE);
            mPresenter.saveCover();
        });
        findViewById(R.id.tv_new_caption).setOnClickListener(v ->
                mPresenter.changeCaptionText(null, getString(R.string.cover_caption_default), null, true));
        findViewById(R.id.tv_new_caption_mould).setOnClickListener(v ->
                mPresenter.addCompoundCaption(getString(R.string.cover_caption_default)));
    }

    @Override
    public void requestData() {
    }

    /**
     * The presenter takes the engine and the project's timeline in its onCreate, which the
     * lifecycle calls after the screen's onCreate.
     */
    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mPresenter.prepare();
    }

    /**
     * Asked by the import page: picks the cover picture from the device's pictures.
     */
    public void selectCoverFromAlbum(int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putInt("media.type", 2);
        AppManager.getInstance().jumpActivityForResult(this, MaterialSingleSelectActivity.class, bundle, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_ALBUM || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        MediaData mediaData = data.getParcelableExtra("bundle.data");
        if (mediaData != null) {
            TransformData transformData = new TransformData();
            transformData.setScale(1f);
            // The picture stands whole and unmoved in a rect of the project's frame.
            NvsVideoResolution frame = EditorEngine.getInstance().getCurrentTimeline().getVideoResolution();
            transformData.setRectSize(new float[]{frame.imageWidth, frame.imageHeight});
            mPresenter.createCover(mediaData.getPath(), transformData);
            notifyTimelineChanged();
        }
    }

    @Override
    public void onBackPressed() {
        mPresenter.resetTimeline();
        super.onBackPressed();
    }

    @Override
    public boolean isActive() {
        return !isFinishing() && this.equals(AppManager.getInstance().currentActivity());
    }

    @Override
    public void imageGrabbedArrived(Bitmap bitmap) {
        if (mImportFragment.getView() != null) {
            mImportFragment.setCover(bitmap);
        }
    }

    @Override
    public void saveCoverFinish() {
        mSaveProgress.setVisibility(View.GONE);
        mPresenter.resetTimeline();
        finish();
    }

    @Override
    public void onPrepare(boolean isNewTimeline, long coverPoint) {
        mPresenter.swapTimeline(isNewTimeline ? 1 : 0);
        if (!isNewTimeline && mSelectFrameFragment.getView() != null) {
            mSelectFrameFragment.smoothScrollTo(coverPoint);
        }
    }

    @Override
    public void notifyTimelineChanged() {
        MeicamTimeline timeline = EditorEngine.getInstance().getCurrentTimeline();
        EditorEngine.getInstance().connectTimeline(timeline, mLiveWindow);
        EditorEngine.getInstance().seekTimeline(timeline, mPresenter.getCoverPoint(), 0);
    }

    @Override
    public void onAddStickerCaptionPicFx(ClipInfo<?> clipInfo) {
        EditorEngine.getInstance().seekTimeline(0);
    }
}
