package com.cydalin.param.converter

/** Turns the app's own device or camera object into the middleware's params. */
fun interface ParamConverter<S, T> {
    fun convert(source: S): T?
}
