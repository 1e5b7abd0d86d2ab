package com.veltatix.video.myvideo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.veltatix.video.R;
import com.veltatix.video.base.adapter.CommonFragmentAdapter;
import com.veltatix.video.base.bean.MediaData;
import com.veltatix.video.base.bean.MediaTag;
import com.veltatix.video.base.manager.AppManager;
import com.veltatix.video.base.model.BaseActivity;
import com.veltatix.video.myvideo.fragment.MediaFragment;
import com.veltatix.video.third.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Picks the media of a new project: three tabs (all, videos, pictures) of the device's media; a
 * tap on a media's number adds it to the project in the order of the taps, or takes it out again,
 * in all three tabs at once; a tap on its picture previews it (MaterialPreviewActivity), where it
 * can be picked or let go too. "Start editing" opens DraftEditActivity with the picked media
 * ("bundle.data") and the "from_page" this screen was opened with.
 */
public class MaterialSelectActivity extends BaseActivity {
    private static final int REQUEST_PREVIEW = 11;
    private final List<Fragment> mFragmentList = new ArrayList<>(3);
    private final ArrayList<MediaData> mSelectedList = new ArrayList<>();
    private TextView mTvStartEdit;
    private int mFromPage;

    @Override
    public int bindLayout() {
        return R.layout.activity_material_select;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        mFromPage = intent == null ? 0 : intent.getIntExtra("from_page", 0);
        mFragmentList.clear();
        mFragmentList.add(MediaFragment.create(0, -1L, mMediaListener));
        mFragmentList.add(MediaFragment.create(1, -1L, mMediaListener));
        mFragmentList.add(MediaFragment.create(2, -1L, mMediaListener));
    }

    @Override
    public void initView() {
        SlidingTabLayout tabLayout = findViewById(R.id.tl_select_media);
        ViewPager viewPager = findViewById(R.id.vp_select_media);
        mTvStartEdit = findViewById(R.id.tv_start_edit);
        // All three tabs stay attached, so a pick marks the media in the tabs off screen too.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(new CommonFragmentAdapter(getSupportFragmentManager(), mFragmentList));
        tabLayout.setViewPager(viewPager, Arrays.asList(getResources().getStringArray(R.array.select_media)));
        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());
        mTvStartEdit.setText(R.string.material_select_start_edit);
        mTvStartEdit.setVisibility(View.GONE);
        mTvStartEdit.setOnClickListener(v -> startEdit());
    }

    private final MediaFragment.MediaChangeListener mMediaListener = new MediaFragment.MediaChangeListener() {
        @Override
        public boolean onMediaChange(MediaData mediaData) {
            String path = mediaData.getThumbPath();
            MediaData picked = find(path);
            if (picked != null) {
                mSelectedList.remove(picked);
                for (Fragment fragment : mFragmentList) {
                    ((MediaFragment) fragment).dealUnSelected(path);
                }
            } else {
                mSelectedList.add(mediaData.copy());
                for (Fragment fragment : mFragmentList) {
                    ((MediaFragment) fragment).dealSelected(path);
                }
            }
            List<String> orderedPaths = new ArrayList<>();
            for (MediaData data : mSelectedList) {
                orderedPaths.add(data.getThumbPath());
            }
            for (Fragment fragment : mFragmentList) {
                ((MediaFragment) fragment).updateSelectedPositions(orderedPaths);
            }
            mTvStartEdit.setVisibility(mSelectedList.isEmpty() ? View.GONE : View.VISIBLE);
            return true;
        }

        @Override
        public void onMediaPreView(MediaData mediaData) {
            Bundle bundle = new Bundle();
            bundle.putInt("media.maxNum", find(mediaData.getThumbPath()) != null ? 1 : 0);
            bundle.putParcelable("media.data", mediaData);
            bundle.putParcelable("media.tag", (MediaTag) mediaData.getTag());
            AppManager.getInstance().jumpActivityForResult(MaterialSelectActivity.this, MaterialPreviewActivity.class,
                    bundle, REQUEST_PREVIEW);
        }
    };

    /**
     * A preview's answer goes to the tabs: the one the media came from takes it as a pick.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (Fragment fragment : mFragmentList) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    private MediaData find(String thumbPath) {
        for (MediaData data : mSelectedList) {
            if (data.getThumbPath() != null && data.getThumbPath().equals(thumbPath)) {
                return data;
            }
        }
        return null;
    }

    private void startEdit() {
        if (mSelectedList.isEmpty()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("from_page", mFromPage);
        bundle.putParcelableArrayList("bundle.data", mSelectedList);
        AppManager.getInstance().jumpActivity(this, DraftEditActivity.class, bundle);
        finish();
    }
}
