/*
 * Router provider contract for syncing contacts to a device identified by address and for watching
 * phonebook changes, each start paired with a stop.
 */
package com.videogo.xrouter.service

import android.content.Context

import com.alibaba.android.arouter.facade.template.IProvider

interface ContactSyncService : IProvider {
    fun startSyncContact(context: Context, devAddress: String)
    fun stopSyncContact()
    fun setPhonebookChangeListener(context: Context, devAddress: String)
    fun stopPhonebookListener()
}
