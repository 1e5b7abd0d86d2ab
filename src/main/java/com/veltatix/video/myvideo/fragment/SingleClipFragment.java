/*
 * Shows a MeicamTimeline in an NvsLiveWindow through the shared NvsStreamingContext, and passes
 * engine playback events on to an optional PlayEventListener. The host sets the timeline and the
 * onFragmentEvent listener before initData runs. initData gets the streaming context, lets the
 * listener run onInitData, and then connects the timeline to the window. The engine observer is
 * registered in onCreate. In onDestroy, playback is stopped first and the observer is then
 * unregistered.
 */
package com.veltatix.video.myvideo.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.meicam.sdk.NvsLiveWindow;
import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsTimeline;
import com.veltatix.video.R;
import com.veltatix.video.base.manager.AppManager;
import com.veltatix.video.base.model.BaseFragment;
import com.veltatix.video.base.utils.LogUtils;
import com.veltatix.video.base.utils.ScreenUtils;
import com.veltatix.video.engine.EditorEngine;
import com.veltatix.video.engine.EngineCallbackManager;
import com.veltatix.video.engine.bean.MeicamTimeline;
import com.veltatix.video.engine.observer.EngineCallbackObserver;

public class SingleClipFragment extends BaseFragment {

    private NvsLiveWindow mLiveWindow;
    private MeicamTimeline mTimeline;
    private NvsStreamingContext mStreamingContext;

    private PlayEventListener mPlayEventListener;
    private EngineCallbackObserver mCallbackObserver;
    private onFragmentEvent mFragmentEvent;

    @Override
    public int bindLayout() {
        return R.layout.fragment_single_clip;
    }

    /**
     * Connect the timeline to the window.
     */
    public void connectTimelineWithLiveWindow() {
        // The connection needs all three references. If any one is null, the step is skipped with
        // no message, so a timeline set after initData stays unconnected until this method is
        // called again.
        if (mStreamingContext != null && mTimeline != null && mLiveWindow != null) {
            mTimeline.connectToLiveWindow(mStreamingContext, mLiveWindow);
        }
    }

    @Override
    public void initData() {
        mStreamingContext = NvsStreamingContext.getInstance();
        // onInitData runs before the connect step, so a listener can call setTimeline here and
        // have that timeline connected on the next line.
        if (mFragmentEvent != null) {
            mFragmentEvent.onInitData();
        }
        connectTimelineWithLiveWindow();
    }

    @Override
    public void onLazyLoad() {

    }

    @Override
    public void initView(View view) {
        mLiveWindow = view.findViewById(R.id.liveWindow);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCallbackObserver = new EngineCallbackObserver() {
            @Override
            public boolean isActive() {
                // Events count as active only while this fragment is visible and its host activity
                // is the one AppManager reports as current; a hidden fragment or one in a
                // background activity reports inactive.
                boolean isActive = isVisible() &&
                        getActivity() != null &&
                        getActivity().equals(AppManager.getInstance().currentActivity());
                return isActive;
            }

            @Override
            public void onStreamingEngineStateChanged(int state) {
                if (mPlayEventListener != null) {
                    mPlayEventListener.streamingEngineStateChanged(state);
                }
            }

            @Override
            public void onPlaybackStopped(NvsTimeline timeline) {
                if (mPlayEventListener != null) {
                    mPlayEventListener.playStopped(timeline);
                }
            }

            @Override
            public void onPlaybackEOF(NvsTimeline timeline) {
                if (mPlayEventListener != null) {
                    mPlayEventListener.playBackEOF(timeline);
                }
            }

            @Override
            public void onPlaybackTimelinePosition(NvsTimeline timeline, long stamp) {
                if (mPlayEventListener != null) {
                    mPlayEventListener.playbackTimelinePosition(timeline, stamp);
                }
            }
        };
        // This registration is paired with the unregister call in onDestroy; without that call the
        // manager would keep a reference to this fragment after it is destroyed.
        EngineCallbackManager.get().registerCallbackObserver(mCallbackObserver);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.e("onDestroy");
        // Playback is stopped while the observer is still registered, and only then is the
        // observer removed.
        stopEngine();
        EngineCallbackManager.get().unregisterCallbackObserver(mCallbackObserver);
    }


