package com.veltatix.video.libplugin;

import com.veltatix.video.libplugin.user.IUserPlugin;

/**
 * Holds the plug-ins that the host program gives the editor: the host registers its user plug-in
 * when it starts the editor; without one the editor runs signed out (getUserPlugin() is null, which
 * each caller checks).
 */
public class PluginManager {
    private static final PluginManager INSTANCE = new PluginManager();
    private IUserPlugin mUserPlugin;

    public static PluginManager get() {
        return INSTANCE;
    }

    public IUserPlugin getUserPlugin() {
        return mUserPlugin;
    }

    public void setUserPlugin(IUserPlugin userPlugin) {
        mUserPlugin = userPlugin;
    }
}
