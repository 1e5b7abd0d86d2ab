/*
 * Formats a byte as its unsigned decimal value, so -64 becomes "192".
 */
package com.pelrorex.flutter.plugins.ezlink

internal object GatewayByteFormatter: (Byte) -> CharSequence {
    override fun invoke(it: Byte): CharSequence = (it.toInt() and 0xFF).toString()
}
