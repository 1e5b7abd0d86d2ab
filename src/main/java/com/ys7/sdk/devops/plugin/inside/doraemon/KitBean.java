package com.ys7.sdk.devops.plugin.inside.doraemon;

/**
 * One kit of DoKit's kit list: the full name of its class.
 */
public class KitBean {
    public String allClassName;
}
