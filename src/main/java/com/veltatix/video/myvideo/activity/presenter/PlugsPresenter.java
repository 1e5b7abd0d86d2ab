package com.veltatix.video.myvideo.activity.presenter;

import com.veltatix.video.base.model.Presenter;
import com.veltatix.video.myvideo.activity.iview.PlugsView;

/**
 * The plug screen's presenter; the screen reads its groups and plugs from AtomicFxBridge itself.
 */
public class PlugsPresenter extends Presenter<PlugsView> {
}
