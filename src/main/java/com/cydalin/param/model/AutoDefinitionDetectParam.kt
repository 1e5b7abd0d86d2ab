package com.cydalin.param.model

/** What the automatic definition check measured: the frame rate and delay that led to its advice. */
data class AutoDefinitionDetectParam(val frameRate: Int, val delayMs: Int)
