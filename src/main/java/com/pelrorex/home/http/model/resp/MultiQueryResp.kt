/*
 * One record tagged by domain and identifiter, with its values kept as a raw JSON object.
 */
package com.pelrorex.home.http.model.resp

import com.google.gson.JsonObject

class MultiQueryResp {
    var recordTime: Long = 0L
    var values: JsonObject? = null
    var domain = ""
    var identifiter = ""
    var deviceSerial = ""

}
