/*
 * Shows the shared EditorController timeline in a live window, toggles play and stop when the
 * window or its play button is tapped, and passes engine callbacks on to an optional listener.
 * onCreate registers an engine callback observer, and onDestroy unregisters the same instance.
 * initView attaches the window to the controller and sizes it to the timeline's aspect ratio.
 * initData reads the SHOW_BUTTON argument and starts the button hidden. A listener can take over
 * either tap by returning true from its click hooks; otherwise the fragment toggles playback
 * itself.
 */
package com.veltatix.video.player.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meicam.sdk.NvsLiveWindowExt;
import com.meicam.sdk.NvsTimeline;
import com.meicam.sdk.NvsVideoResolution;
import com.veltatix.video.R;
import com.veltatix.video.base.manager.AppManager;
import com.veltatix.video.base.model.BaseFragment;
import com.veltatix.video.base.utils.LogUtils;
import com.veltatix.video.engine.EngineCallbackManager;
import com.veltatix.video.engine.bean.MeicamTimeline;
import com.veltatix.video.engine.editor.EditorController;
import com.veltatix.video.engine.interf.VideoFragmentListener;
import com.veltatix.video.engine.interf.VideoFragmentListenerWithClick;
import com.veltatix.video.engine.observer.EngineCallbackObserver;

/**
 * Functional Description:播放视频BaseFragment
 *
 * @see BaseVideoFragment
 */

public abstract class BaseVideoFragment extends BaseFragment {
    /**
     * Argument key read in initData; when it is absent or false, changePlayButtonState never makes
     * the button visible.
     */
    public static final String SHOW_BUTTON = "showButton";
    public NvsLiveWindowExt mNvsLiveWindow;
    public VideoFragmentListenerWithClick mVideoFragmentListener;
    public RelativeLayout mPlayerLayout;
    /**
     * Created in onCreate and unregistered in onDestroy, so both calls use this one instance.
     */
    private EngineCallbackObserver mCallbackObserver;
    private ImageView mFragmentBaseButton;
    /**
     * Stays false unless the arguments set SHOW_BUTTON to true, which keeps the button permanently
     * hidden by default.
     */
    private boolean mIsShowButton = false;

    @Override
    public void onLazyLoad() {

    }

    @Override
    public int bindLayout() {
        return R.layout.player_base_fragment_video;
    }

