/*
 * Ignores the items needing confirmation and runs onConfirm, when it is not null.
 */
package com.videogo.akdown.util

internal class FileSmartDeleteCallback(
    private val onConfirm: (() -> Unit)?
) : (List<AKMediaStoreUtil.FileItem>) -> Unit {
    override fun invoke(needConfirmItems: List<AKMediaStoreUtil.FileItem>) {
        onConfirm?.invoke()
    }
}
