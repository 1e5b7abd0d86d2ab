/*
 * Shows a frame-selection strip over the current editor timeline so the user can pick a cover
 * frame. Scrolling in the strip is turned into a position in timeline time and passed to an
 * optional listener. smoothScrollTo moves the strip the other way, from a timeline time chosen
 * elsewhere.
 */
package com.veltatix.video.myvideo.fragment;

import android.view.View;

import com.veltatix.video.R;
import com.veltatix.video.base.model.BaseFragment;
import com.veltatix.video.engine.EditorEngine;
import com.veltatix.video.engine.bean.MeicamTimeline;
import com.veltatix.video.player.view.TimelineFrameSelectView;

/**
 * @Desc 手动截取封面
 */
public class CoverEditSelectFrameFragment extends BaseFragment {

    private TimelineFrameSelectView mTimelineView;
    private OnTimelineScrollListener mOnTimelineScrollListener;
    /**
     * Read once, when the fragment is constructed, so a current timeline must already be set in
     * EditorEngine before create is called.
     */
    private MeicamTimeline mTimeline = EditorEngine.getInstance().getCurrentTimeline();

    public static CoverEditSelectFrameFragment create() {
        return new CoverEditSelectFrameFragment();
    }

    @Override
    public int bindLayout() {
        return R.layout.fragment_cover_edit_select_frame;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView(View view) {
        mTimelineView = view.findViewById(R.id.frame_select_view);
        // Only the first video track, index 0, feeds the strip.
        mTimelineView.setTrackData(mTimeline.getVideoTrack(0));
        mTimelineView.setOnScrollListener((start, end) -> {
            if (mOnTimelineScrollListener != null){
                // Only the start of the scrolled range is forwarded, after conversion by the view
                // into timeline time; the end is ignored.
                mOnTimelineScrollListener.onScrollChanged(mTimelineView.getScrollTimeInTimeline(start));
            }
        });
    }

    public void setOnTimelineScrollListener(OnTimelineScrollListener onTimelineScrollListener) {
        mOnTimelineScrollListener = onTimelineScrollListener;
    }

    /**
     * Relies on initView having bound mTimelineView.
     */
    public void smoothScrollTo(long scrollTimeInTimeline){
        mTimelineView.smoothScrollTo(scrollTimeInTimeline);
    }

    @Override
    public void onLazyLoad() {

    }

    public interface OnTimelineScrollListener{
        void onScrollChanged(long scrollTimeInTimeline);
    }
}
