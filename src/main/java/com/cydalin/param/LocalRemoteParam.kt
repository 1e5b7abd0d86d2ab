package com.cydalin.param

import com.cydalin.param.model.PlaySystemConfig

/** Answers the middleware asks of the app without going to the server. */
abstract class LocalRemoteParam {
    abstract fun getSystemConfig(): ParamReturn<PlaySystemConfig>
}
