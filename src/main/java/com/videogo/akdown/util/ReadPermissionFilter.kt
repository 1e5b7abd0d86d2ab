/*
 * Predicate that keeps a UriPermission only when it grants read access.
 */
package com.videogo.akdown.util

import android.content.UriPermission

/** 过滤器：仅保留读取权限 */
internal object ReadPermissionFilter : (UriPermission) -> Boolean {
    override fun invoke(perm: UriPermission): Boolean = perm.isReadPermission
}
