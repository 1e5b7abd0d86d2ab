/*
 * Keeps one process-wide contacts watcher that several devices share, and turns each change to raw
 * contacts into one phonebook-sync request per device. Callers register and unregister by device
 * serial. The set of serials decides when the system observer is attached or detached. Both calls
 * do nothing without contacts-read permission, and change callbacks arrive on the main thread.
 */
package com.pelrorex.device.util

import android.content.Context
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.ContactsContract
import com.videogo.eventbus.sport.SyncPhoneBookStartEvent
import com.videogo.permission.PermissionHelper
import com.videogo.privacy.PrivacyResolver
import com.videogo.util.LogUtil
import org.greenrobot.eventbus.EventBus

class PhonebookObserver : ContentObserver(Handler(Looper.getMainLooper())) {

    /**
     * Serials of the devices that want sync events. Because this is a set, registering the same
     * serial twice counts once, and a single unregister drops it.
     */
    private val deviceSet = HashSet<String>()

    companion object {
        private const val TAG = "PhonebookObserver"

        // Singleton created lazily on first request, with creation guarded by the class lock so
        // that concurrent first calls get one instance.
        private var observer: PhonebookObserver? = null
        fun getInstance(): PhonebookObserver {
            if (observer == null) {
                synchronized(PhonebookObserver::class.java) {
                    if (observer == null) {
                        observer = PhonebookObserver()
                    }
                }
            }
            return observer!!
        }
    }

    override fun onChange(selfChange: Boolean, uri: Uri?) {
        LogUtil.d(TAG, "onChange: uri: ${uri}")
        // One event is posted for each registered serial, so each device starts its own sync. An
        // empty set posts nothing.
        for (devSerial in deviceSet){
            EventBus.getDefault().post(SyncPhoneBookStartEvent(devSerial))
        }
    }

    fun registerContentObserver(context: Context, devSerial: String) {
        if (!PermissionHelper.isReadContactsGranted(context)) return
        LogUtil.d(TAG, "deviceSet size:${deviceSet.size}, devSerial: $devSerial")
        // The observer is attached only when the first serial arrives, so the resolver never holds
        // this observer twice.
        if (deviceSet.isEmpty()) {
            LogUtil.i(TAG, "real to registerContentObserver")
            PrivacyResolver.registerContentObserver(context.contentResolver, ContactsContract.RawContacts.CONTENT_URI, false, this)
        }
        deviceSet.add(devSerial)
    }

    fun unregisterContentObserver(context: Context, devSerial: String) {
        if (!PermissionHelper.isReadContactsGranted(context)) return
        val oldSize = deviceSet.size
        deviceSet.remove(devSerial)
        val newSize = deviceSet.size
        LogUtil.d(TAG, "deviceSet oldSize:${oldSize}, newSize:$newSize, devSerial: $devSerial")
        // The observer is detached only when this call removed the last serial. Removing an
        // unknown serial leaves the size unchanged and keeps the observer attached.
        if (oldSize == 1 && newSize == 0) {
            LogUtil.i(TAG, "real to unregisterContentObserver")
            context.contentResolver.unregisterContentObserver(this)
        }
    }
}