    public void playVideo(long startTime, long endTime) {
        // Requires setTimeline to have been called; unlike connectTimelineWithLiveWindow, this
        // method and seekTimeline do not check mTimeline for null.
        mTimeline.playBack(mStreamingContext, startTime, endTime);
    }


    public void seekTimeline(long timeStamp, int flag) {
        mTimeline.seekTimeline(mStreamingContext, timeStamp, flag);
    }

    public void setFragmentEventListener(onFragmentEvent fragmentEvent) {
        this.mFragmentEvent = fragmentEvent;
    }

    public void setLiveWindowRatio(int topHeight, int bottomHeight) {
        // The ratio comes from EditorEngine's current timeline, not from mTimeline. If there is no
        // current timeline, the window size is left as it is.
        MeicamTimeline timeline = EditorEngine.getInstance().getCurrentTimeline();
        if (timeline == null) {
            return;
        }
        int ratio = timeline.getMakeRatio();
        setLiveWindowRatio(ratio, topHeight, bottomHeight);
    }

    /**
     * Sizes the live window for the given make ratio
     * (1: 16:9, 2: 1:1, 4: 9:16, 16: 3:4, 8: 4:3, otherwise 16:9).
     */
    private void setLiveWindowRatio(int ratio, int topHeight, int bottomHeight) {
        ViewGroup.LayoutParams layoutParams = mLiveWindow.getLayoutParams();
        int statusBarHeight = ScreenUtils.getStatusBarHeight();
        int screenWidth = ScreenUtils.getScreenWidth();
        // The vertical space left for the window. Example: screen 1080x2340, top 200, bottom 600,
        // status bar 80 gives maxHeight 1460, so ratio 4 sizes it to (int)(1460*9/16) = 821 wide
        // by 1460 high.
        int maxHeight = ScreenUtils.getScreenHeight() - topHeight - bottomHeight - statusBarHeight;
        if (ratio == 1) {
            layoutParams.width = screenWidth;
            layoutParams.height = (int) (screenWidth * 9.0 / 16);
        } else if (ratio == 2) {
            // A square window takes the smaller of the free height and the screen width, so it
            // fits in both directions.
            if (maxHeight < screenWidth) {
                layoutParams.width = maxHeight;
                layoutParams.height = maxHeight;
            } else {
                layoutParams.width = screenWidth;
                layoutParams.height = screenWidth;
            }
        } else if (ratio == 4) {
            layoutParams.width = (int) (maxHeight * 9.0 / 16);
            layoutParams.height = maxHeight;
        } else if (ratio == 16) {
            layoutParams.width = (int) (maxHeight * 3.0 / 4);
            layoutParams.height = maxHeight;
        } else if (ratio == 8) {
            layoutParams.width = screenWidth;
            layoutParams.height = (int) (screenWidth * 3.0 / 4);
        } else {
            layoutParams.width = screenWidth;
            layoutParams.height = (int) (screenWidth * 9.0 / 16);
        }
        mLiveWindow.setLayoutParams(layoutParams);
        // Aspect-fit fill keeps the video's proportions inside the box, even when the box differs
        // from the content's shape.
        mLiveWindow.setFillMode(NvsLiveWindow.FILLMODE_PRESERVEASPECTFIT);
    }

    public void stopEngine() {
        if (mStreamingContext != null) {
            mStreamingContext.stop(4);
        }
    }

    public void setPlayEventListener(PlayEventListener playEventListener) {
        this.mPlayEventListener = playEventListener;
    }

    public void setTimeline(MeicamTimeline timeline) {
        this.mTimeline = timeline;
    }

    public interface onFragmentEvent {
        void onInitData();
    }

    /**
     * Every callback has an empty default body, so a listener overrides only the events it needs.
     */
    public static abstract class PlayEventListener {
        public void streamingEngineStateChanged(int state) {

        }

        public void playStopped(NvsTimeline timeline) {

        }

        public void playBackEOF(NvsTimeline timeline) {

        }

        public void playbackTimelinePosition(NvsTimeline timeline, long stamp) {

        }

    }
}
