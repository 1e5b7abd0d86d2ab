package com.veltatix.video.myvideo.activity.iview;

import android.graphics.Bitmap;

import com.veltatix.video.base.model.IBaseView;
import com.veltatix.video.engine.bean.ClipInfo;

/**
 * What CoverEditPresenter tells the cover editing screen.
 */
public interface CoverEditView extends IBaseView {
    /**
     * Whether the screen still wants the engine's grabbed pictures.
     */
    boolean isActive();

    /**
     * The frame grabbed for the cover's preview.
     */
    void imageGrabbedArrived(Bitmap bitmap);

    /**
     * The cover picture has been written to the draft.
     */
    void saveCoverFinish();

    /**
     * The cover is ready to edit: made from a picture (isNewTimeline) or from the frame at
     * coverPoint.
     */
    void onPrepare(boolean isNewTimeline, long coverPoint);

    /**
     * The engine's current timeline changed between the project and the cover.
     */
    void notifyTimelineChanged();

    /**
     * A caption was added to the cover.
     */
    void onAddStickerCaptionPicFx(ClipInfo<?> clipInfo);
}
