/*
 * Runs a media-picking screen that fills template clips: the intent supplies either a clip list or
 * a single clip, and three MediaFragment tabs, limited to the first clip's duration, report picks
 * through mMediaListener. Each pick or preview targets the adapter's item 0, and the clip is
 * checked against the media's duration. Selection state is kept twice: in the selected-clip
 * adapter, and in each clip's int[4] tag, which holds the positions returned by the three
 * fragments plus the media type. The tag is used later to clear the same fragments' marks. Next is
 * enabled only once the adapter reports no empty slot. In TYPE_ONE_FINISH mode it returns the
 * first clip or opens the page named by next.action, whose result (code 106) ends this screen.
 */
package com.veltatix.video.myvideo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.veltatix.video.R;
import com.veltatix.video.base.adapter.CommonFragmentAdapter;
import com.veltatix.video.base.bean.MediaData;
import com.veltatix.video.base.bean.MediaTag;
import com.veltatix.video.base.manager.AppManager;
import com.veltatix.video.base.manager.LinearLayoutManagerWrapper;
import com.veltatix.video.base.model.BaseActivity;
import com.veltatix.video.base.utils.LogUtils;
import com.veltatix.video.base.utils.ToastUtils;
import com.veltatix.video.base.utils.Utils;
import com.veltatix.video.base.view.decoration.ItemDecoration;
import com.veltatix.video.myvideo.adapter.MediaSelectedFillAdapter;
import com.veltatix.video.myvideo.bean.MeidaClip;
import com.veltatix.video.myvideo.fragment.MediaFragment;
import com.veltatix.video.third.adpater.BaseQuickAdapter;
import com.veltatix.video.third.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 该页面支持一个片段的填充，也支持模板一次性已经选定所有可提供的片段
 */
public class MaterialSelectFillActivity extends BaseActivity {
    public static final int TYPE_DEFAULT = 0; // 跳转过来后按照默认的填充流程进行
    public static final int TYPE_ONE_FINISH = 1; // 一个单独的片段填充。(需要配置action进行跳转)
    private ImageView mIvBack;
    private TextView mTvNext;
    private RecyclerView mRvMediaList;

    /**
     * Fragment order matters: dealMediaSelect and dealMediaUnSelect address tabs by index 0, 1 and
     * 2, matching slots 0 to 2 of a clip's int[] tag.
     */
    private final List<Fragment> mFragmentList = new ArrayList<>(3);
    private List<String> mTabTitleList = new ArrayList<>(3);
    private MediaSelectedFillAdapter mSelectedAdapter;
    /**
     * Stays null when the intent has no extras or the type is neither TYPE_DEFAULT nor
     * TYPE_ONE_FINISH; initView and the duration limit both handle that case.
     */
    private List<MeidaClip> mClipList = null;
    private int mType; // 跳转的方式
    private String mNextPageAction; // 下一个页面


