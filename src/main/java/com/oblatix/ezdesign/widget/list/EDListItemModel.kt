package com.oblatix.ezdesign.widget.list

/**
 * The base of the list rows' models.
 */
open class EDListItemModel
