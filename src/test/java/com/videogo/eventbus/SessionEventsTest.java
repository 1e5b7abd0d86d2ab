package com.videogo.eventbus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.oblatix.talvitro.cloudapi.CloudApiServer;
import com.oblatix.talvitro.cloudapi.CloudStore;
import com.videogo.data.DataTestSupport;
import com.videogo.data.user.UserRepository;
import com.videogo.eventbus.mixedevent.LoginEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The events: a refreshed session is announced across processes, and the app's main-thread subscribers hear it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SessionEventsTest {
    private final List<Integer> heard = new ArrayList<>();

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginEvent event) {
        heard.add(event.code);
    }

    @Test
    public void aRefreshedSessionIsAnnouncedAsALogin() throws Exception {
        CloudApiServer cloud = DataTestSupport.start();
        DataTestSupport.signIn(cloud);
        EventBus.getDefault().register(this);
        try {
            cloud.store().advanceClock(CloudStore.SESSION_TTL + 1);
            try {
                UserRepository.getUserInfo().remote();
            } finally {
                cloud.store().advanceClock(-CloudStore.SESSION_TTL - 1);
            }
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(List.of(0), heard);
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }
}
