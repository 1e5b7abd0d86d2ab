package com.videogo.http.core;

import static org.junit.Assert.assertEquals;

import com.videogo.data.DataTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** Retrofit instances for a base URL that the caller gives, as PushAccount asks for the push server's leader host. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class RetrofitFactoryTest {

    @Test
    public void aSecondLeaderHostGetsAnInstanceForItsOwnUrl() throws Exception {
        DataTestSupport.startProgram();
        RetrofitFactory.create("https://push-a.test:8443");

        assertEquals("https://push-b.test:8443/", RetrofitFactory.create("https://push-b.test:8443").baseUrl().toString());
    }
}
