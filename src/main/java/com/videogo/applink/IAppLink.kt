package com.videogo.applink

/**
 * The kinds of App Link that AppLink opens; each returns whether the link was of its kind and
 * opened, and defaultPageLink opens the default page when none was.
 */
interface IAppLink {
    fun classMethodLink(): Boolean

    fun classPageLink(): Boolean

    fun defaultPageLink()

    fun h5PageLink(): Boolean

    fun flutterPageLink(): Boolean

    fun rnPageLink(): Boolean

    fun routerMethodLink(): Boolean

    fun deviceSettingMethodLink(): Boolean

    fun routerPageLink(): Boolean
}
