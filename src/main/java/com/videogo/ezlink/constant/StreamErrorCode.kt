/*
 * Integer result codes for stream operations: success is 0, and the others name session, send,
 * receive, accept-timeout, not-accepted and already-initialised failures.
 */
package com.videogo.ezlink.constant

class StreamErrorCode {
    companion object {
        const val SUCCESS: Int = 0

        const val NO_VALID_SESSION: Int = 1

        const val SEND_MSG_ERROR: Int = 2

        const val SEND_SESSION_NOT_VALID: Int = 3

        const val SEND_ERROR: Int = 4

        const val RECEIVE_ERROR: Int = 5

        const val ACCEPT_TIMEOUT: Int = 6

        const val SESSION_NOT_ACCEPT: Int = 7

        const val ALREADY_INIT: Int = 8
    }
}
