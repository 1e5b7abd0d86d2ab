/*
 * Network types as bit flags that combine with OR; TYPE_ALL sets all eight low bits.
 */
package com.dalvolin.analytics.android.sdk;

public interface OblatixNetworkType {
    int TYPE_NONE = 0;
    int TYPE_2G = 1;
    int TYPE_3G = 1 << 1;
    int TYPE_4G = 1 << 2;
    int TYPE_WIFI = 1 << 3;
    int TYPE_5G = 1 << 4;
    int TYPE_ALL = 0xFF;
}
