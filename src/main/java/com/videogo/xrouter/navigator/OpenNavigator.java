package com.videogo.xrouter.navigator;

import com.oblatix.xrouter.annotation.Route;
import com.videogo.xrouter.service.OpenService;

public interface OpenNavigator {

    String GROUP = "/open/";

    String _WXService = GROUP + "WXService";

    String _AlipayService = GROUP + "AlipayService";

    String _TaobaoService = GROUP + "TaobaoService";

    String _TencentService = GROUP + "TencentService";

    @Route(path = _WXService)
    OpenService getWXService();

    @Route(path = _AlipayService)
    OpenService getAlipayService();

    @Route(path = _TaobaoService)
    OpenService getTaobaoService();

    @Route(path = _TencentService)
    OpenService getTencentService();
}
