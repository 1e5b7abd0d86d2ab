package com.cydalin.param.model

/** A clip of the device's cloud recording: where it is served and how it is checked. */
class PlayCloudStorageFile : PlaybackFile() {
    var seqId: Long = 0L
    var streamUrl: String? = null
    var storageVersion: Int = 0
    var videoType: Int = 0
    var checksum: String? = null
}
