package com.veltatix.video.myvideo.view.presenter;

import com.veltatix.video.base.model.Presenter;
import com.veltatix.video.engine.interf.IBaseInfo;
import com.veltatix.video.myvideo.interfaces.BottomEventListener;
import com.veltatix.video.myvideo.view.base.BaseConfirmMenuView;

/**
 * The presenter of a confirm menu: it hands the menu's picks and seek bar moves to the listener that
 * opened the menu, which applies them to what it edits.
 */
public abstract class BaseConfirmPresenter<V extends BaseConfirmMenuView> extends Presenter<V> {

    public abstract void onItemClicked(IBaseInfo info, boolean isReClick);

    public void onProgressChanged(int progress, boolean fromUser) {
        BottomEventListener listener = getListener();
        if (listener != null) {
            listener.onProgressChanged(progress, fromUser, 0);
        }
    }

    public void onStopTrackingTouch() {
        BottomEventListener listener = getListener();
        if (listener != null) {
            listener.onStopTrackingTouch(0);
        }
    }

    protected BottomEventListener getListener() {
        return getView() == null ? null : getView().getEventListener();
    }
}
