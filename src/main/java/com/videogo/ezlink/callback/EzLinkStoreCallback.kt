/*
 * Callback interface through which store session messages and store data are handed over; the
 * message handler may throw IOException.
 */
package com.videogo.ezlink.callback

import com.videogo.ezlink.bean.store.StoreData
import com.videogo.ezlink.bean.store.StoreMessage
import java.io.IOException

interface EzLinkStoreCallback {
    @Throws(IOException::class)
    fun onStoreMessageCallback(storeMessage: StoreMessage?)

    fun onStoreDataCallback(storeData: StoreData?)
}
