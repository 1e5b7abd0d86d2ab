package com.ys7.sdk.devops.plugin.inside;

import com.ys7.sdk.devops.plugin.Plugin;

/**
 * Base of the toolbox's own plug-ins: each names itself, runs from the panel, and takes the
 * defaults of {@link Plugin} for what it does not override.
 */
public abstract class MdpPlugin implements Plugin {
}
