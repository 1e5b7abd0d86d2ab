package com.veltatix.video.base.interfaces;

/**
 * Receives old and new scroll positions, so callers can compute the per-call delta.
 */
public interface OnScrollViewListener {
    /**
     * ScrollView滚动监听
     *
     * @param scrollX    x轴的滚动距离
     * @param scrollY    y轴的滚动距离
     * @param oldScrollX x轴改变之前的位置
     * @param oldScrollY y轴改变之前的位置
     */
    void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY);
}
