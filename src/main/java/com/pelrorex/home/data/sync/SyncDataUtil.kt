package com.pelrorex.home.data.sync

object SyncDataUtil {
    /**
     * Milliseconds added past the newest stored record time before the next sync.
     */
    const val TIME_DIFF = 1000
    const val PAGING_SIZE = 100
    const val SYNC_REMOTE_AND_BLE_MODE = "SYNC_REMOTE_AND_BLE_MODE"
    const val SYNC_REMOTE_MODE = "SYNC_REMOTE_MODE"
    const val SYNC_BLE_MODE = "SYNC_BLE_MODE"
    val TAG: String = SyncDataUtil::class.java.simpleName

    fun syncData(type: Int, syncMode: String, memberId: String) {}

}
