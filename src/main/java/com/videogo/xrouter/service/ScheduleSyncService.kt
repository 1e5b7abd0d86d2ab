/*
 * Router provider contract for syncing schedules to a device identified by address and watching
 * schedule changes, each paired with a stop call.
 */
package com.videogo.xrouter.service

import android.content.Context

import com.alibaba.android.arouter.facade.template.IProvider

interface ScheduleSyncService : IProvider {
    /**
     * dataTransferMode is 0 when omitted.
     */
    fun startSyncSchedule(context: Context, devAddress: String, dataTransferMode: Int = 0)
    fun stopSyncSchedule()
    fun setScheduleChangeListener(context: Context, devAddress: String)
    fun stopScheduleListener()
}