    @Override
    public int bindLayout() {
        return R.layout.activity_fill_material;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                mType = bundle.getInt("selected.type", TYPE_DEFAULT);
                mNextPageAction = bundle.getString("next.action", "");
                if (mType == TYPE_DEFAULT) { // 默认情况下需要拿到所有需要填充的片段
                    // The list is read from the intent directly rather than from the bundle, under
                    // the key "bundle.clip.list".
                    mClipList = intent.getParcelableArrayListExtra("bundle.clip.list");
                } else if (mType == TYPE_ONE_FINISH) { // 单独填充一个片段
                    MeidaClip clip = bundle.getParcelable("bundle.clip");
                    mClipList = new ArrayList<>(1);
                    mClipList.add(clip);
                }
            }
        }

        mTabTitleList.clear();
        // The list is replaced by a fixed-size list built from the string array resource; its
        // titles pair with the fragments by index.
        mTabTitleList = Arrays.asList(getResources().getStringArray(R.array.select_media));
        mFragmentList.clear();
        // 以第一个片段的时长为参考
        long maxDuration = mClipList == null || mClipList.isEmpty() ? 0 : mClipList.get(0).getDuration();
        mFragmentList.clear();
        // The first argument selects the tab's content and equals the tab's index in
        // mFragmentList.
        mFragmentList.add(MediaFragment.create(0, maxDuration, mMediaListener));
        mFragmentList.add(MediaFragment.create(1, maxDuration, mMediaListener));
        mFragmentList.add(MediaFragment.create(2, maxDuration, mMediaListener));
        mSelectedAdapter = new MediaSelectedFillAdapter();
    }


    @Override
    public void initView() {
        mIvBack = findViewById(R.id.iv_back);
        SlidingTabLayout tabLayout = findViewById(R.id.tl_select_media);
        ViewPager viewPager = findViewById(R.id.vp_select_media);
        TextView selectedCountText = findViewById(R.id.tv_selected_num);
        mTvNext = findViewById(R.id.tv_next);
        mRvMediaList = findViewById(R.id.rv_selected_list);

        // A limit of 3 keeps every page's fragment view retained when it is off screen.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(new CommonFragmentAdapter(getSupportFragmentManager(), mFragmentList));
        tabLayout.setViewPager(viewPager, mTabTitleList);
        // 默认的进入方式，每次选取一段来填充
        if (mType == TYPE_DEFAULT || mType == TYPE_ONE_FINISH) {
            mRvMediaList.setLayoutManager(new LinearLayoutManagerWrapper(this,
                    LinearLayoutManager.HORIZONTAL, false));
            mRvMediaList.addItemDecoration(new ItemDecoration(10, 10));
            mRvMediaList.setAdapter(mSelectedAdapter);
            // Next starts disabled, and dealNextDisplay uses isEnabled as its record of the
            // current state.
            mTvNext.setEnabled(false);

            // Returning here also skips initListener, so the back and Next buttons get no click
            // handlers.
            if (mClipList == null) {
                LogUtils.e("mClipList == null");
                return;
            }
            if (mClipList.size() == 0) {
                return;
            }
            mSelectedAdapter.setNewData(mClipList);
            selectedCountText.setText(String.format(getString(R.string.selected_material_num_hint), mClipList.size()));
        }
        initListener();
    }


    @Override
    public void requestData() {

    }

    private void initListener() {
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        mTvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the adapter's current clips, not mClipList, so filled media reach
                // dealFinishResult.
                List<MeidaClip> clipList = mSelectedAdapter.getData();
                goNext(clipList);
            }
        });

        mSelectedAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Clicks on child views that are not visible are ignored.
                if (view.getVisibility() != View.VISIBLE) {
                    return;
                }
                MeidaClip removeMediaClip = mSelectedAdapter.getItem(position);
                if (removeMediaClip == null) {
                    return;
                }
                String removePath = removeMediaClip.getFilePath();
                // The copy is taken before deleteClip so the removed clip's path and tag remain
                // available for clearing fragment marks. The copy shares the tag array.
                MeidaClip copyClip = removeMediaClip.copy();
                copyClip.setTag(removeMediaClip.getTag());
                mSelectedAdapter.deleteClip(position); // 删除
                // Fragment marks are cleared only when isDifferentMedia reports true for the
                // removed path.
                if (mSelectedAdapter.isDifferentMedia(removePath)) {
                    dealMediaUnSelect(copyClip);
                }
                // A non-negative position means an empty slot now exists, so Next is disabled and
                // the list scrolls to that slot.
                if (mSelectedAdapter.getSelectedPosition() >= 0) {
                    mRvMediaList.scrollToPosition(mSelectedAdapter.getSelectedPosition());
                    dealNextDisplay(false);
                }
            }
        });
    }

    /**
     * 媒体选择监听，选取或预览时以第一个片段为填充目标
     */
    private final MediaFragment.MediaChangeListener mMediaListener = new MediaFragment.MediaChangeListener
            () {
        @Override
        public boolean onMediaChange(MediaData mediaData) {
            // 按照通用规则，需要放在第一个位置
            MeidaClip stillUnSelected = null;
            // A null item 0, for example when the adapter is empty, rejects the pick.
            stillUnSelected = mSelectedAdapter.getItem(0);
            if (stillUnSelected == null) {
                return false;
            }
            // 选取的时候需要判断视频是否是达到要求时长
            if (mediaData.getType() == MediaData.TYPE_VIDEO && stillUnSelected.getDuration() > mediaData.getDuration() * 1000L) {
                ToastUtils.make()
                        .setBgResource(R.drawable.bg_toast_selected_material)
                        .setGravity(Gravity.CENTER, 0, 0)
                        .setDurationIsLong(false)
                        .show(R.string.error_video_duration_short);
                return false;
            }
            // The clip's file path is compared with the media's thumb path. A match means this
            // media already fills the slot, so a second tap clears it.
            if (TextUtils.equals(stillUnSelected.getFilePath(), mediaData.getThumbPath())) { //取消选择
                setMediaUnSelected(stillUnSelected);
            } else {
                setMediaSelected(stillUnSelected, mediaData);
            }
            return true;
        }

        @Override
        public void onMediaPreView(MediaData mediaData) {
            // Rapid repeat taps are dropped before anything else runs.
            if (Utils.isFastClick()) {
                return;
            }
            if (mediaData == null) {
                LogUtils.e("mediaData is null !");
                return;
            }
            MeidaClip attachClip = mSelectedAdapter.getItem(0);
            if (attachClip == null) {
                return;
            }
            // This is the same duration rule as onMediaChange, so media that could not be selected
            // cannot be previewed either.
            if (mediaData.getType() == MediaData.TYPE_VIDEO && attachClip.getDuration() > mediaData.getDuration() * 1000L) {
                ToastUtils.make()
                        .setBgResource(R.drawable.bg_toast_selected_material)
                        .setGravity(Gravity.CENTER, 0, 0)
                        .setDurationIsLong(false)
                        .show(R.string.error_video_duration_short);
                return;
            }

            Bundle bundle = new Bundle();
            mediaData.setPosition(1);
            // The max number is 1 when the media is already selected and 0 otherwise.
            if (mediaData.isState()) {
                bundle.putInt("media.maxNum", 1);
            } else {
                bundle.putInt("media.maxNum", 0);
            }
            bundle.putParcelable("media.data", mediaData);
            bundle.putParcelable("media.tag", (MediaTag) mediaData.getTag());
            // Request code 11 is not handled here. Its result reaches the fragments through the
            // loop in onActivityResult.
            AppManager.getInstance().jumpActivityForResult(MaterialSelectFillActivity.this, MaterialPreviewActivity.class, bundle,
                    11);
        }
    };

    private void goNext(List<MeidaClip> clipList) {
        // In TYPE_DEFAULT mode, Next does nothing here.
        if (mType == TYPE_ONE_FINISH) {
            dealFinishResult(clipList.get(0));
        }
    }

    /**
     * Fills clip currFillClip with mediaData. The media type is set first, and the old clip's
     * state is snapshotted before dealMediaSelect overwrites its tag. Marks of the previous media
     * are then cleared if needed, and the Next button and scroll position are refreshed.
     */
    public void setMediaSelected(MeidaClip currFillClip, MediaData mediaData) {
        currFillClip.setMediaType(mediaData.getType());
        // 原片段的媒体不再使用时取消其选中状态
        MeidaClip copyClip = currFillClip.copy();
        Object oldTag = currFillClip.getTag();
        // The int[] tag is cloned because dealMediaSelect writes into currFillClip's array.
        // Without the clone, the copy would lose the old media type in slot 3 before
        // dealMediaUnSelect reads it.
        copyClip.setTag(oldTag instanceof int[] ? ((int[]) oldTag).clone() : oldTag);
        String removePath = copyClip.getFilePath();
        // 将当前片段的选择状态改变
        dealMediaSelect(currFillClip, mediaData);
        mSelectedAdapter.setSelected(mediaData, 0);
        // An empty old path means the slot was empty, so no old marks need clearing.
        if (!TextUtils.isEmpty(removePath) && mSelectedAdapter.isDifferentMedia(removePath)) {
            dealMediaUnSelect(copyClip);
        }
        updateMediaSelectState();
    }

    /**
     * Marks the media in the fragments that list its type and stores the returned positions in the
     * clip's int[] tag. For example, with a type of 2 on a fresh clip, slots 2 and 0 get
     * positions, slot 1 stays -1, and slot 3 becomes 2.
     */
    private void dealMediaSelect(MeidaClip mediaClip, MediaData mediaData) {
        MediaTag mediaTag = (MediaTag) mediaData.getTag();
        // Without a MediaTag the clip's tag is left untouched, so no fragment is marked.
        if (mediaTag == null) {
            LogUtils.e("Tag is null!, You must fix it");
            return;
        }
        int selectedMediaType = mediaTag.getType();
        // 将对应类型的选项选中
        if (mediaClip.getTag() == null) {
            // Slots 0 to 2 start at -1. Slot 3 holds the media type, which is set at the end.
            mediaClip.setTag(new int[]{-1, -1, -1, -1});
        }

        int[] currPostionArray = (int[]) mediaClip.getTag();
        if (selectedMediaType == 0) {
            currPostionArray[0] = ((MediaFragment) mFragmentList.get(0))
                    .dealSelected(mediaData.getThumbPath());
            currPostionArray[1] = ((MediaFragment) mFragmentList.get(1))
                    .dealSelected(mediaData.getThumbPath());
            currPostionArray[2] = ((MediaFragment) mFragmentList.get(2))
                    .dealSelected(mediaData.getThumbPath());
        } else if (2 == selectedMediaType) {
            currPostionArray[2] = ((MediaFragment) mFragmentList.get(2))
                    .dealSelected(mediaData.getThumbPath());
            currPostionArray[0] = ((MediaFragment) mFragmentList.get(0))
                    .dealSelected(mediaData.getThumbPath());
        } else { // 如果是视频类型，两块选项都需要操作
            currPostionArray[1] = ((MediaFragment) mFragmentList.get(1))
                    .dealSelected(mediaData.getThumbPath());
            currPostionArray[0] = ((MediaFragment) mFragmentList.get(0))
                    .dealSelected(mediaData.getThumbPath());
        }

        currPostionArray[3] = selectedMediaType;
    }

    /**
     * Empties slot 0 of the adapter. Because the copy shares the clip's tag array,
     * dealMediaUnSelect resets that same array.
     */
    public void setMediaUnSelected(MeidaClip removeMediaClip) {
        MeidaClip copyClip = removeMediaClip.copy();
        copyClip.setTag(removeMediaClip.getTag());
        String removePath = copyClip.getFilePath();
        mSelectedAdapter.deleteClip(0);
        if (!TextUtils.isEmpty(removePath) && mSelectedAdapter.isDifferentMedia(removePath)) {
            dealMediaUnSelect(copyClip);
        }
        // 处理状态
        updateMediaSelectState();
    }

    private void dealMediaUnSelect(MeidaClip mediaClip) {
        // 取消对应类型选项的选中状态
        if (mediaClip.getTag() == null) {
            return;
        }
        String filePath = mediaClip.getFilePath();
        if (TextUtils.isEmpty(filePath)) {
            return;
        }

        int[] currPostionArray = (int[]) mediaClip.getTag();
        // Positions are reset but slot 3 is kept, since it decides which fragments to notify
        // below.
        currPostionArray[0] = -1;
        currPostionArray[2] = -1;
        currPostionArray[1] = -1;
        int selectedMediaType = currPostionArray[3];

        // The branches mirror dealMediaSelect: type 0 clears all three tabs, type 2 clears tabs 0
        // and 2, and any other type clears tabs 0 and 1.
        if (selectedMediaType == 0) {
            ((MediaFragment) mFragmentList.get(0)).dealUnSelected(filePath);
            ((MediaFragment) mFragmentList.get(1)).dealUnSelected(filePath);
            ((MediaFragment) mFragmentList.get(2)).dealUnSelected(filePath);
        } else if (2 == selectedMediaType) {
            ((MediaFragment) mFragmentList.get(0)).dealUnSelected(filePath);
            ((MediaFragment) mFragmentList.get(2)).dealUnSelected(filePath);
        } else { // 如果是视频类型，两块选项都需要操作
            ((MediaFragment) mFragmentList.get(0)).dealUnSelected(filePath);
            ((MediaFragment) mFragmentList.get(1)).dealUnSelected(filePath);
        }
    }

    /**
     * 更新媒体选择过程中的状态，对按钮的显示进行控制
     */
    private void updateMediaSelectState() {
        // -1 means no empty slot remains, so every clip is filled and Next is enabled; a slot
        // emptied again disables it.
        if (mSelectedAdapter.getSelectedPosition() == -1) {
            dealNextDisplay(true);
            // 全部填充后滚动到最后一个
            mRvMediaList.scrollToPosition(mSelectedAdapter.getData().size() - 1);
        } else {
            dealNextDisplay(false);
            mRvMediaList.scrollToPosition(mSelectedAdapter.getSelectedPosition());
        }
    }

    private void dealNextDisplay(boolean isShow) {
        // When the button is already in the requested state, its colors are not reapplied.
        if (mTvNext.isEnabled() == isShow) { // 控制已经满足不需要再处理
            return;
        }
        if (isShow) {
            mTvNext.setBackgroundResource(R.drawable.bg_rectangle_round_red365e);
            mTvNext.setTextColor(getResources().getColor(R.color.white));
        } else {
            mTvNext.setBackgroundResource(R.drawable.bg_rectangle_round_gray4b4b4b);
            mTvNext.setTextColor(getResources().getColor(R.color.color_ffa4a4a4));
        }
        mTvNext.setEnabled(isShow);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 106 is the request started by dealFinishResult. The result returned upward is
        // always the first clip of mClipList, added to the callee's data.
        if (requestCode == 106 && data != null) {
            data.putExtra("bundle.data", mClipList.get(0));
            setResult(Activity.RESULT_OK, data);
            finish();
        }
        // 将回调结果传递给Fragment
        for (Fragment fragment : mFragmentList) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void dealFinishResult(MeidaClip mediaClip) {
        if (mediaClip == null) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("bundle.data", mediaClip);
        // Media of type 2 returns immediately. Other media needs a next.action, and with an empty
        // action nothing happens.
        if (mediaClip.getMediaType() == 2) {
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else if (!TextUtils.isEmpty(mNextPageAction)) { // 跳转到指定的下一个页面
            Bundle bundle = new Bundle();
            bundle.putString("videoPath", mediaClip.getFilePath());
            bundle.putLong("videoLimit", mediaClip.getDuration());
            intent.setAction(mNextPageAction);
            // Limiting the intent to this app's package keeps the action from resolving to another
            // app.
            intent.setPackage(getPackageName());
            intent.putExtras(bundle);
            startActivityForResult(intent, 106, bundle);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every tab receives the permission result, whichever fragment asked.
        for (int i = 0; i < mFragmentList.size(); i++) {
            mFragmentList.get(i).onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
