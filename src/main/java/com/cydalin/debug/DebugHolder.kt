package com.cydalin.debug

import android.content.Context
import com.cydalin.common.GlobalHolder

/** The settings of the middleware's debug pages, kept in the app's preferences. */
object DebugHolder {

    class Config(private val name: String) {
        private val prefs
            get() = GlobalHolder.application.getSharedPreferences(name, Context.MODE_PRIVATE)

        fun decodeInt(key: String): Int = prefs.getInt(key, 0)

        fun encode(key: String, value: Int) {
            prefs.edit().putInt(key, value).apply()
        }

        fun decodeString(key: String): String? = prefs.getString(key, null)

        fun encode(key: String, value: String?) {
            prefs.edit().putString(key, value).apply()
        }
    }

    /** Per device serial: the stream error to fake (see [StreamErrorMockDebugger]). */
    val streamErrorMockConfig = Config("ezpm_stream_error_mock")

    /** Other switches, such as showing the debug page as a floating window. */
    val otherDebugConfig = Config("ezpm_other_debug")
}
