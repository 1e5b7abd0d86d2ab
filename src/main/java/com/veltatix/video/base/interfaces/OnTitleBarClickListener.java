package com.veltatix.video.base.interfaces;

/**
 * Callbacks for taps on a title bar's center text, right text and back image.
 */
public interface OnTitleBarClickListener {
    /**
     * Click Center Text
     * Click Right Text
     */
    void onCenterTextClick();
    void onRightTextClick();
    /**
     * Click Back ImageView
     */
    void onBackImageClick();
}
