package com.oblatix.videoeditor.base.model.node.segment

import com.oblatix.videoeditor.base.model.WorkspaceConfig
import com.oblatix.videoeditor.base.model.edit.Transaction
import com.oblatix.videoeditor.base.model.edit.param.TextParam

/** A text shown for its duration. */
class TextSegment(config: WorkspaceConfig, transaction: Transaction?, startTime: Long, textParam: TextParam) :
    Segment(config, transaction, textParam, startTime) {

    var text = textParam.text
        internal set
    var fontPath = textParam.fontPath
        internal set
    var align = textParam.align
        internal set
    var textColor = textParam.textColor
        internal set
    var backgroundColor = textParam.backgroundColor
        internal set
    var strokeColor = textParam.strokeColor
        internal set
    var textSize = textParam.textSize
        internal set
    var strokeWidth = textParam.strokeWidth
        internal set
    var padding = textParam.padding
        internal set
    var bold = textParam.bold
        internal set
    var italic = textParam.italic
        internal set
    var underline = textParam.underline
        internal set

    override fun isValid(): Boolean = text.isNotEmpty() && super.isValid()
}
