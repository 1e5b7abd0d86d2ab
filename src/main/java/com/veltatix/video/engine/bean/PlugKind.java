package com.veltatix.video.engine.bean;

/**
 * A group of atomic effects (plugs) of the plug screen: its tab's name and the assets file that
 * lists its plugs.
 */
public class PlugKind {
    private String name;
    public String effectListPath;

    public String getName() {
        return name;
    }
}
