/*
 * Nullable wrapper around one StoreMessage passed to EsStoreCallback.
 */
package com.pelrorex.flutter.sport_camera.ezlink

import com.videogo.ezlink.bean.store.StoreMessage

data class EsStoreMessage(val message: StoreMessage?)
