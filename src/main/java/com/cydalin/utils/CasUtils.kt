package com.cydalin.utils

import com.cydalin.error.PlayerException
import com.cydalin.param.DeviceParam
import com.hc.CASClient.CASClient
import com.hc.CASClient.ST_DEV_INFO
import com.hc.CASClient.ST_SERVER_INFO

object CasUtils {
    const val ERROR_NO_ADDRESS = 9010

    /**
     * Runs [command] with the CAS client and the device's address; a command that returns false
     * fails with the client's last error.
     */
    @JvmStatic
    @Throws(PlayerException::class)
    fun doCasCommand(
        param: DeviceParam,
        command: kotlin.jvm.functions.Function5<in CASClient, in ST_DEV_INFO, in String, in ST_SERVER_INFO, in Boolean, Boolean>
    ) {
        val ip = param.deviceLocalIp
        if (ip.isNullOrEmpty() || param.localCmdPort <= 0) throw PlayerException(ERROR_NO_ADDRESS)
        val devInfo = ST_DEV_INFO().apply {
            szDevSerial = param.deviceSerial
            szDevIP = ip
            iDevCmdPort = param.localCmdPort
        }
        val client = CASClient.getInstance()
        if (!command.invoke(client, devInfo, param.deviceSerial, ST_SERVER_INFO(), param.isLocal)) {
            throw PlayerException(client.lastError)
        }
    }
}
