/*
 * Wraps an optional Gson JsonObject body with device and resource strings, defaulting version to
 * V3.
 */
package com.pelrorex.home.http.model.request

import com.google.gson.JsonObject

class UploadRequestBody {
    var body: JsonObject? = null
    var deviceId = ""
    var localIndex = "0"
    var childId = "global"
    var deviceType = ""
    var version = "V3"
    var resourceType = "global"
}
