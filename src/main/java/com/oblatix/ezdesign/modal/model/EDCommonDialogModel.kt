/*
 * Holds the settings for a common dialog in mutable fields: title and subtitle text, two buttons'
 * text, key and state, divider and padding flags, an optional custom content view with its click
 * listener, a height and a style resource.
 */
package com.oblatix.ezdesign.modal.model

import android.view.View
import androidx.annotation.StyleRes
import com.oblatix.ezdesign.R
import com.oblatix.ezdesign.basic.EDButton

class EDCommonDialogModel {

    var title: String = ""
    var subtitle: String = ""
    var titleBtnText: String = ""
    var titleBtnKey: String = ""
    var titleBtnEnable: Boolean = true
    var showDivider: Boolean = true
    var contentBtnText: String = ""
    var contentBtnKey: String = ""
    var contentBtnState: EDButton.ButtonState = EDButton.ButtonState.NORMAL
    var bottomPadding: Int = 0

    var contentView: View? = null
    var clickListener: View.OnClickListener? = null

    var height: Int = 0

    /**
     * Defaults to the library's EDCommonDialog style; the annotation limits assignments to style
     * resource ids.
     */
    @StyleRes
    var dialogStyle: Int = R.style.EDCommonDialog
}
