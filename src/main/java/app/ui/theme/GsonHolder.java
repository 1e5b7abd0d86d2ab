package app.ui.theme;

import com.google.gson.GsonBuilder;

/**
 * The design library's Gson settings.
 */
public class GsonHolder {
    public static GsonBuilder builder = new GsonBuilder();
}
