/*
 * Wraps a parsed OTAP message: fromJson returns code 0 with the parsed info, or code -1 with null
 * info when JsonUtils throws.
 */
package com.pelrorex.flutter.sport_camera.ezlink

import com.videogo.ezlink.bean.OtapMessageInfo
import com.videogo.util.JsonUtils
import java.util.concurrent.atomic.AtomicInteger

/**
 *
 * @param code 如果code ==0，代表收到消息 成功转换消息体
 * @param code 如果code !=0，代表收到消息 因转换消息体错误失败
 */
data class EsOTAPMessage(val code: Int, val info: OtapMessageInfo?) {

    companion object {
        private val msgSeq = AtomicInteger(0)
        fun fromJson(messageJson: String): EsOTAPMessage {
            var otapMessage: EsOTAPMessage
            // Any exception, not only a parse error, yields code -1, so callers must check code
            // before using info.
            try {
                val fromJson: OtapMessageInfo = JsonUtils.fromJson(
                    messageJson,
                    OtapMessageInfo::class.java
                )
                otapMessage = EsOTAPMessage(0, fromJson)
            } catch (e: Exception) {
                otapMessage = EsOTAPMessage(-1, null)
            }
            return otapMessage
        }
    }

}
