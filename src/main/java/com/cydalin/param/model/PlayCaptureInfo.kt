package com.cydalin.param.model

import com.cydalin.stream.listener.PlayAdditionalInfo

/** A picture captured from a stream. */
class PlayCaptureInfo(
    val streamId: Int,
    val regionNum: Int,
    val filePath: String,
    val isForRender: Boolean,
    val forRender: Int,
    val additionalInfos: Array<PlayAdditionalInfo>?,
)
