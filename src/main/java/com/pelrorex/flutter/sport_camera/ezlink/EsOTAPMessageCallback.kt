/*
 * Single-method listener that receives each parsed EsOTAPMessage and can be written as a lambda.
 */
package com.pelrorex.flutter.sport_camera.ezlink

fun interface EsOTAPMessageCallback {
    fun onOTAPMessage(message: EsOTAPMessage)
}
