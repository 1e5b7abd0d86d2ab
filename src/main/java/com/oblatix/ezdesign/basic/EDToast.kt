package com.oblatix.ezdesign.basic

import android.content.Context
import android.widget.Toast

/**
 * The design kit's toast: a short message through the platform's Toast.
 */
class EDToast {
    companion object {
        @JvmStatic
        @JvmOverloads
        fun show(context: Context, message: String?, duration: Int = Toast.LENGTH_SHORT) {
            Toast.makeText(context.applicationContext ?: context, message ?: "", duration).show()
        }
    }
}
