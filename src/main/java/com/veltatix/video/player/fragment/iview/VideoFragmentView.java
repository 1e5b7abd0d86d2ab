package com.veltatix.video.player.fragment.iview;

import com.veltatix.video.base.model.IBaseView;
import com.veltatix.video.player.view.bean.OperationBoxInfo;
import com.veltatix.video.player.view.bean.PipTransformInfo;

/**
 * The preview's view, as its presenter updates it: the operation box around the edited caption,
 * sticker or watermark, and the frame of a picture-in-picture clip.
 */
public interface VideoFragmentView extends IBaseView {
    void onOperationBoxUpdate(OperationBoxInfo info);

    void onOperationBoxUpdate(boolean hideBox);

    void onPipOperationBoxUpdate(PipTransformInfo info);
}
