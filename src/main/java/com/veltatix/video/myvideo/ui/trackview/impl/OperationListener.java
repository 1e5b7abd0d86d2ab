/*
 * Gives empty default selection and scroll callbacks; only the move query returns a value, which
 * is true unless a subclass overrides it.
 */
package com.veltatix.video.myvideo.ui.trackview.impl;

import com.veltatix.video.myvideo.ui.bean.ITrackClip;

public abstract class OperationListener {

    public void onSelectedChanged(ITrackClip iTrackClip){
    }

    public boolean onThumbnailMove(int curPos, int targetPos){
        return true;
    }

    public void onTimeScroll(long position, boolean isScrolling, int scrollOffset, int dx) {

    }
}
