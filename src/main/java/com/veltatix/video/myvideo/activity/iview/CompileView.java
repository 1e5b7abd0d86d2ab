package com.veltatix.video.myvideo.activity.iview;

import com.veltatix.video.base.model.IBaseView;

/**
 * What CompilePresenter tells the export screen about an export.
 */
public interface CompileView extends IBaseView {
    void onCompileStart();

    /**
     * @param progress 0 to 100
     */
    void onCompileProgress(int progress);

    void onCompileEnd(boolean isCompileSuccess);

    /**
     * Whether the screen is on top and still wants the engine's callbacks.
     */
    boolean isActive();
}
