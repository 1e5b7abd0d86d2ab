package com.cydalin.stream.controller

import com.cydalin.stream.core.IntercomCore
import com.cydalin.stream.listener.IntercomListener
import com.cydalin.stream.source.IntercomSource

internal class IntercomController(
    val source: IntercomSource
) : Controller<IntercomListener>({ IntercomCore(source) }), IIntercomController {

    override val core: IntercomCore get() = super.core as IntercomCore

    override var isTalking: Boolean
        get() = core.isTalking
        set(value) {
            core.isTalking = value
        }
}
