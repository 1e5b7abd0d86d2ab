/*
 * Nullable wrapper around one StoreData packet passed to EsStoreCallback.
 */
package com.pelrorex.flutter.sport_camera.ezlink

import com.videogo.ezlink.bean.store.StoreData

data class EsStoreData(val data: StoreData?)
