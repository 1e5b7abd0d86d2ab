package com.veltatix.video.myvideo.interfaces;

import com.veltatix.video.engine.interf.IBaseInfo;

/**
 * What a bottom menu of the editing screen reports to its opener; each opener overrides the events it
 * needs.
 */
public abstract class BottomEventListener {

    /** The menu closes; apply says whether its change is kept. */
    public void onDismiss(boolean apply) {
    }

    public void onItemClick(IBaseInfo baseInfo, boolean isSelected) {
    }

    /** A seek bar of the menu moved; type says which one. */
    public void onProgressChanged(int progress, boolean fromUser, int type) {
    }

    public void onStartTrackingTouch(int type) {
    }

    public void onStopTrackingTouch(int type) {
    }
}
