/*
 * Routes a sync request to per-module sync objects. A numeric type code picks one module, or all
 * eleven for 0, and a mode string picks which of each module's three sync entry points runs. The
 * object also holds constants the modules share: a millisecond offset added past the newest stored
 * record time, and the page size for remote paging.
 */
package com.pelrorex.home.data.sync

import com.pelrorex.home.data.sync.health.BloodOxygenSync
import com.pelrorex.home.data.sync.health.BloodPressSync
import com.pelrorex.home.data.sync.health.HeartSync
import com.pelrorex.home.data.sync.health.PressureSync
import com.pelrorex.home.data.sync.health.SleepSync
import com.pelrorex.home.data.sync.health.TemperatureSync
import com.pelrorex.home.data.sync.sport.DailyExerciseSync
import com.pelrorex.home.data.sync.sport.SportHeartSync
import com.pelrorex.home.data.sync.sport.SportLocationSync
import com.pelrorex.home.data.sync.sport.SportRecordSync
import com.pelrorex.home.data.sync.sport.SportStrengthSync

object SyncDataUtil {
    /**
     * Added to the newest stored record time so the next fetch starts after it; for example, 5000
     * becomes 6000.
     */
    const val TIME_DIFF = 1000
    /**
     * Rows per remote page; page n is requested at offset n * 100.
     */
    const val PAGING_SIZE = 100
    const val SYNC_REMOTE_AND_BLE_MODE = "SYNC_REMOTE_AND_BLE_MODE"
    const val SYNC_REMOTE_MODE = "SYNC_REMOTE_MODE"
    const val SYNC_BLE_MODE = "SYNC_BLE_MODE"
    val TAG: String = SyncDataUtil::class.java.simpleName

    /**
     * Syncs one module's data of the member (the type codes of UploadDataControl; 0 is all of them)
     * from the cloud, from the watch, or both, as the mode says.
     */
    fun syncData(type: Int, syncMode: String, memberId: String) {
        val all = listOf(DailyExerciseSync, HeartSync, SleepSync, BloodOxygenSync, TemperatureSync, BloodPressSync,
            SportRecordSync, SportHeartSync, SportStrengthSync, SportLocationSync, PressureSync)
        // Any code not listed here yields an empty list, so the loop below does nothing.
        val modules = when (type) {
            0 -> all
            4 -> listOf(DailyExerciseSync)
            5 -> listOf(HeartSync)
            6 -> listOf(SleepSync)
            7 -> listOf(BloodOxygenSync)
            8 -> listOf(TemperatureSync)
            9 -> listOf(BloodPressSync)
            3 -> listOf(SportRecordSync)
            30 -> listOf(SportHeartSync)
            31 -> listOf(SportStrengthSync)
            32 -> listOf(SportLocationSync)
            12 -> listOf(PressureSync)
            else -> emptyList()
        }
        for (module in modules) {
            // Modules run one after another in list order; a mode string other than the three
            // constants matches no branch and is silently skipped.
            when (syncMode) {
                SYNC_REMOTE_MODE -> module.syncRemote(memberId)
                SYNC_BLE_MODE -> module.syncBle(memberId)
                SYNC_REMOTE_AND_BLE_MODE -> module.syncRemoteAndBle(memberId)
            }
        }
    }

}
