/*
 * Forwards items needing confirmation to AKMediaStoreUtil's confirmation flow.
 */
package com.videogo.akdown.util

import android.app.Activity
import android.content.Context

internal class DeleteConfirmationCallback(
    private val context: Context,
    private val callback: AKMediaStoreUtil.DeleteResultCallback
) : (List<AKMediaStoreUtil.FileItem>) -> Unit {
    override fun invoke(needConfirmItems: List<AKMediaStoreUtil.FileItem>) {
        // The stored context must be an Activity; any other Context makes this cast throw
        // ClassCastException.
        AKMediaStoreUtil.triggerUserConfirmation(context as Activity, needConfirmItems, callback)
    }
}
