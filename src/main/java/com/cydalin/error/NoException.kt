package com.cydalin.error

/** The error type of a call that does not fail; also what a cancelled call ends with. */
class NoException : PlayerException(0)
