/*
 * Carries an upload target as path, address and port strings, each defaulting to empty and each
 * marked Serializable on its backing field.
 */
package com.videogo.model.v3.questionfeedback

import com.videogo.restful.annotation.Serializable

class UploadUrlInfo {

    @field:Serializable
    var path: String = ""

    @field:Serializable
    var address: String = ""

    /**
     * The port is kept as text, not a number.
     */
    @field:Serializable
    var port: String = ""

    override fun toString(): String {
        return "UploadUrlInfo(path='$path', address='$address', port='$port')"
    }
}
