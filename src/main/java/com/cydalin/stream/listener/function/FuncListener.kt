package com.cydalin.stream.listener.function

/** Listener of one of a stream's functions (share verification, fisheye correction…). */
interface FuncListener
