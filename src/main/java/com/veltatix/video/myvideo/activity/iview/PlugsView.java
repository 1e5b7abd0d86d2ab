package com.veltatix.video.myvideo.activity.iview;

import com.veltatix.video.base.model.IBaseView;

/**
 * The plug screen (AtomicActivity) as its presenter sees it.
 */
public interface PlugsView extends IBaseView {
}
