/*
 * A mutable holder of one nullable string, which defaults to null.
 */
package com.pelrorex.home.http.model

/**
 * @Description :健康其它扩展字段
 */
class CommonExt {
    var ext: String? = null
}
