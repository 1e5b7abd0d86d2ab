/*
 * Mutable settings read by EDOperationPicItem.bindItem; texts default to empty and each max-line
 * count to one line.
 */
package com.oblatix.ezdesign.widget.list

import android.view.View

/**
 * @Description 可以自定义的列表Item数据模型
 */
class EDOperationPicItemModel : EDListItemModel() {
    var paddingStart: Int = 0
    var paddingEnd: Int = 0
    var picView: View? = null
    var title: String = ""
    var titleMaxLine: Int = 1
    var describe: String = ""
    var describeMaxLine: Int = 1
    /**
     * Added into the icon slot when bound; null hides that slot.
     */
    var operationIcon: View? = null
    var enable: Boolean = true
}
