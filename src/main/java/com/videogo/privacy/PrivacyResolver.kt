/*
 * Defines replacements for `ContentResolver` calls. Each method is marked `AsmMethodReplace`
 * against `ContentResolver` and takes the resolver first, followed by the original arguments. It
 * forwards the call only when `PrivacyMethod.checkAgreePrivacy` accepts a label built from the
 * operation name and URI. Without consent the call is skipped: `insert`, `query` and `update`
 * return `null`, `delete` returns `-1`, and `registerContentObserver` does nothing unless
 * `GlobalVariable.NO_PRIVACY` is set. A `null` resolver makes every forwarded call yield `null`
 * through the safe call.
 */
package com.videogo.privacy

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.ContentValues
import android.database.ContentObserver
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CancellationSignal
import androidx.annotation.Keep
import androidx.annotation.RequiresApi
import com.branofen.asm_annotation.AsmMethodReplace
import com.videogo.util.GlobalVariable
import kotlin.jvm.JvmStatic

/**
 * 对于会传递敏感信息的接口拦截，通过替换字节码方式处理
 */
@Keep
object PrivacyResolver {

    /**
     * `JvmStatic` makes this a static JVM method, and its parameters match the instance call with
     * the receiver added first.
     */
    @JvmStatic
    @SuppressLint("MissingPermission")
    @AsmMethodReplace(
        oriClass = android.content.ContentResolver::class,
        oriAccess = 182)
    fun delete(contentResolver: ContentResolver?,
               uri: Uri, where: String?,
               selectionArgs: Array<String>?): Int? {
        return PrivacyMethod.checkAgreePrivacy("ContentResolver-delete-$uri").let {
            // A denied delete yields `-1`, whereas a denied update yields `null`. Callers of the
            // nullable `Int` must handle `-1`, `null` and real row counts.
            if (it) contentResolver?.delete(uri, where, selectionArgs) else -1
        }
    }

    @JvmStatic
    @SuppressLint("MissingPermission")
    @AsmMethodReplace(
        oriClass = android.content.ContentResolver::class,
        oriAccess = 182)
    fun insert(contentResolver: ContentResolver?, uri: Uri, values: ContentValues?): Uri? {
        return PrivacyMethod.checkAgreePrivacy("ContentResolver-insert-$uri").let {
            // A denied insert returns `null`, the same value a `null` resolver produces.
            if (it) contentResolver?.insert(uri, values) else null
        }
    }

    @JvmStatic
    @SuppressLint("MissingPermission")
    @AsmMethodReplace(
        oriClass = android.content.ContentResolver::class,
        oriAccess = 182)
    fun query(
        contentResolver: ContentResolver?,
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?
    ): Cursor? {
        return PrivacyMethod.checkAgreePrivacy("ContentResolver-query-$uri").let {
            // A denied query returns no `Cursor`, so callers must null-check before iterating, and
            // there is nothing to close.
            if (it) contentResolver?.query(uri, projection, selection, selectionArgs, sortOrder) else null
        }
    }

    @JvmStatic
    @AsmMethodReplace(
        oriClass = android.content.ContentResolver::class,
        oriAccess = 182)
    fun registerContentObserver(
        contentResolver: ContentResolver?,
        uri: Uri,
        notifyForDescendants: Boolean,
        observer: ContentObserver
    ) {
        // `||` short-circuits, so `NO_PRIVACY` is read only when the consent check fails. A
        // skipped observer is never registered later by this method, even after consent is given.
        if (PrivacyMethod.checkAgreePrivacy("ContentResolver-registerContentObserver-$uri") || GlobalVariable.NO_PRIVACY.get()) {
            contentResolver?.registerContentObserver(uri, notifyForDescendants, observer)
        }
    }

    @JvmStatic
    @SuppressLint("MissingPermission")
    @AsmMethodReplace(
        oriClass = android.content.ContentResolver::class,
        oriAccess = 182)
    fun update(
        contentResolver: ContentResolver?,
        uri: Uri, values: ContentValues?, where: String?,
        selectionArgs: Array<String>?
    ): Int? {
        return PrivacyMethod.checkAgreePrivacy("ContentResolver-update-$uri").let {
            // A denied update returns `null` rather than a row count.
            if (it) contentResolver?.update(uri, values, where, selectionArgs) else null
        }
    }

    /**
     * Overload for the `Bundle`-extras insert available from API level R; it uses the same label
     * as the plain insert.
     */
    @JvmStatic
    @RequiresApi(Build.VERSION_CODES.R)
    @SuppressLint("MissingPermission")
    @AsmMethodReplace(
        oriClass = android.content.ContentResolver::class,
        oriAccess = 182)
    fun insert(contentResolver: ContentResolver?, uri: Uri, values: ContentValues?, extras: Bundle?): Uri? {
        return PrivacyMethod.checkAgreePrivacy("ContentResolver-insert-$uri").let {
            if (it) contentResolver?.insert(uri, values, extras) else null
        }
    }

    @JvmStatic
    @SuppressLint("MissingPermission")
    @AsmMethodReplace(
        oriClass = android.content.ContentResolver::class,
        oriAccess = 182)
    fun query(contentResolver: ContentResolver?, uri: Uri,
              projection: Array<String>?, selection: String?,
              selectionArgs: Array<String>?, sortOrder: String?,
              cancellationSignal: CancellationSignal?): Cursor? {
        // The cancellation signal is passed to the resolver unchanged; if consent is denied it is
        // never used.
        return PrivacyMethod.checkAgreePrivacy("ContentResolver-query-$uri").let {
            if (it) contentResolver?.query(uri, projection, selection, selectionArgs, sortOrder, cancellationSignal) else null
        }
    }

    @JvmStatic
    @RequiresApi(Build.VERSION_CODES.R)
    @SuppressLint("MissingPermission")
    @AsmMethodReplace(
        oriClass = android.content.ContentResolver::class,
        oriAccess = 182)
    fun update(contentResolver: ContentResolver?, uri: Uri, values: ContentValues?, extras: Bundle?): Int? {
        return PrivacyMethod.checkAgreePrivacy("ContentResolver-update-$uri").let {
            if (it) contentResolver?.update(uri, values, extras) else null
        }
    }

    @JvmStatic
    @RequiresApi(Build.VERSION_CODES.R)
    @SuppressLint("MissingPermission")
    @AsmMethodReplace(
        oriClass = android.content.ContentResolver::class,
        oriAccess = 182)
    /**
     * Extras variant of delete; like the other delete, it returns `-1` when denied.
     */
    fun delete(contentResolver: ContentResolver?, uri: Uri, extras: Bundle?): Int? {
        return PrivacyMethod.checkAgreePrivacy("ContentResolver-delete-$uri").let {
            if (it) contentResolver?.delete(uri, extras) else -1
        }
    }

    @JvmStatic
    @RequiresApi(Build.VERSION_CODES.O)
    @SuppressLint("MissingPermission")
    @AsmMethodReplace(
        oriClass = android.content.ContentResolver::class,
        oriAccess = 182)
    /**
     * Overload taking a `queryArgs` Bundle, available from API level O; it checks the same
     * `ContentResolver-query` label as the other queries.
     */
    fun query(contentResolver: ContentResolver?, uri: Uri,
              projection: Array<String>?, queryArgs: Bundle?,
              cancellationSignal: CancellationSignal?): Cursor? {
        return PrivacyMethod.checkAgreePrivacy("ContentResolver-query-$uri").let {
            if (it) contentResolver?.query(uri, projection, queryArgs, cancellationSignal) else null
        }
    }
}
