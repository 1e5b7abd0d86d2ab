package com.cydalin.stream.listener.function

import com.cydalin.stream.listener.ListenerWrapper

/** The listeners of a stream function. */
open class FuncListenerWrapper : ListenerWrapper<FuncListener>()
