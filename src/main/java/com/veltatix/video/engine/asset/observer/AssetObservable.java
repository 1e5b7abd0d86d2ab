/*
 * Broadcasts asset additions and removals to every AssetObserver registered through the Android
 * Observable base, passing each dispatch to ThreadUtils.runOnUiThread.
 */
package com.veltatix.video.engine.asset.observer;

import android.database.Observable;

import com.veltatix.video.base.utils.ThreadUtils;
import com.veltatix.video.engine.asset.bean.AssetInfo;

public class AssetObservable extends Observable<AssetObserver> {

    public void addAsset(final AssetInfo assetInfo) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Walks the list backwards so an observer that unregisters itself inside its
                // callback does not shift the entries still to be visited.
                for (int i = mObservers.size() - 1; i >= 0; i--) {
                    mObservers.get(i).onAssetAdd(assetInfo);
                }
            }
        });
    }

    public void deleteAsset(final AssetInfo assetInfo) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (int i = mObservers.size() - 1; i >= 0; i--) {
                    mObservers.get(i).onAssetRemove(assetInfo);
                }
            }
        });
    }
}
