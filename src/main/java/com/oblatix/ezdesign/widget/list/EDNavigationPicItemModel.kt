/*
 * Mutable holder for a navigation item with a picture: texts default to empty, each max-line count
 * defaults to 1, the flags default to false except enable, and picView defaults to null.
 */
package com.oblatix.ezdesign.widget.list

import android.view.View

class EDNavigationPicItemModel : EDListItemModel() {

    var itemHeight: Int = 0
    var itemNavigateIcon = false
    var itemRedDot = false
    var title: String = ""
    var titleDes: String = ""
    var titleLabel: String = ""
    var primaryBody: String = ""
    var primaryBodyMaxLine: Int = 1
    var secondaryBody: String = ""
    var secondaryBodyMaxLine: Int = 1
    var warningDes: String = ""
    var warningDesMaxLine: Int = 1

    var paddingStart: Int = 0
    var paddingEnd: Int = 0
    var picView: View? = null
    var titleRedDot = false
    var itemDes: String = ""
    var enable = true
}
