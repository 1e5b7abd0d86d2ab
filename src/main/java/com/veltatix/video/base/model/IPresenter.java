package com.veltatix.video.base.model;

import androidx.lifecycle.LifecycleObserver;

/**
 * A presenter joined to a view; the MVP fragments and activities add it to their lifecycle.
 */
public interface IPresenter<V extends IBaseView> extends LifecycleObserver {
    void attachView(V view);

    void detachView();
}
