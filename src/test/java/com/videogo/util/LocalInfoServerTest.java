package com.videogo.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The server the requests go to: the default server (before the login, or without a domain) is the cloud
 * that the setting names; after the login's redirect, the user's domain.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocalInfoServerTest {

    private String saved;

    @Before
    public void setUp() {
        saved = System.getProperty(LocalInfo.CLOUD_ADDRESS_PROPERTY);
        System.setProperty(LocalInfo.CLOUD_ADDRESS_PROPERTY, "http://127.0.0.1:18080");
        LocalInfo.init(RuntimeEnvironment.getApplication(), LocalInfo.MAIN_PROCESS);
    }

    @After
    public void tearDown() {
        if (saved == null) {
            System.clearProperty(LocalInfo.CLOUD_ADDRESS_PROPERTY);
        } else {
            System.setProperty(LocalInfo.CLOUD_ADDRESS_PROPERTY, saved);
        }
    }

    @Test
    public void theDefaultServerIsTheCloudOfTheSettingUntilTheLoginGivesADomain() {
        LocalInfo info = LocalInfo.getInstance();
        assertEquals("", info.getDomain());
        assertEquals("http://127.0.0.1:18080/", info.getServAddr());
        assertEquals("http://127.0.0.1:18080/", info.getServAddr(true, true));

        info.setServAddr("area.service.example");

        assertEquals("https://area.service.example", info.getDomain());
        assertEquals("https://area.service.example/", info.getServAddr());
        assertEquals("https://area.service.example/", info.getServAddr(false, true));
        assertEquals("http://127.0.0.1:18080/", info.getServAddr(true));
    }
}
