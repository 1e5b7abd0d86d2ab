/*
 * Holds two string fields, shareId and shareState, both empty by default.
 */
package com.pelrorex.home.http.model.request

class ShareReplyBody {
    var shareId = ""

    var shareState = ""
}
