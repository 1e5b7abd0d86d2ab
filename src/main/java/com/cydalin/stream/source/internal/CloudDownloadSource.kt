package com.cydalin.stream.source.internal

import com.cydalin.param.model.PlayAccountInfo
import com.cydalin.param.model.PlayCloudStorageFile
import com.google.gson.JsonObject

/** A cloud clip to save to [destFilePath]. */
open class CloudDownloadSource(
    override val deviceSerial: String,
    override val channelNo: Int,
    val cloudFile: PlayCloudStorageFile,
    val destFilePath: String,
    override val accountInfo: PlayAccountInfo? = null,
    override val reportExtFields: JsonObject? = null,
) : AccountRelatedSource
