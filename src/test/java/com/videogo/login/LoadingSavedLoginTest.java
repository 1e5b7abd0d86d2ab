package com.videogo.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.oblatix.talvitro.cloudapi.CloudApiServer;
import com.oblatix.talvitro.cloudapi.CloudStore;
import com.pelrorex.device.SignedInProgram;
import com.videogo.data.DataTestSupport;
import com.videogo.main.MainTabActivity;
import com.videogo.util.GlobalVariable;
import com.videogo.util.LocalInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.time.Duration;

/**
 * A start with a saved session (the launch screen's auto login): the session, refreshed a day ago, is refreshed
 * through the login service at the cloud stand-in, and the main tab opens signed in.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class LoadingSavedLoginTest {

    @Test
    public void aSavedSessionIsRefreshedAtTheStart() throws Exception {
        CloudApiServer cloud = DataTestSupport.startProgram();
        CloudStore.Account account = cloud.store().createAccount("runner188", "13900000188", null, CloudStore.md5("pw188"));
        DataTestSupport.signIn("13900000188", "pw188");
        String saved = LocalInfo.getInstance().getSessionID();
        GlobalVariable.REFRESH_SESSION_TIME.set(System.currentTimeMillis() - 25 * 3600 * 1000L);

        Robolectric.buildActivity(LoadingActivity.class).setup();

        Intent mainTab = null;
        for (long end = System.nanoTime() + 30_000_000_000L; mainTab == null && System.nanoTime() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
            Intent started;
            while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (MainTabActivity.class.getName().equals(started.getComponent().getClassName())) {
                    mainTab = started;
                }
            }
        }
        assertEquals(MainTabActivity.class.getName(), mainTab.getComponent().getClassName());
        // (past 5 s the main tab opens first and the refresh ends behind it)
        SignedInProgram.await(() -> !saved.equals(LocalInfo.getInstance().getSessionID()));
        assertNotEquals("", LocalInfo.getInstance().getSessionID());
        assertEquals(account.userId, LocalInfo.getInstance().getUserID());
    }
}
