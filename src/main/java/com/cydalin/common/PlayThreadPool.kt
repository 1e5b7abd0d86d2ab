package com.cydalin.common

import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/** A small pool for the middleware's background work. */
class PlayThreadPool(coreSize: Int, maxSize: Int) :
    ThreadPoolExecutor(coreSize, maxSize, 30L, TimeUnit.SECONDS, LinkedBlockingQueue())