    @Override
    public void initView(View view) {
        mPlayerLayout = view.findViewById(R.id.fragment_base_parent);
        mNvsLiveWindow = view.findViewById(R.id.fragment_base_live_window);
        mNvsLiveWindow.setBackgroundColor(0.133f, 0.133f, 0.133f);
        mFragmentBaseButton = view.findViewById(R.id.fragment_base_button);
        mNvsLiveWindow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A listener returning true from clickLiveWindowByOthers consumes the tap; with no
                // listener, or a false return, the tap plays when stopped and stops when playing.
                if (mVideoFragmentListener == null || !mVideoFragmentListener.clickLiveWindowByOthers()) {
                    if (!EditorController.getInstance().isPlaying()) {
                        EditorController.getInstance().playNow();
                    } else {
                        EditorController.getInstance().stop(4);
                    }
                }
            }
        });
        // The window is attached before setLiveWindowRatio, which seeks the controller's timeline
        // after resizing.
        EditorController.getInstance().connectTimelineWithLiveWindow(mNvsLiveWindow);
        setLiveWindowRatio();
        mFragmentBaseButton = view.findViewById(R.id.fragment_base_button);
        mFragmentBaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same consume-or-toggle rule as the live window, decided by
                // clickPlayButtonByOthers; clickPlayButton reaches this path through performClick.
                if (mVideoFragmentListener == null || !mVideoFragmentListener.clickPlayButtonByOthers()) {
                    if (!EditorController.getInstance().isPlaying()) {
                        EditorController.getInstance().playNow();
                    } else {
                        EditorController.getInstance().stop(4);
                    }
                }
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // isActive reports true only while this fragment is visible and its host activity is the
        // one AppManager reports as current.
        mCallbackObserver = new EngineCallbackObserver() {
            @Override
            public boolean isActive() {
                Activity currentActivity = AppManager.getInstance().currentActivity();
                return isVisible() && getActivity() != null && getActivity().equals(currentActivity);
            }

            @Override
            public void onStreamingEngineStateChanged(int state) {
                // The button is shown whenever a state change leaves the engine not playing, and
                // hidden while it plays.
                boolean isPlaying = EditorController.getInstance().isPlaying();
                changePlayButtonState(!isPlaying);
                // Read into a local so the null check and the call use the same reference even if
                // the field is replaced meanwhile.
                VideoFragmentListener listener = mVideoFragmentListener;
                if (listener != null) {
                    listener.streamingEngineStateChanged(state);
                }
            }

            @Override
            public void onPlaybackTimelinePosition(NvsTimeline timeline, long stamp) {
                VideoFragmentListener listener = mVideoFragmentListener;
                if (listener != null) {
                    listener.playbackTimelinePosition(timeline, stamp);
                }
            }

            @Override
            public void onSeekingTimelinePosition(NvsTimeline timeline, long stamp) {
                VideoFragmentListener listener = mVideoFragmentListener;
                if (listener != null) {
                    listener.onSeekingTimelinePosition(timeline, stamp);
                }
            }

            @Override
            public void onPlaybackStopped(NvsTimeline timeline) {
                // Both a stop and reaching the end show the button again, so the user can restart
                // playback.
                changePlayButtonState(true);
                VideoFragmentListener listener = mVideoFragmentListener;
                if (listener != null) {
                    listener.playStopped(timeline);
                }
            }

            @Override
            public void onPlaybackEOF(NvsTimeline timeline) {
                changePlayButtonState(true);
                VideoFragmentListener listener = mVideoFragmentListener;
                if (listener != null) {
                    listener.playBackEOF(timeline);
                }
            }

            // Preloading completion needs no action here.
            @Override
            public void onPlaybackPreloadingCompletion(NvsTimeline timeline) {
            }
        };
        // Registered in onCreate, before initView runs, and kept until onDestroy.
        EngineCallbackManager.get().registerCallbackObserver(mCallbackObserver);
    }

    @Override
    public void initData() {
        // Without arguments mIsShowButton keeps its false default.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mIsShowButton = bundle.getBoolean(SHOW_BUTTON);
        }
        // Lets the listener re-run its own connection step when data is initialised.
        if (mVideoFragmentListener != null) {
            mVideoFragmentListener.connectTimelineWithLiveWindow();
        }
        // Starts hidden even when showing is allowed; it appears only after a stop, the end of
        // playback or a non-playing state change.
        changePlayButtonState(false);
    }

    /**
     * 设置按钮状态,默认是隐藏的
     */
    public void changePlayButtonState(boolean isShow) {
        // Does nothing before initView has found the button, or when SHOW_BUTTON was not enabled.
        if (mIsShowButton && mFragmentBaseButton != null) {
            mFragmentBaseButton.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 里面会自动判断状态
     */
    public void clickPlayButton() {
        // performClick runs the button's click listener, so the listener can still consume it.
        if (mFragmentBaseButton != null) {
            mFragmentBaseButton.performClick();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback on the shared controller is stopped every time this fragment pauses.
        EditorController.getInstance().stop(4);
    }

    /**
     * 连接时间线编辑器
     */
    public void connectTimelineWithLiveWindow() {
        // Re-attaches the window and seeks the timeline, but unlike initView does not resize the
        // window.
        EditorController.getInstance().connectTimelineWithLiveWindow(mNvsLiveWindow);
        EditorController.getInstance().seekTimeline();
    }

    public void setVideoFragmentListener(VideoFragmentListenerWithClick videoFragmentListener) {
        mVideoFragmentListener = videoFragmentListener;
    }

    /**
     * 监听某些特殊情况下 下预览窗口的大小已经改变做一些特殊操作
     */
    public abstract void onLiveWindowSizeChanged();

    @Override
    public void onDestroy() {
        super.onDestroy();
        EngineCallbackManager.get().unregisterCallbackObserver(mCallbackObserver);
    }

    /**
     * Sizing needs both a timeline and its resolution; if either is missing, the method returns
     * without seeking or calling onLiveWindowSizeChanged.
     */
    private void setLiveWindowRatio() {
        MeicamTimeline timeline = EditorController.getInstance().getNvsTimeline();
        if (timeline == null) {
            LogUtils.e("timeline is null!");
            return;
        }
        NvsVideoResolution videoRes = timeline.getVideoResolution();
        if (videoRes == null) {
            return;
        }
        // A zero-by-zero parent has not been laid out yet, so post defers the sizing to a later
        // pass of the UI thread, when the parent normally has its real size.
        if (mPlayerLayout.getWidth() == 0 && mPlayerLayout.getHeight() == 0) {
            //It maybe get the wrong width or height since the size of liveWindow does not change.
            mPlayerLayout.post(new Runnable() {
                @Override
                public void run() {
                    setLiveWindowRatio(videoRes);
                    EditorController.getInstance().seekTimeline();
                    onLiveWindowSizeChanged();
                }
            });
        } else {
            setLiveWindowRatio(videoRes);
            EditorController.getInstance().seekTimeline();
            onLiveWindowSizeChanged();
        }
    }

    /**
     * 设置预览窗口比例
     *
     * @param videoRes the videoRes of timeline
     */
    public void setLiveWindowRatio(@NonNull NvsVideoResolution videoRes) {
        // Letterboxes inside the parent by changing only one dimension; for example, a 1920x1080
        // video (scale 1.778) in a 1080x1920 parent (ratio 0.5625) gets height 1080/1.778 = 607,
        // while a 1080x1920 video (0.5625) in a 1080x1080 parent gets width 1080*0.5625 = 607.
        ViewGroup.LayoutParams layoutParams = mNvsLiveWindow.getLayoutParams();
        int originWidth = mPlayerLayout.getWidth();
        int originHeight = mPlayerLayout.getHeight();
        float scale = videoRes.imageWidth * 1.0f / videoRes.imageHeight;
        if (scale > (originWidth * 1.0f / originHeight)) {
            layoutParams.height = (int) (originWidth / scale);
        } else {
            layoutParams.width = (int) (originHeight * scale);
        }
        mNvsLiveWindow.setLayoutParams(layoutParams);
    }
}
