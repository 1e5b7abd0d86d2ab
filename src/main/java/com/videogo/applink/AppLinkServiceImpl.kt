/*
 * Exposes AppLink's static page-link and card-page methods through a router service, passing each
 * call on unchanged.
 */
package com.videogo.applink

import android.app.Activity
import android.content.Context
import android.net.Uri

import com.alibaba.android.arouter.facade.annotation.Route
import com.videogo.xrouter.service.AppLinkService

/**
 * ARouter registers this class under this path, so callers look the service up by path rather than
 * by class.
 */
@Route(path = "/main/AppLinkService", name = "AppLinkService", extras = 9)
class AppLinkServiceImpl : AppLinkService {
    override fun startPageLink(activity: Activity, pageId: Int) {
        AppLink.startPageLink(activity, pageId)
    }

    override fun startPageLink(activity: Activity, pageId: Int, extParam: String?, tabIndex: Int) {
        AppLink.startPageLink(activity, pageId, extParam, tabIndex)
    }

    override fun rememberCardPage(uri: Uri?) {
        AppLink.rememberCardPage(uri)
    }

    override fun rememberCardPageForLoginRestore(uri: Uri?) {
        AppLink.rememberCardPageForLoginRestore(uri)
    }

    /**
     * Nothing to set up here, because every method above calls straight into AppLink.
     */
    override fun init(context: Context?) {
    }
}
