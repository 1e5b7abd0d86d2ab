/*
 * Holds the settings for building one alert dialog: text, alignment, buttons, an optional
 * checkbox, an input field or a custom view.
 */
package com.pelrorex.flutter.sport_camera.models.ed

import android.view.View
import java.io.Serializable

/**
 * Only numInputCount (0) and commonBtns (empty list) have defaults; every other field must be
 * passed, even as null.
 */
data class AlertBuildModel(
    val title: String?, // 标题
    val content: String?, // 对话框内容
    val gravity: String?, // 内容区域的对齐方式
    val attachmentBtn: ButtonModel?, // 附件按钮
    val isInputDialog: Boolean?, //是否输入框Alert
    val numInputCount: Int = 0, // 输入框字符数，默认为0
    val checkBox: CheckBoxModel?, // 复选框
    val cancelBtn: ButtonModel?, // 取消按钮模型
    val confirmBtn: ButtonModel?, // 确定按钮模型
    val customView: View?, // 自定义视图

    val commonBtns: MutableList<ButtonModel> = mutableListOf(), // 自定义按钮，可多个
    val editText: EditTextModel?, // 输入框

) : Serializable
