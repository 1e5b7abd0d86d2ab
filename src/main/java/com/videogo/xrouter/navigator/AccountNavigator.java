package com.videogo.xrouter.navigator;

import com.oblatix.xrouter.annotation.Route;

public interface AccountNavigator {

    String GROUP = "/account/";

    String _PersonalToolsActivity = GROUP + "PersonalToolsActivity";

    @Route(path = _PersonalToolsActivity)
    void toPersonalToolsActivity();
}
