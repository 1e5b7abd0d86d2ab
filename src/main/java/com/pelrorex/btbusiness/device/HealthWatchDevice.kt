package com.pelrorex.btbusiness.device

import android.bluetooth.BluetoothProfile
import android.content.Context

import com.pelrorex.btbusiness.EZBluetoothDeviceManager
import com.pelrorex.btbusiness.ManualWatchAddSessionGate
import com.pelrorex.btbusiness.analytics.WatchConnectionFlowReporter
import com.pelrorex.btbusiness.auth.BleAuthRequest
import com.pelrorex.btbusiness.auth.DorreLixBleAuthCallback
import com.pelrorex.btbusiness.auth.DorreLixBleAuthResp
import com.pelrorex.btprotocol.BluetoothBusinessManager
import com.pelrorex.btprotocol.callback.BluetoothSendDataCallback
import com.pelrorex.btprotocol.callback.EZBluetoothConnectionCallback
import com.pelrorex.btprotocol.callback.EZBusinessBtConnectionListener
import com.pelrorex.btprotocol.util.BytesFormatUtil
import com.videogo.data.member.MemberRepository
import com.videogo.eventbus.health.DeviceAuthDoneEvent
import com.videogo.manager.DeviceAuthManager
import com.videogo.manager.DeviceStateManager
import com.videogo.model.v3.member.MemberInfo
import com.videogo.util.LogUtil

import org.greenrobot.eventbus.EventBus

/**
 *   Health and sports watch device
 */
