package com.oblatix.videoeditor.base.exporter

import com.oblatix.canvasgl.glview.texture.GLTexture
import com.oblatix.videoeditor.base.model.node.segment.VideoSegment

/**
 * Stand-in for the exporter of one video segment (decoding its frames, in step with the export
 * clock, into a texture for the export's OpenGL pass), which is not rebuilt here: ExportManager
 * writes the output itself. It holds the segment and its listener; it decodes nothing, so its
 * texture stays null and the segment's renderer draws no frame while exporting.
 */
class VideoExporter(val node: VideoSegment, val listener: ExportListener?) {

    var glTexture: GLTexture? = null
        private set
}
