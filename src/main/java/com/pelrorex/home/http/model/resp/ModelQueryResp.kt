/*
 * One model record; values and exts stay raw JSON objects and are null when absent.
 */
package com.pelrorex.home.http.model.resp

import com.google.gson.JsonObject

class ModelQueryResp {
    var exts: JsonObject? = null
    var recordTime = 0L
    var values: JsonObject? = null
    var deviceSerial = ""
}
