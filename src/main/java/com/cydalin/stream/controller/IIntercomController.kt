package com.cydalin.stream.controller

import com.cydalin.stream.listener.IntercomListener

/** Talking to a device. */
interface IIntercomController : IController<IntercomListener> {
    /** Whether the phone's microphone is sent (half duplex: the user holds to talk). */
    var isTalking: Boolean
}
