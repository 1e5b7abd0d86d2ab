package com.videogo.data.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.oblatix.talvitro.cloudapi.CloudApiServer;
import com.oblatix.talvitro.cloudapi.CloudStore;
import com.videogo.data.DataTestSupport;
import com.videogo.model.v3.health.HeartRateInfo;
import com.videogo.util.LocalInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

/** The local database: each signed-in user's records are kept in that user's own file of the health module. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserDatabaseTest {

    @Test
    public void aUsersHealthRecordsStayInTheirOwnFile() throws Exception {
        CloudApiServer cloud = DataTestSupport.start();
        CloudStore.Account first = DataTestSupport.signIn(cloud);
        HeartRateInfo info = new HeartRateInfo();
        info.setPid("hr1");
        info.setMemberId("m1");
        info.setSerial("W5");
        info.setTime(1000);
        HeartRateRepository.saveInfoList(Collections.singletonList(info)).local();
        assertTrue(RuntimeEnvironment.getApplication()
                .getDatabasePath(first.userId.substring(0, 5) + "." + HealthLocalModule.LOCAL_MODULE + ".realm").exists());

        DataTestSupport.signIn(cloud);
        assertNull(HeartRateRepository.getLatestInfo("m1").local());

        LocalInfo.getInstance().setUserID(first.userId);
        assertEquals("W5", HeartRateRepository.getLatestInfo("m1").local().getSerial());
    }
}
