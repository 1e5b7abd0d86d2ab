/*
 * Holds the mutable values that EDNavigationLineItem.bindItem reads. The defaults give an enabled
 * row with no icons, a hidden switch set to off, empty texts and zero start and end padding.
 */
package com.oblatix.ezdesign.widget.list

import android.view.View
import com.oblatix.ezdesign.basic.EDSwitch

class EDNavigationLineItemModel : EDListItemModel() {
    var startIconView: View? = null
    var endIconView: View? = null
    var paddingStart: Int = 0
    var paddingEnd: Int = 0
    var itemHeight: Int = 0
    var titleTextSize: Int = 0
    var showSwitch: Boolean = false
    var switchStatus: Boolean = false
    var switchStatusChangeListener: EDSwitch.SwitchStatusChangeListener? = null
    var title: String = ""
    var describe: String = ""
    var enable = true
}
