package com.veltatix.video.myvideo.ui.trackview.impl;

import com.veltatix.video.myvideo.ui.bean.ITrackClip;

/**
 * Every callback has an empty body, so a subclass overrides only the trim phases it needs.
 */
public abstract class OnThumbnailTrimListener {
    /**
     * 缩略图裁剪开始
     * @param iTrackClip 缩略图
     * @param leftTrim 左裁剪
     */
    public void onThumbnailTrimStart(ITrackClip iTrackClip, boolean leftTrim){
    }

    /**
     * 缩略图裁剪位移
     * @param iTrackClip 缩略图
     * @param leftTrim 左裁剪
     */
    public void onThumbnailTrim(ITrackClip iTrackClip, boolean leftTrim){
    }

    /**
     * 缩略图裁剪完成
     * @param iTrackClip 缩略图
     * @param leftTrim 左裁剪
     */
    public void onThumbnailTrimComplete(ITrackClip iTrackClip, boolean leftTrim){
    }
}
