/*
 * Declares log output by level, from verbose to error, each call taking a tag and a message.
 */
package com.pelrorex.btnative.log

/**
 * 日志输出接口
 */
interface LogInterface {

    fun v(tag: String, content: String)

    fun d(tag: String, content: String)

    fun i(tag: String, content: String)

    fun w(tag: String, content: String)

    fun e(tag:String, content: String): Unit

}
