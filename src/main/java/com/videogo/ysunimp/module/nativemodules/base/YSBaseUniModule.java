package com.videogo.ysunimp.module.nativemodules.base;

import io.dcloud.feature.uniapp.common.UniModule;

/**
 * A uni module that the app adds beside the bridge module (YSUnimpBridgeModule's extra modules).
 */
public abstract class YSBaseUniModule extends UniModule {
}
