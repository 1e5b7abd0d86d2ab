/*
 * Plays a MeicamTimeline through an NvsStreamingContext in a live window. The timeline and context
 * are also kept in the static NvsBackupData holder, so a recreated fragment can restore them. A
 * caller supplies both through setTimelineAndContext. onViewCreated reads them back from the
 * holder, initView sizes the window when a timeline is present, and initData connects through
 * EditorEngine and calls onPlayBackPrepare. Engine callbacks are passed to an optional
 * PlayEventListener, the play, seek and stop helpers do nothing without a context, and onDestroy
 * clears the holder and unregisters the observer.
 */
package com.veltatix.video.player.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meicam.sdk.NvsLiveWindowExt;
import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsTimeline;
import com.meicam.sdk.NvsVideoResolution;
import com.veltatix.video.R;
import com.veltatix.video.base.manager.AppManager;
import com.veltatix.video.base.model.BaseFragment;
import com.veltatix.video.engine.EditorEngine;
import com.veltatix.video.engine.EngineCallbackManager;
import com.veltatix.video.engine.bean.MeicamTimeline;
import com.veltatix.video.engine.observer.EngineCallbackObserver;

public class PlayerFragment extends BaseFragment {
    private NvsLiveWindowExt mLiveWindow;
    /**
     * Null until setTimelineAndContext runs or onViewCreated restores it from NvsBackupData.
     */
    private MeicamTimeline mTimeline;
    private NvsStreamingContext mStreamingContext;
    private PlayEventListener mPlayerListener;
    private EngineCallbackObserver mCallbackObserver;

    @Override
    public void onLazyLoad() {

    }

    @Override
    public int bindLayout() {
        return R.layout.fragment_palyer;
    }

    @Override
    public void initView(View view) {
        mLiveWindow = view.findViewById(R.id.live_window);
        // Aspect-fit filling keeps the picture undistorted; setLiveWindowSize also shrinks the
        // view itself to the video's ratio.
        mLiveWindow.setFillMode(NvsLiveWindowExt.FILLMODE_PRESERVEASPECTFIT);
        // if the timeline is not null it was taken from the backup,
        // otherwise it is set through another interface
        if (mTimeline != null) {
            // With no timeline yet, sizing waits for a caller to invoke setLiveWindowRatio.
            setLiveWindowRatio(mTimeline.getVideoResolution());
        }
    }

    /**
     * 连接时间线和预览窗口
     */
    public void connectTimeline() {
        EditorEngine.getInstance().connectTimeline(mTimeline, mLiveWindow);
    }

