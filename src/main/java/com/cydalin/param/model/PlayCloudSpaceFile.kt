package com.cydalin.param.model

/** A file of the user's cloud space. */
open class PlayCloudSpaceFile : PlaybackFile() {
    var fileId: String? = null
    var streamUrl: String? = null
}
