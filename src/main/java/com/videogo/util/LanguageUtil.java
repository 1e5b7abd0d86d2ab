package com.videogo.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * The app's language.
 */
public class LanguageUtil {

    /** The language of the configuration's first locale. */
    public static String getConfigLanguage(Configuration configuration) {
        return configuration.getLocales().isEmpty() ? "" : configuration.getLocales().get(0).getLanguage();
    }

    @SuppressWarnings("deprecation")
    public static void setAppLanguage(Context context, Locale locale) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
