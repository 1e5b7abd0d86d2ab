/*
 * Receives the connection-info result for one pairing round, named by seq, and posts all follow-up
 * work to the owner's handler so that pairing steps run on that handler's thread. An error or a
 * blank IP falls back to default-gateway pairing with a reason text. A usable IP must first win
 * claimIpResolve(seq) before TCP pairing starts, so a result that arrives after the round has
 * ended is only logged.
 */
package com.pelrorex.flutter.plugins.ezlink

import com.dorrelix.ble.http.core.callback.IEZIoTResultCallback
import com.dorrelix.ble.model.DorreLixConnectInfo
import com.videogo.util.JsonUtils
import com.videogo.util.LogUtil

/**
 * [FlutterEzLinkPlugin.MethodCallHandlerImpl.resolveDeviceIpAndPair] 中 getConnectionInfo 的回调。
 *
 * - [onError]：解 IP 失败，走 [FlutterEzLinkPlugin.MethodCallHandlerImpl.pairWithDefaultGateway]。
 * - [onSuccess]：解到 IP 后先认领本轮，再用该 IP 调
 *   [FlutterEzLinkPlugin.MethodCallHandlerImpl.startTcpPair]；IP 为空时同样走默认网关配对。
 *
 * 两个回调都切到 [FlutterEzLinkPlugin.MethodCallHandlerImpl.mHandler] 上处理。
 */
internal class ResolveDeviceIpAndPairCallback(
    private val owner: FlutterEzLinkPlugin.MethodCallHandlerImpl,
    private val seq: Int,
) : IEZIoTResultCallback<DorreLixConnectInfo> {

    override fun onError(errorCode: Int, errorDesc: String?) {
        LogUtil.e(
            "FlutterEzLinkPlugin",
            "[PairFlow] getConnectionInfo失败 -> errorCode=$errorCode, errorDesc=$errorDesc",
        )
        // The failure path hands over only seq and a reason text. It makes no claim here, unlike
        // the success path.
        owner.mHandler.post { owner.pairWithDefaultGateway(seq, "getConnectionInfo onError=$errorCode") }
    }

    override fun onSuccess(t: DorreLixConnectInfo) {
        LogUtil.d("FlutterEzLinkPlugin", "getConnectionInfo: ${JsonUtils.toJson(t)} IP ${t.ip}")
        owner.mHandler.post {
            // orEmpty turns a null ip into "", so null, "" and whitespace-only values such as " "
            // all take the blank branch below.
            val ip = t.ip.orEmpty()
            if (ip.isBlank()) {
                // getConnectionInfo 返回 ip=null/空，走默认网关兜底
                owner.pairWithDefaultGateway(seq, "getConnectionInfo 返回空 IP")
                return@post
            }
            // 认领本轮：认领失败说明已超时兜底或本轮已结束，不再发起 TCP 配对
            val claimed = owner.claimIpResolve(seq)
            if (!claimed) {
                LogUtil.w(
                    "FlutterEzLinkPlugin",
                    "[PairFlow] getConnectionInfo成功但已超时兜底/本轮已结束，忽略 ip=$ip seq=$seq",
                )
                return@post
            }
            LogUtil.i(
                "FlutterEzLinkPlugin",
                "[PairFlow] getConnectionInfo成功 TCP通道就绪 -> ip=$ip, connectState=${t.connectState}, 即将发起TCP配对",
            )
            // The IP is used as received, without trimming, together with the false flag and the
            // source label.
            owner.startTcpPair(ip, false, "getConnectionInfo")
        }
    }
}
