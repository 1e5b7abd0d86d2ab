/*
 * Forwards each IConvertManager call to the executor set through setExecutor. Every call is
 * silently ignored while no executor has been set, and a later setExecutor redirects subsequent
 * calls to the new executor.
 */
package com.veltatix.video.engine.util;

import com.veltatix.video.engine.observer.ConvertFileObserver;

/**
 * 转码代理类
 */
public class ConvertManagerProxy implements IConvertManager {
    private IConvertManager executor;

    @Override
    public void convertFile(ConvertParam convertParam) {
        if (executor != null) {
            executor.convertFile(convertParam);
        }
    }

    @Override
    public void cancelConvert() {
        if (executor != null) {
            executor.cancelConvert();
        }
    }

    @Override
    public void registerConvertFileObserver(ConvertFileObserver convertFileObserver) {
        if (executor != null) {
            executor.registerConvertFileObserver(convertFileObserver);
        }
    }

    @Override
    public void unregisterConvertFileObserver(ConvertFileObserver convertFileObserver) {
        if (executor != null) {
            executor.unregisterConvertFileObserver(convertFileObserver);
        }
    }

    /**
     * Observers registered with a previous executor stay registered there and are not moved to the
     * new one.
     */
    public void setExecutor(IConvertManager executor) {
        this.executor = executor;
    }
}
