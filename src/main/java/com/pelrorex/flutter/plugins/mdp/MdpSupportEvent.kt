/*
 * Pairs a method name with optional arguments of any type, or none.
 */
package com.pelrorex.flutter.plugins.mdp

class MdpSupportEvent(val method: String, val arguments: Any?)
