package com.videogo.http.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.fail;

import android.app.Application;

import com.oblatix.talvitro.cloudapi.CloudApiServer;
import com.oblatix.talvitro.cloudapi.CloudStore;
import com.videogo.data.DataTestSupport;
import com.videogo.data.user.UserRepository;
import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.util.LocalInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The cloud API client: common parameters, session refresh on 401, error mapping. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CloudClientTest {
    private CloudApiServer cloud;

    @Before
    public void setUp() throws Exception {
        cloud = DataTestSupport.start();
    }

    @Test
    public void anExpiredSessionIsRefreshedAndTheCallRepeated() throws Exception {
        CloudStore.Account account = DataTestSupport.signIn(cloud);
        String first = LocalInfo.getInstance().getSessionID();
        cloud.store().advanceClock(CloudStore.SESSION_TTL + 1);
        try {
            assertEquals(account.phone, UserRepository.getUserInfo().remote().getPhone());
        } finally {
            cloud.store().advanceClock(-CloudStore.SESSION_TTL - 1);
        }
        assertNotEquals(first, LocalInfo.getInstance().getSessionID());
    }

    @Test
    public void anExpiredRefreshSessionEndsInA401AndAsksForANewSignIn() throws Exception {
        DataTestSupport.signIn(cloud);
        cloud.store().advanceClock(CloudStore.REFRESH_TTL + 1);
        try {
            UserRepository.getUserInfo().remote();
            fail("an expired refresh session can't be refreshed");
        } catch (VideoGoNetSDKException e) {
            assertEquals(99997, e.getErrorCode());
        } finally {
            cloud.store().advanceClock(-CloudStore.REFRESH_TTL - 1);
        }
        assertEquals("", LocalInfo.getInstance().getRfSessionID());
    }

    @Test
    public void aServerCodeBecomesTheAppsCodeAboveTheWebBase() throws Exception {
        try {
            UserRepository.getCheckCode("13000000000", 3, "TERMINAL_BIND", "").get();
            fail("no account has this phone");
        } catch (VideoGoNetSDKException e) {
            assertEquals(100000 + com.oblatix.talvitro.cloudapi.CloudError.NO_ACCOUNT, e.getErrorCode());
        }
    }
}
