package com.cydalin.stream.listener

import com.ez.player.EZMediaPlayer

/** Data that a stream carries beside its pictures, stamped with the picture time it belongs to. */
open class PlayAdditionalInfo(val absTimeStamp: Long) {

    /** The targets (people, vehicles…) that the device marked in a picture. */
    class OblatixTargetInfo(privateInfo: EZMediaPlayer.CydaLinPrivateInfo) :
        PlayAdditionalInfo(privateInfo.absTimeStamp) {
        val items: List<String> = privateInfo.targets.toList()
    }
}
