/*
 * Wraps one private-info record from the player as target info and appends it to the core's cache
 * only when it has items. It then drops the oldest entries until at most 20 remain, and the
 * capture action searches this cache to match info by timestamp.
 */
package com.cydalin.stream.core

import com.ez.player.EZMediaPlayer
import com.cydalin.stream.listener.PlayAdditionalInfo

/**
 * Play core-init sdk info lambda
 * 缓存目标附加信息，最多保留20条
 *
 * @property privateInfo 播放器私有信息
 * @property core 播放核心
 */
internal class PlayCoreInitSdkInfoLambda(
    private val privateInfo: EZMediaPlayer.CydaLinPrivateInfo, private val core: PlayCore) :
    suspend () -> Unit {
    override suspend fun invoke() {
        val targetInfo = PlayAdditionalInfo.OblatixTargetInfo(privateInfo)
        if (targetInfo.items.isNotEmpty()) {
            core.tempPlayAdditionalInfos.add(targetInfo)
            while (core.tempPlayAdditionalInfos.size > 20) {
                core.tempPlayAdditionalInfos.removeFirst()
            }
        }
    }
}
