/*
 * One location record; Gson fills each field from the JSON key of the same name.
 */
package com.pelrorex.home.http.model.resp

class LocQueryResp {
    var recordTime: Long = 0L
    var coordsys = ""
    var geographicName = ""
    var latitude = ""
    var longitude = ""
    var deviceSerial = ""
}
