package com.cydalin.stream.controller.function

import com.cydalin.stream.listener.function.FuncListener

/** The app's handle on one function of a stream. */
interface IFuncController<T : FuncListener> {
    var controllerListener: T?
}
