/*
 * Mutable holder for a device's user and name, both non-null strings.
 */
package com.oblanor.add.model

class BindDeviceExtData (var deviceUser:String,var deviceName:String)
