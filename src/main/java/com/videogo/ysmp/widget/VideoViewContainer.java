/*
 * Wraps, in a FrameLayout, a video view built for the given React context by the factory from
 * YsmpConfig.
 */
package com.videogo.ysmp.widget;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.facebook.react.uimanager.ThemedReactContext;
import com.videogo.ysmp.api.VideoViewInterface;
import com.videogo.ysmp.api.YsmpConfig;

public class VideoViewContainer extends FrameLayout {

    public VideoViewInterface videoView;

    public VideoViewContainer(@NonNull ThemedReactContext context) {
        super(context);
        videoView = YsmpConfig.getInstance().getCustomWidgetInterface().createView(context);
        // The cast requires the factory's result to be an Android View.
        addView((View) videoView);
    }

    public VideoViewInterface getVideoView() {
        return videoView;
    }
}
