/*
 * Text-segment parameters on top of ResourceParam. The Context constructor creates one without a
 * resource and sizes the defaults for the current display. The copy constructor takes the shared
 * fields through super, then copies the content, font, alignment, colors, sizes and style flags
 * from a TextSegment.
 */
package com.oblatix.videoeditor.base.model.edit.param

import android.content.Context
import android.graphics.Color
import android.util.TypedValue

import com.oblatix.videoeditor.base.common.TextAlign
import com.oblatix.videoeditor.base.model.node.segment.TextSegment
import com.oblatix.videoeditor.base.utils.Utils

class TextParam : ResourceParam {

    /** 文字大小 */
    var textSize = 0f
    /** 描边宽度 */
    var strokeWidth = 0f
    /** 内间距 */
    var padding = 0f
    var backgroundColor: Int = 0
    var strokeColor: Int = 0
    var bold = false
    var italic = false
    var underline = false
    var text: String = ""
    var maxWidth = 0
    /** 字体路径 */
    var fontPath: String = ""
    /** 对齐方向 */
    var align = TextAlign.Center
    var textColor: Int = Color.WHITE
    var alpha = 1f

    /**
     * Passing null leaves resource null and duration 0.
     */
    constructor(context: Context) : super(null) {
        // The 20sp default goes through the display metrics, so it follows the user's font
        // scaling.
        textSize = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            20f,
            context.resources.displayMetrics
        )
        strokeWidth = Utils.dp2px(context, 5f)
        padding = Utils.dp2px(context, 5f)
    }

    /**
     * 拷贝构造函数
     */
    constructor(textSegment: TextSegment) : super(textSegment) {
        // maxWidth and alpha are not copied and keep their defaults of 0 and 1.
        text = textSegment.text
        fontPath = textSegment.fontPath
        align = textSegment.align
        textColor = textSegment.textColor
        backgroundColor = textSegment.backgroundColor
        strokeColor = textSegment.strokeColor
        textSize = textSegment.textSize
        strokeWidth = textSegment.strokeWidth
        padding = textSegment.padding
        bold = textSegment.bold
        italic = textSegment.italic
        underline = textSegment.underline
    }

}
