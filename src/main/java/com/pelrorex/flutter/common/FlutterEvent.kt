/*
 * Mutable holder that pairs a method name with an optional argument string.
 */
package com.pelrorex.flutter.common

class FlutterEvent constructor(
    method: String,
    arguments: String?
) {
    var method: String = method
    var arguments: String? = arguments
}
