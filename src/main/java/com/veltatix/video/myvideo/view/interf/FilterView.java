package com.veltatix.video.myvideo.view.interf;

import com.veltatix.video.business.assets.iview.AssetsView;
import com.veltatix.video.myvideo.interfaces.BottomEventListener;

/**
 * The filter menu as its presenter drives it: the asset list, plus the item to mark, the strength
 * to show and whether "apply to all" is offered.
 */
public interface FilterView extends AssetsView {
    void updateSelectPosition(int position);

    /**
     * The filter's strength, 0..1.
     */
    void setProgress(float progress);

    boolean needShowApplyAll();

    BottomEventListener getEventListener();
}
