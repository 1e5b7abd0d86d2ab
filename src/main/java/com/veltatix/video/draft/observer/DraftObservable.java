package com.veltatix.video.draft.observer;

import android.database.Observable;

import com.veltatix.video.base.utils.ThreadUtils;

/**
 * 主要用于监听草稿的变化
 */
public class DraftObservable extends Observable<DraftObserver>{

    /**
     * Notifies every registered observer; passing null excludes none.
     */
    public void setDraftChange() {
        setDraftChange(null);
    }

    public void setDraftChange(final DraftObserver observer){
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Reverse order, so an observer that unregisters itself inside its callback does
                // not cause the next one to be skipped.
                for (int i = mObservers.size() - 1; i >= 0; i--) {
                    DraftObserver proxy = mObservers.get(i);
                    if (!proxy.equals(observer)) {
                        proxy.onDraftChanged();
                    }
                }
            }
        });
    }


}
