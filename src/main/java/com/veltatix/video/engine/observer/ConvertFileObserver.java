/*
 * Callback base for conversion events; each method is an empty default, so a subclass overrides
 * only the events it cares about.
 */
package com.veltatix.video.engine.observer;

import com.veltatix.video.engine.util.IConvertManager;

public abstract class ConvertFileObserver {
    public void onConvertProgress(float progress) {

    }

    public void onConvertFinish(IConvertManager.ConvertParam convertParam, boolean conversionSucceed) {
    }

    public void onConvertCancel() {

    }
}
