package com.oblatix.videoeditor.base.model.resource

import com.oblatix.videoeditor.base.utils.Utils
import java.io.Serializable

/**
 * A media file that segments of the edit show or play.
 *
 * @param path a file path, a "file:///android_asset/..." asset or an http(s) address
 * @param obj the caller's own data, kept with the resource
 */
abstract class Resource(val type: ResourceType, val path: String, @Transient val obj: Any? = null) : Serializable {

    /** Length in milliseconds; 0 when it has none or it could not be read. */
    abstract val duration: Long

    /** A key of the resource's path, for caches of its frames. */
    val hash: String by lazy { Utils.sha256(path) ?: path.hashCode().toString() }

    open fun isValid(): Boolean = path.isNotBlank()
}