    @Override
    public void initData() {
        // Connects first, so the listener's onPlayBackPrepare runs with the window already
        // attached to the timeline.
        connectTimeline();
        if (mPlayerListener != null) {
            mPlayerListener.onPlayBackPrepare();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Forwards engine events to mPlayerListener; isActive is true only while this fragment is
        // visible in the activity AppManager reports as current.
        mCallbackObserver = new EngineCallbackObserver() {
            @Override
            public boolean isActive() {
                Activity currentActivity = AppManager.getInstance().currentActivity();
                return isVisible() && getActivity() != null && getActivity().equals(currentActivity);
            }

            @Override
            public void onStreamingEngineStateChanged(int state) {
                if (mPlayerListener != null) {
                    mPlayerListener.streamingEngineStateChanged(state);
                }
            }

            @Override
            public void onPlaybackTimelinePosition(NvsTimeline timeline, long stamp) {
                if (mPlayerListener != null) {
                    mPlayerListener.playbackTimelinePosition(timeline, stamp);
                }
            }

            @Override
            public void onPlaybackStopped(NvsTimeline timeline) {
                if (mPlayerListener != null) {
                    mPlayerListener.playStopped(timeline);
                }
            }

            @Override
            public void onPlaybackEOF(NvsTimeline timeline) {
                if (mPlayerListener != null) {
                    mPlayerListener.playBackEOF(timeline);
                }
            }
        };
        // Kept registered from onCreate until onDestroy.
        EngineCallbackManager.get().registerCallbackObserver(mCallbackObserver);
    }

    /**
     * seek到当前位置
     */
    public void seekTimeline(int seekFlag) {
        if (mStreamingContext != null) {
            // Uses the timeline's current position as the seek point.
            seekTimeline(mTimeline.getCurrentPosition(), seekFlag);
        }
    }

    /**
     * 从当前位置播放视频
     */
    public void playVideo(int seekFlag) {
        if (mStreamingContext != null && mTimeline != null) {
            // Passes the timeline's current position and its duration to the four-argument
            // overload.
            playVideo(mTimeline.getCurrentPosition(), mTimeline.getDuration(), 1, seekFlag);
        }
    }

    /**
     * 播放裁剪过的视频
     *
     * @param seekPoint
     * @param duration
     */
    public void playVideo(long seekPoint, long duration, int seekFlag) {
        // Uses flag 1 and otherwise delegates unchanged.
        playVideo(seekPoint, duration, 1, seekFlag);

    }

    /**
     * 播放视频
     *
     * @param seekPoint
     * @param duration
     * @param flag
     */
    public void playVideo(long seekPoint, long duration, int flag, int seekFlag) {
        if (mTimeline != null && mStreamingContext != null) {
            // Requires both timeline and context; playback itself is delegated to
            // MeicamTimeline.playBack.
            mTimeline.playBack(mStreamingContext, seekPoint, duration);
        }
    }

    /**
     * 设置预览窗口
     *
     * @param videoResolution 视频分辨率
     */
    public void setLiveWindowRatio(final NvsVideoResolution videoResolution) {
        // Does nothing until the base fragment's isInitView flag is set.
        if (!isInitView) {
            return;
        }
        // A zero-by-zero window has not been laid out yet, so the sizing is posted to a later pass
        // of the UI thread, when the window normally has a size.
        if (mLiveWindow.getWidth() == 0 && mLiveWindow.getHeight() == 0) {
            //It maybe get the wrong width or height since the size of liveWindow does not change.
            mLiveWindow.post(new Runnable() {
                @Override
                public void run() {
                    setLiveWindowSize(videoResolution);
                }
            });
        } else {
            setLiveWindowSize(videoResolution);
        }
    }

    private void setLiveWindowSize(NvsVideoResolution built) {
        // A null resolution leaves the layout untouched.
        if (built == null) {
            return;
        }
        int originWidth = mLiveWindow.getWidth();
        int originHeight = mLiveWindow.getHeight();
        float scal = built.imageWidth * 1.0f / built.imageHeight;
        float fact = originWidth * 1.0f / originHeight;
        ViewGroup.LayoutParams layoutParams = mLiveWindow.getLayoutParams();
        // Sets both dimensions; for example, a 1280x720 video (scal 1.778) in a 1080x1080 window
        // (fact 1.0) becomes 1080x607, and a 720x1280 video (0.5625) becomes 607x1080.
        if (scal > fact) {
            layoutParams.width = originWidth;
            layoutParams.height = (int) (originWidth / scal);
        } else {
            layoutParams.height = originHeight;
            layoutParams.width = (int) (originHeight * scal);
        }
        mLiveWindow.setLayoutParams(layoutParams);
    }

    public void stopVideo() {
        if (mStreamingContext != null) {
            mStreamingContext.stop(4);
        }
    }

    public boolean isPlaying() {
        // True only when the engine state equals STREAMING_ENGINE_STATE_PLAYBACK; a null context
        // counts as not playing.
        return mStreamingContext != null && mStreamingContext.getStreamingEngineState() == NvsStreamingContext.STREAMING_ENGINE_STATE_PLAYBACK;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping the holder means the next get() creates an empty one, so a later onViewCreated
        // finds a null timeline and context until setTimelineAndContext runs again.
        NvsBackupData.release();
        EngineCallbackManager.get().unregisterCallbackObserver(mCallbackObserver);
    }

    public void setPlayListener(PlayEventListener playerListener) {
        mPlayerListener = playerListener;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The fields are assigned before super.onViewCreated, so any setup the base class starts
        // from there already sees them.
        mTimeline = NvsBackupData.get().getTimeline();
        mStreamingContext = NvsBackupData.get().getStreamingContext();
        super.onViewCreated(view, savedInstanceState);
    }

    public void seekTimeline(long seekPoint, int seekFlag) {
        // Uses prepare value 1 and otherwise delegates.
        seekTimeline(seekPoint, 1, seekFlag);
    }

    /**
     * seek到视频某个位置
     */
    public void seekTimeline(long seekPoint, int prepare, int seekFlag) {
        if (mStreamingContext != null && mTimeline != null) {
            // Requires both context and timeline, and delegates the seek to
            // MeicamTimeline.seekTimeline with the given flag.
            mTimeline.seekTimeline(mStreamingContext, seekPoint, seekFlag);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * 制作ViewModel备忘录
     */
    public static class NvsBackupData {
        /**
         * Static, so one holder is shared by every PlayerFragment and outlives fragment recreation
         * until release runs.
         */
        public static NvsBackupData sBackupData;
        private MeicamTimeline timeline;
        private NvsStreamingContext mStreamingContext;

        private NvsBackupData() {

        }

        /**
         * Lazily creates the single holder; the second null check under the class lock keeps
         * concurrent first calls from creating two.
         */
        public static NvsBackupData get() {
            if (sBackupData == null) {
                synchronized (NvsBackupData.class) {
                    if (sBackupData == null) {
                        sBackupData = new NvsBackupData();
                    }
                }
            }
            return sBackupData;
        }

        public static void release() {
            sBackupData = null;
        }

        public void setTimeline(MeicamTimeline timeline) {
            this.timeline = timeline;
        }

        public void setStreamingContext(NvsStreamingContext streamingContext) {
            mStreamingContext = streamingContext;
        }

        public MeicamTimeline getTimeline() {
            return timeline;
        }

        public NvsStreamingContext getStreamingContext() {
            return mStreamingContext;
        }

    }


    public void setTimelineAndContext(MeicamTimeline timeline, NvsStreamingContext context) {
        // Each value is stored both in the holder and in the fields, so this instance uses it at
        // once and a recreated fragment can restore it in onViewCreated.
        NvsBackupData.get().setTimeline(timeline);
        mTimeline = timeline;
        NvsBackupData.get().setStreamingContext(context);
        mStreamingContext = context;
    }

    public static PlayerFragment create() {
        return new PlayerFragment();
    }

    public interface PlayEventListener {
        /**
         * Called from initData after the timeline has been connected to the window.
         */
        void onPlayBackPrepare();

        void streamingEngineStateChanged(int state);

        void playbackTimelinePosition(NvsTimeline timeline, long stamp);

        void playStopped(NvsTimeline timeline);

        void playBackEOF(NvsTimeline timeline);
    }


}
