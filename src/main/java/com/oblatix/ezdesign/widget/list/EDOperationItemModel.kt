/*
 * Mutable settings read by EDOperationItem.bindItem; the defaults give a single-line title and
 * description, no switch, no side padding and an enabled row.
 */
package com.oblatix.ezdesign.widget.list

import com.oblatix.ezdesign.basic.EDSwitch

/**
 * @Description 可以自定义的列表Item数据模型
 */
class EDOperationItemModel : EDListItemModel() {
    var title: String = ""
    var titleMaxLine: Int = 1
    var describe: String = ""
    var describeMaxLine: Int = 1
    var paddingStart: Int = 0
    var paddingEnd: Int = 0
    var showSwitch: Boolean = false
    var switchStatus = false
    var switchStatusChangeListener: EDSwitch.SwitchStatusChangeListener? = null
    var enable: Boolean = true
}
