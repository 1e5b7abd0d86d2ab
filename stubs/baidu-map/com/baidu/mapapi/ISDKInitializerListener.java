/*
 * Stand-in for the Baidu map SDK: told when the SDK is ready.
 */
package com.baidu.mapapi;

public interface ISDKInitializerListener {
    void initializerFinish();
}
