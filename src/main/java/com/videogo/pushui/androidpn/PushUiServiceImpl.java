package com.videogo.pushui.androidpn;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.videogo.xrouter.service.PushUiService;

/**
 * The push UI's service: plays and stops the notification sounds.
 */
@Route(path = "/pushUi/PushUiServiceImpl", extras = 9)
public class PushUiServiceImpl implements PushUiService {

    @Override
    public void init(Context context) {
    }

    @Override
    public void play(Context context, String uri) {
        NoticeVoiceUtil.play(context, uri);
    }

    @Override
    public void stop() {
        NoticeVoiceUtil.stop();
    }
}
