/*
 * Declares leveled logging callbacks, each taking a tag and message text.
 */
package com.pelrorex.btprotocol.log

interface LogInterface {
    fun v(tag:String, content:String)
    fun d(tag:String, content:String)
    fun i(tag:String, content:String)
    fun w(tag:String, content:String)
    fun e(tag:String, content:String)
}
