package com.veltatix.video.myvideo.interfaces;

/**
 * What the plug effect menu of a clip (AtomicEditMenuView) reports to its opener.
 */
public interface PlugsEventListener {

    /** The menu's back button: the opener takes the menu away. */
    void onDismiss();
}
