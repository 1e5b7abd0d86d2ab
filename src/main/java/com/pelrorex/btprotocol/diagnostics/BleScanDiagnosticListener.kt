/*
 * Receives a diagnostic event with a context map, and an implementation may throw JSONException.
 */
package com.pelrorex.btprotocol.diagnostics

import org.json.JSONException

interface BleScanDiagnosticListener {
    @Throws(JSONException::class)
    fun onDiagnostic(event: BleScanDiagnostics.Event, context: Map<String, Any?>)
}
