package com.cydalin.stream.source

import com.cydalin.param.model.CloudBusinessType
import com.cydalin.param.model.PlayAccountInfo
import com.cydalin.param.model.PlayCloudStorageFile
import com.cydalin.stream.source.internal.AccountRelatedSource
import com.cydalin.stream.source.internal.PlaybackSource
import com.google.gson.JsonObject

/**
 * Playback of a cloud clip. The app supplies the decryption password of an encrypted clip
 * ([passwordGetter]), hears the one the user typed ([passwordSetter]), and may complete the clip's
 * details ([detailGetter]) before it plays.
 */
class CloudStoragePlaybackSource(
    override val deviceSerial: String,
    override val channelNo: Int,
    val isShared: Boolean,
    val businessType: CloudBusinessType,
    cloudFile: PlayCloudStorageFile,
    val fromDeviceList: Boolean,
    val passwordGetter: (String) -> String?,
    val passwordSetter: (String?) -> Unit,
    val detailGetter: (String, Int, PlayCloudStorageFile) -> PlayCloudStorageFile?,
    override val accountInfo: PlayAccountInfo?,
    override val reportExtFields: JsonObject? = null,
) : PlaybackSource, AccountRelatedSource {
    var cloudFile: PlayCloudStorageFile = cloudFile
        private set
    override val startTime: Long get() = cloudFile.startTime
    override val stopTime: Long get() = cloudFile.stopTime

    /** Takes the clip's details from the app and keeps the times in order. */
    fun applyPlayTimePeriod() {
        detailGetter(deviceSerial, channelNo, cloudFile)?.let { cloudFile = it }
        if (cloudFile.stopTime < cloudFile.startTime) {
            cloudFile.stopTime = cloudFile.startTime
        }
    }
}
