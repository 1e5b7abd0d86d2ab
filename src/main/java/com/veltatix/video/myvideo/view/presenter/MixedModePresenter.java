package com.veltatix.video.myvideo.view.presenter;

import com.veltatix.video.engine.interf.IBaseInfo;
import com.veltatix.video.myvideo.interfaces.BottomEventListener;
import com.veltatix.video.myvideo.view.MYMixedModeMenuView;

/**
 * The blend mode menu: a picked mode (an EditMixedModeInfo) goes to the opener, a tap on the mode
 * already picked changes nothing; the seek bar gives the opacity in hundredths.
 */
public class MixedModePresenter extends BaseConfirmPresenter<MYMixedModeMenuView> {

    @Override
    public void onItemClicked(IBaseInfo info, boolean isReClick) {
        BottomEventListener listener = getListener();
        if (!isReClick && listener != null) {
            listener.onItemClick(info, true);
        }
    }
}
