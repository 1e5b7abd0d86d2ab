/*
 * Like IRequestCallback, but success carries no value; the error description defaults to null.
 */
package com.pelrorex.btbusiness.callback

interface IResultCallback {
    fun onSuccess()
    fun onError(errorCode: Int, errorDesc: String? = null)
}
