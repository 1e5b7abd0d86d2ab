/*
 * Fields for one emergency-call contact, each marked Serializable for request serialisation.
 */
package com.pelrorex.device.http.request

import com.videogo.restful.annotation.Serializable

class EmergencyCallContactSetBody {
    @Serializable
    var firstContact = false

    @Serializable
    var name = ""

    @Serializable
    var phone = ""

    @Serializable
    var relationShip = ""
}
