/*
 * Lets the user pick none, mosaic or blur for the current timeline and tune that effect with seek
 * bars. initView builds the adapter, seek bars and listeners, and initData then fills the list and
 * calls updateSelected, which reads the timeline effect stored at index 0 to restore the
 * highlighted item, the visible bars and their progress. Bar changes, item clicks and the confirm
 * click are passed to the BottomEventListener given to getInstance. List positions 0, 1 and 2
 * (none, mosaic, blur) are shared by initData, the click handler and updateSelected, so they must
 * stay in step.
 */
package com.veltatix.video.myvideo.fragment;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veltatix.video.R;
import com.veltatix.video.base.model.BaseFragment;
import com.veltatix.video.base.utils.CommonUtils;
import com.veltatix.video.base.utils.LogUtils;
import com.veltatix.video.base.utils.SizeUtils;
import com.veltatix.video.base.view.decoration.ItemDecoration;
import com.veltatix.video.engine.EditorEngine;
import com.veltatix.video.engine.bean.BaseInfo;
import com.veltatix.video.engine.bean.MeicamTimeline;
import com.veltatix.video.engine.bean.MeicamTimelineVideoFxClip;
import com.veltatix.video.engine.interf.IBaseInfo;
import com.veltatix.video.myvideo.interfaces.BottomEventListener;
import com.veltatix.video.myvideo.view.MYSeekBarTextView;
import com.veltatix.video.third.adpater.BaseQuickAdapter;
import com.veltatix.video.third.adpater.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class WaterEffectFragment extends BaseFragment {


    /**
     * Set only by getInstance; every callback checks it for null before use.
     */
    private BottomEventListener mEventListener;
    private MYSeekBarTextView mSbBlurLevel;
    private MYSeekBarTextView mSbMosaicNum;
    private MYSeekBarTextView mSbMosaicLevel;
    private WaterEffectAdapter mAdapter;
    private LinearLayout mLlBlurContainer;
    private View mIvConfirmView;
    private View mLlMosaicLevelContainer;
    private View mLlMosaicNumContainer;

    /**
     * Hides all three containers; any exception is swallowed, so a call before initView has found
     * the views (fields still null) does nothing instead of throwing.
     */
    private void closeAllSeekBar() {
        try {
            mLlBlurContainer.setVisibility(View.GONE);
            mLlMosaicNumContainer.setVisibility(View.GONE);
            mLlMosaicLevelContainer.setVisibility(View.GONE);
        } catch (Exception e) {
        }
    }

    public static WaterEffectFragment getInstance(BottomEventListener eventListener) {
        WaterEffectFragment waterEffectFragment = new WaterEffectFragment();
        waterEffectFragment.mEventListener = eventListener;
        return waterEffectFragment;
    }

    private void initListener() {
        // Each click resets all three bars to 100 before selecting, so a newly chosen effect
        // starts from full values rather than those of the last one.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mSbBlurLevel.setProgress(100);
                mSbMosaicNum.setProgress(100);
                mSbMosaicLevel.setProgress(100);
                mAdapter.selected(position);
                if(position == 0){
                    closeAllSeekBar();
                    // "None" removes the timeline effect at index 0, the same slot updateSelected
                    // reads back.
                    EditorEngine.getInstance().getCurrentTimeline().removeTimelineFxFromClipList(0);
                }else if(position == 1){
                    switchToMosaicViews();

                }else{
                    switchToBlurViews();
                }

                if (mEventListener != null) {
                    mEventListener.onItemClick(mAdapter.getItem(position),false);
                }
            }
        });

        mSbMosaicLevel.setOnSeekBarChangeListener(new MYSeekBarTextView.OnSeekBarListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (mEventListener != null) {
                    // The third argument tells the listener which bar moved: 5 for mosaic level
                    // here, 4 for mosaic number and 2 for blur level below.
                    mEventListener.onProgressChanged(progress ,fromUser, 5);
                }
            }

            @Override
            public void onStopTrackingTouch(int stop, String s) {
                if (mEventListener != null) {
                    // All three bars report a stop with 0 and ignore the stop value and text
                    // passed in.
                    mEventListener.onStopTrackingTouch(0);
                }
            }
        });
        mSbMosaicNum.setOnSeekBarChangeListener(new MYSeekBarTextView.OnSeekBarListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (mEventListener != null) {
                    mEventListener.onProgressChanged(progress ,fromUser, 4);
                }
            }

            @Override
            public void onStopTrackingTouch(int stop, String s) {
                if (mEventListener != null) {
                    mEventListener.onStopTrackingTouch(0);
                }
            }
        });
        mSbBlurLevel.setOnSeekBarChangeListener(new MYSeekBarTextView.OnSeekBarListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (mEventListener != null) {
                    mEventListener.onProgressChanged(progress ,fromUser, 2);
                }
            }

            @Override
            public void onStopTrackingTouch(int stop, String s) {
                if (mEventListener != null) {
                    mEventListener.onStopTrackingTouch(0);
                }
            }
        });

        mIvConfirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEventListener != null){
                    // Confirm passes true to onDismiss.
                    mEventListener.onDismiss(true);
                }
            }
        });
    }

    /**
     * Toggles only the mosaic-number container; the level and blur containers are left as they
     * are.
     */
    private void showOrHideMosaicViews(boolean isEnable) {
        if(isEnable){
            mLlMosaicNumContainer.setVisibility(View.VISIBLE);
        }else {
            mLlMosaicNumContainer.setVisibility(View.GONE);
        }
    }

    /**
     * The mosaic-level container is INVISIBLE, not GONE, so it keeps its layout space while the
     * blur bar shows.
     */
    private void switchToBlurViews() {
        try {
            mLlBlurContainer.setVisibility(View.VISIBLE);
            mLlMosaicNumContainer.setVisibility(View.GONE);
            mLlMosaicLevelContainer.setVisibility(View.INVISIBLE);
        } catch (Exception e) {
        }
    }

    private void switchToMosaicViews() {
        try {
            mLlMosaicNumContainer.setVisibility(View.VISIBLE);
            mLlMosaicLevelContainer.setVisibility(View.VISIBLE);
            mLlBlurContainer.setVisibility(View.GONE);
        } catch (Exception e) {
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.fragment_water_effect;
    }

    /**
     * List order fixes the positions used elsewhere: 0 = none, 1 = mosaic, 2 = blur; the type
     * values are set in the order 3, 1, 2.
     */
    @Override
    public void initData() {
        List<IBaseInfo> data = new ArrayList<>();
        IBaseInfo no = new BaseInfo();
        no.setType(3);
        no.setName(getString(R.string.top_menu_no));
        no.setCoverId(R.mipmap.ic_water_mark_no);
        data.add(no);

        IBaseInfo mosaic = new BaseInfo();
        mosaic.setType(1);
        mosaic.setName(getString(R.string.effect_mosaic));
        mosaic.setCoverId(R.mipmap.ic_mosaic);
        data.add(mosaic);

        IBaseInfo blur = new BaseInfo();
        blur.setType(2);
        blur.setName(getString(R.string.effect_blur));
        blur.setCoverId(R.mipmap.ic_blur);
        data.add(blur);

        mAdapter.setNewData(data);
        // Called after setNewData so that the bounds check in selected() sees all three items.
        updateSelected();
    }

    @Override
    public void initView(View rootView) {
        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
        mSbMosaicLevel = rootView.findViewById(R.id.sb_mosaic_level);
        mSbMosaicNum = rootView.findViewById(R.id.sb_mosaic_number);
        mSbBlurLevel = rootView.findViewById(R.id.sb_blur_level);
        mLlBlurContainer = rootView.findViewById(R.id.ll_blur);
        mIvConfirmView = rootView.findViewById(R.id.iv_confirm);
        TextView tvContent = rootView.findViewById(R.id.tv_content);
        tvContent.setText(R.string.fragment_menu_water_effect);
        mLlMosaicLevelContainer = rootView.findViewById(R.id.ll_mosaic_level_layout);
        mLlMosaicNumContainer = rootView.findViewById(R.id.ll_mosaic_num_layout);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(mAdapter = new WaterEffectAdapter());
        recyclerView.addItemDecoration(new ItemDecoration(SizeUtils.dp2px(5.0F), SizeUtils.dp2px(12.0F), SizeUtils.dp2px(5.0F), 0));
        initListener();
    }

    @Override
    public void onLazyLoad() {
    }


    /**
     * Highlights "none" and hides the bars; the adapter check allows a call before initView has
     * run.
     */
    public void unSelected() {
        if (mAdapter != null) {
            mAdapter.selected(0);
        }
        closeAllSeekBar();
    }

    public void updateSelected() {
        // Returns until initView has bound the views and adapter, so calls made earlier leave the
        // UI untouched.
        if (mSbBlurLevel == null || mAdapter == null) {
            return;
        }
        MeicamTimeline timeline = EditorEngine.getInstance().getCurrentTimeline();
        if(timeline == null){
            LogUtils.e("timeline is null");
            return;
        }
        MeicamTimelineVideoFxClip timelineFxFromClipList = timeline.getTimelineFxFromClipList(0);
        if(timelineFxFromClipList != null){
            // The effect is matched by its description text; if it matches neither "Gaussian Blur"
            // nor "Mosaic", the highlight and bars stay as they were.
            if(timelineFxFromClipList.getDesc().equals("Gaussian Blur")){
                switchToBlurViews();
                float radius = timelineFxFromClipList.getFloatVal("Radius", 0.1F);
                // Progress is radius / 0.64, truncated: a radius of 32 gives 50 and 64 gives 100;
                // the 0.1 default gives 0.
                mSbBlurLevel.setProgress((int)(radius / 0.64F));
                mSbMosaicNum.setProgress(100);
                mSbMosaicLevel.setProgress(100);
                mAdapter.selected(2);
            }else if (timelineFxFromClipList.getDesc().equals("Mosaic")){
                switchToMosaicViews();
                float unitSize = timelineFxFromClipList.getFloatVal("Unit Size", 0.1F);
                // Progress is unit size × 1000: 0.05 gives 50, and the 0.1 default gives 100.
                mSbMosaicNum.setProgress((int)(unitSize * 1000));
                mSbBlurLevel.setProgress(100);
                // Intensity is scaled to percent, so 0.8 shows as 80.
                mSbMosaicLevel.setProgress((int) (timelineFxFromClipList.getIntensity() * 100));
                mAdapter.selected(1);
            }
        }else {
            // With no effect at index 0, "none" is highlighted, every bar is set back to 100 and
            // all bar containers are hidden.
            mAdapter.selected(0);
            mSbBlurLevel.setProgress(100);
            mSbMosaicNum.setProgress(100);
            mSbMosaicLevel.setProgress(100);
            closeAllSeekBar();
        }
    }

    /**
     * Draws each option's cover and name, and marks the one at mSelectedPosition by giving its
     * mask view a background.
     */
    public static class WaterEffectAdapter extends BaseQuickAdapter<IBaseInfo, BaseViewHolder> {
        /**
         * -1 means no item is highlighted.
         */
        private int mSelectedPosition = -1;

        private WaterEffectAdapter() {
            super(R.layout.water_mark_effect_item);
        }

        @Override
        public void convert(@NonNull BaseViewHolder helper, IBaseInfo item) {
            helper.setImageResource(R.id.iv_cover, item.getCoverId());
            helper.setText(R.id.tv_name, item.getName());
            View maskView = helper.getView(R.id.v_mask);
            // Compares the holder's current adapter position, so the mark follows whichever row is
            // now showing the selected index.
            if (helper.getAdapterPosition() == mSelectedPosition) {
                // The selected row's mask gets a rounded drawable from CommonUtils, built from the
                // brand dark colour, white and sizes in dp converted to pixels.
                maskView.setBackground(CommonUtils.getRadiusDrawable(SizeUtils.dp2px(2.0F), mContext.getResources().getColor(R.color.brand_color_dark), SizeUtils.dp2px(4.0F), Color.WHITE));
            } else {
                // Resource id 0 clears the background, removing the mark from rows that are no
                // longer selected.
                maskView.setBackgroundResource(0);
            }
        }

        /**
         * Redraws the old row (when one was set) and the new row, so only one is marked; the new
         * row is refreshed only when its index lies inside the data, and -1 just clears the mark.
         */
        public void selected(int position) {
            if (mSelectedPosition >= 0) {
                notifyItemChanged(mSelectedPosition);
            }
            mSelectedPosition = position;
            if (position >= 0 && position < getData().size()) {
                notifyItemChanged(position);
            }
        }

    }
}
