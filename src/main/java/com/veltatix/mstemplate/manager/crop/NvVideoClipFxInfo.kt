/*
 * Pairs an effect identifier string with a builtin flag.
 */
package com.veltatix.mstemplate.manager.crop

data class NvVideoClipFxInfo(val isBuiltin: Boolean, val fx: String)
