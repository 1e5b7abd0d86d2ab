package com.pelrorex.device.rpc

import com.pelrorex.btbusiness.EZBluetoothDeviceManager
import com.pelrorex.btprotocol.model.EZDataPacket
import com.pelrorex.btprotocol.util.BleUtils
import com.pelrorex.btprotocol.util.BytesFormatUtil
import com.pelrorex.device.rpc.bean.HealthSockAddress
import com.videogo.util.LogUtil
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * The watch's network calls, run on the phone through HealthRpc (the BleNet socket library): the
 * watch sends a socket call as a packet (opcode, then its arguments, little-endian), the phone runs
 * it and answers with the same opcode, the result (int32) and what the call gives back. The sockets
 * a watch opened are closed when it disconnects (releaseSocket).
 *
 * Calls: 0x5001 socket(domain, type, protocol); 0x5002 getHostByName(name) -> result, addresses;
 * 0x5003 connect(fd, family:int16, address bytes); 0x5004 send(fd, flags, data); 0x5005 recv(fd,
 * length, flags) -> result, data; 0x5006 shutdown(fd, how); 0x5007 close(fd).
 */
object RPCBleManager {

    private const val TAG = "RPCBleManager"
    const val OP_SOCKET = 0x5001
    const val OP_GET_HOST_BY_NAME = 0x5002
    const val OP_CONNECT = 0x5003
    const val OP_SEND = 0x5004
    const val OP_RECV = 0x5005
    const val OP_SHUTDOWN = 0x5006
    const val OP_CLOSE = 0x5007

    /** the sockets each watch (by address) has open */
    private val socketMap = HashMap<String, MutableSet<Int>>()

    fun handleBleCmd(dataPacket: EZDataPacket) {
        val opCode = dataPacket.opCode
        if (opCode < OP_SOCKET || opCode > OP_CLOSE) {
            LogUtil.d(TAG, "unhandled cmd 0x${opCode.toString(16)} from ${dataPacket.devAddress}")
            return
        }
        val args = ByteBuffer.wrap(dataPacket.payloadBytes, 2, dataPacket.payloadBytes.size - 2)
            .order(ByteOrder.LITTLE_ENDIAN)
        val answer = try {
            call(dataPacket.devAddress, opCode, args)
        } catch (e: LinkageError) {
            // BleNet could not be loaded: the watch learns that the call failed
            LogUtil.e(TAG, "BleNet unavailable: $e")
            intBytes(-1)
        } catch (e: RuntimeException) {
            LogUtil.e(TAG, "bad rpc 0x${opCode.toString(16)}: $e")
            intBytes(-1)
        }
        EZBluetoothDeviceManager.INSTANCE().getCacheDevice(dataPacket.devAddress)
            ?.sendPayload(BytesFormatUtil.integerTo2Bytes(opCode) + answer, null)
    }

    private fun call(devAddress: String, opCode: Int, args: ByteBuffer): ByteArray {
        val rpc = HealthRpc.getInstance()
        return when (opCode) {
            OP_SOCKET -> {
                val fd = rpc.socket(args.int, args.int, args.int)
                if (fd >= 0) {
                    synchronized(socketMap) { socketMap.getOrPut(devAddress) { HashSet() }.add(fd) }
                }
                intBytes(fd)
            }
            OP_GET_HOST_BY_NAME -> {
                val host = rpc.getHostByName(String(rest(args), Charsets.UTF_8))
                intBytes(host?.result ?: -1) + (host?.addrList ?: ByteArray(0))
            }
            OP_CONNECT -> {
                val address = HealthSockAddress()
                address.socketFd = args.int
                address.saFamily = args.short.toInt()
                address.saData = rest(args)
                address.saLen = address.saData.size + 2
                intBytes(rpc.connect(address.socketFd, address)?.result ?: -1)
            }
            OP_SEND -> {
                val fd = args.int
                val flags = args.int
                val data = rest(args)
                intBytes(rpc.send(fd, data, data.size, flags)?.result ?: -1)
            }
            OP_RECV -> {
                val fd = args.int
                val length = args.int
                val received = rpc.recv(fd, length, length, args.int.toLong())
                intBytes(received?.result ?: -1) + (received?.data ?: ByteArray(0))
            }
            OP_SHUTDOWN -> {
                val fd = args.int
                intBytes(rpc.shutdown(fd, args.int)?.result ?: -1)
            }
            else -> {
                val fd = args.int
                synchronized(socketMap) { socketMap[devAddress]?.remove(fd) }
                intBytes(rpc.close(fd)?.result ?: -1)
            }
        }
    }

    /** Closes the sockets that the watch at this address left open. */
    fun releaseSocket(devAddress: String) {
        val sockets = synchronized(socketMap) { socketMap.remove(devAddress) } ?: return
        for (fd in sockets) {
            try {
                HealthRpc.getInstance().close(fd)
            } catch (e: LinkageError) {
                LogUtil.e(TAG, "BleNet unavailable: $e")
                return
            }
        }
    }

    private fun rest(args: ByteBuffer): ByteArray = ByteArray(args.remaining()).also { args.get(it) }

    private fun intBytes(value: Int): ByteArray = BleUtils.int2bytesL(value)
}