internal class HealthWatchDevice(
    private val context: Context,
    val bleAddress: String
) : BaseEZWatchDevice(context, bleAddress){
    private var retryCount = 0

    private val mConnectionCallbackSet: MutableSet<EZBluetoothConnectionCallback> = HashSet()
    private val mConnectionListenerSet: MutableSet<EZBusinessBtConnectionListener> = HashSet()
    private val flowReporter =
        WatchConnectionFlowReporter(bleAddress, "WA1")

    override fun onBleConnectStageChanged(stage: Int) {
        flowReporter.enterStage(stage)
    }

    fun postConnectFailed(errorCode: Int, errMsg: String?) {
        handler.post {
            val deviceInfo = EZBluetoothDeviceManager.INSTANCE().getDeviceInfo(bleAddress)
            LogUtil.d(TAG, "[connect event] ${deviceInfo?.deviceSerial} connect fail. $errorCode, $errMsg")

            //   连接事件
            if (mConnectionCallbackSet.size > 0) {
                synchronized(mConnectionCallbackSet) {
                    for (callback in mConnectionCallbackSet) {
                        callback.connectFailed(errorCode, errMsg)
                    }
                    mConnectionCallbackSet.clear()
                }
            }
        }
    }

    fun postConnectSuccess() {
        handler.post {
            val deviceInfo = EZBluetoothDeviceManager.INSTANCE().getDeviceInfo(bleAddress)
            LogUtil.d(TAG, "[connect event] ${deviceInfo?.deviceSerial} connect success")
            if (mConnectionCallbackSet.size > 0) {
                synchronized(mConnectionCallbackSet) {
                    for (callback in mConnectionCallbackSet) {
                        callback.connectSuccess()
                    }
                    mConnectionCallbackSet.clear()
                }
            }
        }
    }

    fun postConnectionStateChanged(state: Int, errorCode: Int) {
        handler.post {
            val deviceInfo = EZBluetoothDeviceManager.INSTANCE().getDeviceInfo(bleAddress)
            LogUtil.d(TAG, "[connect event] ${deviceInfo?.deviceSerial} connection state:$state, errorCode:$errorCode")
            //   连接事件变化
            for (listener in mConnectionListenerSet) {
                listener.onConnectionChanged(state, errorCode, bleAddress, this)
            }
            //   全局分发
            deviceInfo?.let {
                for (btBusinessConnectionListener in BluetoothBusinessManager.getConnectionChangedListenerList()) {
                    btBusinessConnectionListener.onConnectionChanged(state, errorCode, bleAddress, this)
                }
            }
        }
    }

    //   连接时业务操作
    fun workAfterConnected() {
        val deviceInfo = EZBluetoothDeviceManager.INSTANCE().getDeviceInfo(bleAddress) ?: run {
            flowReporter.finishRememberedFailure()
            return
        }
        retryCount = 0

        //   上报手机类型到设备
        try {
            sendPhoneType()
        } catch (e: Exception) {
            LogUtil.e(TAG, "workAfterConnected sendPhoneType error: $e")
        }

        //   同步时间
        try {
            syncTime()
        } catch (e: Exception) {
            LogUtil.e(TAG, "workAfterConnected syncTime error: $e")
        }

        //   检查绑定状态
        LogUtil.d(TAG, "syncBoundState request")
        val ezBluetoothUploadDataBufferModel = BytesFormatUtil.integerTo2Bytes(14)
        requestResult(ezBluetoothUploadDataBufferModel, object : BluetoothSendDataCallback<Int> {
            override fun onError(errorCode: Int) {
                LogUtil.e(TAG, "syncBoundState error: $errorCode")
            }

            override fun onSuccess(result: Int) {
                LogUtil.d(TAG, "syncBoundState result: $result")
                if (result == 0) {
                    sendBoundNotification()
                    val memberInfo = (MemberRepository.getInfo(deviceInfo.memberId).local() as MemberInfo?) ?: return
                    syncMemberInfo(memberInfo)
                }
            }
        })
        flowReporter.enterStage(9)
        BleAuthRequest.createAuthRequest(this).startAuth(bleAddress, object : DorreLixBleAuthCallback {
            override fun onError(type: Int, errorCode: Int, errorDes: String?) {
                //   即使鉴权失败也允许继续添加成功
                DeviceAuthManager.setAuthState(deviceInfo.deviceSerial, true)
                EventBus.getDefault().post(DeviceAuthDoneEvent(deviceInfo.deviceSerial))
                flowReporter.finishFailure(
                    stageCode = mapAuthTypeToStage(type),
                    failureCode = 14,
                    message = "auth failed type=$type code=$errorCode",
                    protocolCode = errorCode,
                    metadata = mapOf("authType" to type, "authCode" to errorCode)
                )
            }

            override fun onSuccess(result: DorreLixBleAuthResp) {
                //   鉴权成功
                DeviceAuthManager.setAuthState(deviceInfo.deviceSerial, true)
                EventBus.getDefault().post(DeviceAuthDoneEvent(deviceInfo.deviceSerial))
                flowReporter.finishSuccess()
            }
        })
        //   查询是否戴在手上
        val ezBluetoothUploadDataBufferModelLookOnWrist = BytesFormatUtil.integerTo2Bytes(17)
        requestResult(
            ezBluetoothUploadDataBufferModelLookOnWrist,
            object : BluetoothSendDataCallback<Int> {
                override fun onError(errorCode: Int) {

                }

                override fun onSuccess(result: Int) {
                    DeviceStateManager.setWearState(deviceInfo.deviceSerial, result)
                }
            })
    }

    fun workAfterDisconnected(errorCode: Int) {
        val deviceInfo = EZBluetoothDeviceManager.INSTANCE().getDeviceInfo(bleAddress) ?: run {
            flowReporter.finishRememberedFailure()
            return
        }
        //   断开后重置佩戴与鉴权状态
        DeviceStateManager.setWearState(deviceInfo.deviceSerial, 0)
        DeviceAuthManager.setAuthState(deviceInfo.deviceSerial, false)

        if (errorCode >= 0) {
            if (ManualWatchAddSessionGate.shouldBlockAutoReconnect(
                    bleAddress,
                    deviceInfo.deviceSerial
                )
            ) {
                LogUtil.i(TAG, "[connect event] manual watch add active, skip reconnect")
                if (flowReporter.isRunning()) {
                    flowReporter.finishCancelled("blocked by manual watch add")
                }
                return
            }

            LogUtil.d(TAG, "[connect event] connect ${deviceInfo.deviceSerial} retry count: $retryCount")
            if (retryCount < 3) {
                retryCount++
                connect(object : EZBluetoothConnectionCallback {
                    override fun connectFailed(errorCode: Int, errMsg: String?) {
                    }

                    override fun connectSuccess() {
                    }
                })
            } else {
                flowReporter.finishRememberedFailure()
            }
        } else {
            if (flowReporter.isRunning()) {
                flowReporter.finishCancelled("connection interrupted reason=$errorCode")
            }
        }
    }

    override fun connect(connectionCallback: EZBluetoothConnectionCallback) {
        val deviceInfo = EZBluetoothDeviceManager.INSTANCE().getDeviceInfo(bleAddress)
        LogUtil.d(TAG, "[connect event] start connect ${deviceInfo?.deviceSerial}")

        if (!isConnected() && !isConnecting()) {
            flowReporter.startAttempt("connect")
        }

        mConnectionCallbackSet.add(connectionCallback)

        connectBle(null, false)
    }

    override fun isConnected(): Boolean {
        return isBleConnected()
    }

    override fun onBleConnectFailed(errorCode: Int, errMsg: String?) {
        flowReporter.rememberFailure(
            stage = getBleConnectStage(),
            failureCode = mapErrorToFailureCode(errorCode),
            message = errMsg,
            protocolCode = errorCode
        )
        postConnectFailed(errorCode, errMsg)
    }

    override fun onBleConnectSuccess() {
        postConnectSuccess()
        workAfterConnected()
    }

    override fun onBleConnectionStateChanged(state: Int, errorCode: Int) {
        if (state == BluetoothProfile.STATE_DISCONNECTED) {
            disconnectSpp(6)
        }
        postConnectionStateChanged(state, errorCode)
        if (state == BluetoothProfile.STATE_DISCONNECTED) {
            workAfterDisconnected(errorCode)
        }
    }

    override fun onSppConnectionStateChanged(state: Int, errorCode: Int) {
    }

    override fun onSppConnectFailed(errorCode: Int, errMsg: String?) {
    }

    override fun onSppConnectSuccess() {
    }

    override fun registerBusinessConnectionChangedListener(listener: EZBusinessBtConnectionListener) {
        mConnectionListenerSet.add(listener)
    }

    override fun unregisterBusinessConnectionChangedListener(listener: EZBusinessBtConnectionListener) {
        mConnectionListenerSet.remove(listener)
    }

    companion object {
        private const val TAG = "HealthWatchDevice"
    }

    private fun mapAuthTypeToStage(type: Int): Int {
        return when (type) {
            1 -> 9
            2 -> 10
            3 -> 11
            4 -> 12
            5 -> 13
            else -> 9
        }
    }

    private fun mapErrorToFailureCode(errorCode: Int): Int {
        return if (errorCode in 1..11) {
            errorCode
        } else {
            6
        }
    }
}
