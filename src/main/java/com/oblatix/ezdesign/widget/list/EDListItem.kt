package com.oblatix.ezdesign.widget.list

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.oblatix.design.IEZDesignWidget

/**
 * The base of the design kit's list rows: a row shows one model, which bindItem keeps.
 */
open class EDListItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), IEZDesignWidget {

    var itemModel: EDListItemModel? = null
        private set

    open fun bindItem(model: EDListItemModel) {
        itemModel = model
    }
}
