package com.cydalin.param

/**
 * What a param call answers: [result], or an [error] code; -1 means no error.
 */
class ParamReturn<T>(
    var result: T? = null,
    var error: Int = -1,
)
