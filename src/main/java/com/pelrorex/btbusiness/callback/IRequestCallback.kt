/*
 * Reports a request's outcome: a value of type T, or an error code.
 */
package com.pelrorex.btbusiness.callback

interface IRequestCallback<T> {
    fun onError(errorCode: Int, errorDesc: String? = null)
    fun onSuccess(t: T)
}
