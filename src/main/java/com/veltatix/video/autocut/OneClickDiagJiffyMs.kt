package com.veltatix.video.autocut

import android.system.Os
import android.system.OsConstants

/**
 * Kernel clock tick length in ms, falling back to 100 Hz when it cannot be read.
 */
internal object OneClickDiagJiffyMs : () -> Double {
    override fun invoke(): Double {
        val hz = runCatching { Os.sysconf(OsConstants._SC_CLK_TCK) }.getOrDefault(100L)
        // 100 Hz gives 10 ms per tick; a non-positive rate also yields 10 ms.
        return if (hz > 0L) 1_000.0 / hz else 10.0
    }
}
