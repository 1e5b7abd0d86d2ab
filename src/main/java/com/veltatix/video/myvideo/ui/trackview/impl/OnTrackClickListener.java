/*
 * Collects the track view's click callbacks as empty default methods, so a subclass overrides only
 * the events it handles and every other event is ignored.
 */
package com.veltatix.video.myvideo.ui.trackview.impl;

import com.veltatix.video.myvideo.ui.bean.ITrackClip;
import com.veltatix.video.myvideo.ui.bean.ThumbnailClip;

public abstract class OnTrackClickListener {

    public void onThumbnailClick(ITrackClip iTrackClip, boolean isPictureInPicture, boolean isFirst){
        //Empty
    }

    public void onAddThumbnailClick(){
        //Empty

    }

    public void onPipIconClick(int polyIndex, long posTime){
        //Empty
    }

    /**
     * As with the other hooks here, the default body does nothing; an override gets the clicked
     * index and that clip's tail info.
     */
    public void onThumbnailTailClick(int index, ThumbnailClip.TailInfo tailInfo) {
        // hook point for subclasses
    }

    /**
     * 原声静音
     * @param mute 是否设置静音
     */
    public void toggleOriginalVoice(boolean mute) {
        //Empty
    }
}
