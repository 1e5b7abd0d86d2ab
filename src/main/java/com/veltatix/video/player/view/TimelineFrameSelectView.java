/*
 * Wraps a thumbnail strip inflated from a layout, padding both of its ends by half the screen
 * width. setTrackData builds one thumbnail descriptor per clip of a video track and hands the list
 * to the strip. Scroll changes from the strip are relayed to an optional listener, and scroll
 * offsets and times are converted through the strip's pixels-per-microsecond scale with
 * round-to-nearest.
 */
package com.veltatix.video.player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.veltatix.video.R;
import com.veltatix.video.base.utils.LogUtils;
import com.veltatix.video.base.utils.ScreenUtils;
import com.veltatix.video.engine.bean.MeicamVideoClip;
import com.veltatix.video.engine.bean.MeicamVideoTrack;
import com.veltatix.video.engine.view.MultiThumbnailSequenceView;

import java.util.ArrayList;

public class TimelineFrameSelectView extends RelativeLayout {
    private MultiThumbnailSequenceView mNvsMultiThumbnailSequenceView;
    /**
     * Fraction of the screen width used as start and end padding; a 1080px screen gives 540px.
     */
    private static final float COVER_MARGIN = 0.5f;
    private int mCoverMargin;
    private OnScrollListener mOnScrollListener;

    public TimelineFrameSelectView(Context context) {
        super(context);
        init(context);
    }

    public TimelineFrameSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TimelineFrameSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mCoverMargin = (int) (ScreenUtils.getScreenWidth() * COVER_MARGIN);
        View view = LayoutInflater.from(context).inflate(R.layout.timeline_frame_select_view, this);
        mNvsMultiThumbnailSequenceView = (MultiThumbnailSequenceView) view.findViewById(R.id.tailor_view_sequence);

        mNvsMultiThumbnailSequenceView.setStartPadding(mCoverMargin);
        mNvsMultiThumbnailSequenceView.setEndPadding(mCoverMargin);
        // Relays strip scrolls to mOnScrollListener, which may be set later or stay null.
        mNvsMultiThumbnailSequenceView.setOnScrollChangeListenser(new MultiThumbnailSequenceView.OnScrollChangeListener() {
            @Override
            public void onScrollChanged(MultiThumbnailSequenceView multiThumbnailSequenceView, int currentScrollX, int firstImagePosition) {
                if (mOnScrollListener != null) {
                    mOnScrollListener.onScrollChanged(currentScrollX, firstImagePosition);
                }
            }
        });
    }

    /**
     * Rounds to the nearest pixel: 1,500,000us at 0.0001 px/us gives 150.
     */
    public static int durationToLength(long us, double pixelPerMicrosecond) {
        return (int) (Math.floor(us * pixelPerMicrosecond + 0.5));
    }

    /**
     * Returns 0 when the strip is absent, so callers receive a zero scale.
     */
    private double getPixelPerMicrosecond() {
        double metaDataPixelPerMicrosecond;
        if (null == mNvsMultiThumbnailSequenceView) {
            LogUtils.e("getPixelPerMicrosecond: mNvsMultiThumbnailSequenceView is null!");
            return 0;
        }
        metaDataPixelPerMicrosecond = mNvsMultiThumbnailSequenceView.getPixelPerMicrosecond();
        return metaDataPixelPerMicrosecond;
    }

    public interface OnScrollListener {
        void onScrollChanged(int currentScrollX, int firstImagePosition);
    }

    /**
     * 长度转为微秒
     *
     * @param length               传入的长度，可以进行缩放方面的换算
     * @param pixelPerMicrosecond
     * @return
     */
    private long lengthToDuration(int length, double pixelPerMicrosecond) {
        // Inverse of durationToLength: 150px at 0.0001 px/us gives 1,500,000us.
        return (long) Math.floor(length / pixelPerMicrosecond + 0.5);
    }

    private void refreshVideoView(MeicamVideoTrack meicamVideoTrack) {
        // A null or empty track is logged and the strip keeps its previous thumbnails.
        if (meicamVideoTrack == null || meicamVideoTrack.getClipCount() == 0) {
            LogUtils.e("refreshVideoView is null!");
            return;
        }
        mNvsMultiThumbnailSequenceView.setThumbnailImageFillMode(1);
        if (null != mNvsMultiThumbnailSequenceView) {
            ArrayList<MultiThumbnailSequenceView.ThumbnailSequenceDesc> arrayList = new ArrayList<>();
            // Descriptors follow clip order and copy each clip's file, trim range and timeline in
            // and out points; keyframe-only decoding and the still-image hint are off.
            for (int i = 0; i < meicamVideoTrack.getClipCount(); i++) {
                MeicamVideoClip meicamVideoClip = meicamVideoTrack.getVideoClip(i);
                MultiThumbnailSequenceView.ThumbnailSequenceDesc desc = new MultiThumbnailSequenceView.ThumbnailSequenceDesc();
                desc.mediaFilePath = meicamVideoClip.getFilePath();
                desc.trimIn = meicamVideoClip.getTrimIn();
                desc.trimOut = meicamVideoClip.getTrimOut();
                desc.inPoint = meicamVideoClip.getInPoint();
                desc.stillImageHint = false;
                desc.onlyDecodeKeyFrame = false;
                desc.outPoint = meicamVideoClip.getOutPoint();
                arrayList.add(desc);
            }
            // Replaces the strip's whole thumbnail sequence with the new list.
            mNvsMultiThumbnailSequenceView.setThumbnailSequenceDescArray(arrayList);
        }
    }

    /**
     * 获取滑动到当前位置时，对应的时间坐标
     * @param scrollX
     * @return
     */
    public long getScrollTimeInTimeline(int scrollX) {
        // Time under a given scroll offset at the strip's current scale.
        return lengthToDuration(scrollX, getPixelPerMicrosecond());
    }

    /**
     * 设置滚动监听
     * @param listener
     */
    public void setOnScrollListener(OnScrollListener listener){
        mOnScrollListener = listener;
    }

    public void setTrackData(MeicamVideoTrack videoTrack) {
        refreshVideoView(videoTrack);
    }

    /**
     * 滑动到指定位置
     * @param us
     */
    public void smoothScrollTo(long us){
        // Converts the target time to a pixel offset at the current scale and scrolls horizontally
        // only.
        mNvsMultiThumbnailSequenceView.smoothScrollTo(durationToLength(us, mNvsMultiThumbnailSequenceView.getPixelPerMicrosecond()), 0);
    }
}
