package com.pelrorex.device.service

import android.app.Activity
import android.companion.AssociationRequest
import android.companion.BluetoothDeviceFilter
import android.companion.CompanionDeviceManager
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.os.Build
import android.os.Bundle
import androidx.annotation.RequiresApi
import com.pelrorex.btbusiness.EZBluetoothDeviceManager
import com.videogo.util.LogUtil

/**
 * The screen without views that asks the system to associate the watch with this app (Android 12+,
 * CompanionDeviceManager): it shows the system's dialog for the watch's address ("mac"), first
 * disconnecting the watch when "disconnect" is true, and on the user's confirmation hands the address
 * to [CompanionDeviceHelper.onAssociationConfirmed].
 */
class WatchCompanionAssociateActivity : Activity() {

    companion object {
        private const val TAG = "WatchCompanionAssociate"
        const val EXTRA_MAC = "mac"
        const val EXTRA_DISCONNECT = "disconnect"
        private const val REQUEST_ASSOCIATE = 1

        fun start(context: Context, macAddress: String, disconnectFirst: Boolean) {
            val intent = Intent(context, WatchCompanionAssociateActivity::class.java)
                .putExtra(EXTRA_MAC, macAddress)
                .putExtra(EXTRA_DISCONNECT, disconnectFirst)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    private var macAddress: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        macAddress = intent.getStringExtra(EXTRA_MAC)
        val mac = macAddress
        if (mac.isNullOrEmpty() || Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            finish()
            return
        }
        if (intent.getBooleanExtra(EXTRA_DISCONNECT, false)) {
            EZBluetoothDeviceManager.INSTANCE().getCacheDevice(mac)?.disconnect(0, "companion association")
        }
        associate(mac)
    }

    @RequiresApi(Build.VERSION_CODES.S)
    private fun associate(mac: String) {
        val cdm = getSystemService(Context.COMPANION_DEVICE_SERVICE) as? CompanionDeviceManager
        if (cdm == null) {
            finish()
            return
        }
        val request = AssociationRequest.Builder()
            .addDeviceFilter(BluetoothDeviceFilter.Builder().setAddress(mac.uppercase()).build())
            .setSingleDevice(true)
            .build()
        cdm.associate(request, object : CompanionDeviceManager.Callback() {
            @Suppress("OverridingDeprecatedMember", "DEPRECATION")
            override fun onDeviceFound(intentSender: IntentSender) {
                onAssociationPending(intentSender)
            }

            override fun onAssociationPending(intentSender: IntentSender) {
                try {
                    startIntentSenderForResult(intentSender, REQUEST_ASSOCIATE, null, 0, 0, 0)
                } catch (e: IntentSender.SendIntentException) {
                    LogUtil.e(TAG, "associate: $e")
                    finish()
                }
            }

            override fun onFailure(error: CharSequence?) {
                LogUtil.w(TAG, "associate failed: $error")
                finish()
            }
        }, null)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val mac = macAddress
        if (requestCode == REQUEST_ASSOCIATE && resultCode == RESULT_OK && mac != null) {
            CompanionDeviceHelper.onAssociationConfirmed(this, mac)
        }
        finish()
    }
}
