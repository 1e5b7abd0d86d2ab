package com.veltatix.video.myvideo.view.presenter;

import com.veltatix.video.engine.interf.IBaseInfo;
import com.veltatix.video.myvideo.interfaces.BottomEventListener;
import com.veltatix.video.myvideo.view.MYSpeedCurveMenu;

/**
 * The curve speed menu: every tap goes to the opener, which applies the curve (a ChangeSpeedCurveInfo)
 * or, on a second tap of the curve applied (isSelected true), opens the curve for editing.
 */
public class SpeedCurvePresenter extends BaseConfirmPresenter<MYSpeedCurveMenu> {

    @Override
    public void onItemClicked(IBaseInfo info, boolean isReClick) {
        BottomEventListener listener = getListener();
        if (listener != null) {
            listener.onItemClick(info, isReClick);
        }
    }
}
