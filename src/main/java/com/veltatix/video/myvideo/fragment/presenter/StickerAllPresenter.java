package com.veltatix.video.myvideo.fragment.presenter;

import com.veltatix.video.business.assets.presenter.FlowPresenter;

/**
 * The sticker grid's presenter: the stickers of the server's list, page by page, and their
 * downloads.
 */
public class StickerAllPresenter extends FlowPresenter {
}
