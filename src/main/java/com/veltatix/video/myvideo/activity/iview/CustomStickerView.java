package com.veltatix.video.myvideo.activity.iview;

import com.veltatix.video.base.model.IBaseView;
import com.veltatix.video.engine.interf.IBaseInfo;

import java.util.List;

/**
 * What CustomStickerPresenter tells the custom sticker screens: the stickers loaded.
 */
public interface CustomStickerView extends IBaseView {
    void onStickerBack(List<IBaseInfo> mainInfoList);
}
