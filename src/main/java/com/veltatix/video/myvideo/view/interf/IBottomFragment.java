package com.veltatix.video.myvideo.view.interf;

import com.veltatix.video.myvideo.interfaces.BottomEventListener;

/**
 * A fragment shown in the editing screen's bottom container; the container tells its listener when it
 * hides the fragment.
 */
public interface IBottomFragment {
    BottomEventListener getListener();
}
