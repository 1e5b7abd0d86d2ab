/*
 * Declares route paths under the /applink/ group and a navigator method that resolves the app-link
 * service by its path.
 */
package com.videogo.xrouter.navigator

import com.oblatix.xrouter.annotation.Route
import com.videogo.xrouter.service.AppLinkService

interface AppLinkNavigator {
    /**
     * The nullable return means callers must handle the case where no service is resolved.
     */
    @Route(path = _AppLinkService) fun getAppLinkService(): AppLinkService?

    companion object {
        const val GROUP = "/applink/"
        const val _DegradeService = "/applink/DegradeService"
        const val _AppLinkService = "/applink/AppLinkService"
        const val _MethodService = "/applink/MethodService"
    }
}
