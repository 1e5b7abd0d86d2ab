/*
 * Exposes one shared DarkModeHelper2 that reads the configuration's night-mode bits and picks an
 * alpha, 0.75 at night and 0.4 otherwise, which dimAmount also returns.
 */
package app.ui.theme

import android.content.res.Configuration

object ThemeHolder {
    @JvmField
    val helper: DarkModeHelper2 = DarkModeHelper2()

    class DarkModeHelper2 {
        fun isNightMode(configuration: Configuration): Boolean {
            // Masks off the other uiMode bits so only the night flag is compared.
            return (configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        }

        fun getAlpha(configuration: Configuration): Float {
            return if (isNightMode(configuration)) 0.75f else 0.4f
        }

        /** The dialogs' dim amount: the same value as getAlpha. */
        @JvmName("getDimAmount")
        fun dimAmount(configuration: Configuration): Float = getAlpha(configuration)
    }
}
