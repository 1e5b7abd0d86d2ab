package com.oblatix.videoeditor.base.exporter

/** The output of an export: size in pixels, bitrate in bits a second, frame rate, codec choice. */
class ExportParams {
    var width = 0
    var height = 0
    var bitrate = 0
    var frameRate = 30

    /** Use the platform's (Google's) software codec rather than the device maker's. */
    var useGoogleCodec = false
}
