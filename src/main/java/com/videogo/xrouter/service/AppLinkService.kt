/*
 * Router provider contract for opening app pages by numeric id and remembering card-page URIs,
 * including for restoring after login.
 */
package com.videogo.xrouter.service

import android.app.Activity
import android.net.Uri

import com.alibaba.android.arouter.facade.template.IProvider

interface AppLinkService : IProvider {
    fun startPageLink(activity: Activity, pageId: Int)
    /**
     * tabIndex has no default, so skipping extParam requires naming tabIndex.
     */
    fun startPageLink(activity: Activity, pageId: Int, extParam: String? = null, tabIndex: Int)
    fun rememberCardPage(uri: Uri?)
    fun rememberCardPageForLoginRestore(uri: Uri?)
}
