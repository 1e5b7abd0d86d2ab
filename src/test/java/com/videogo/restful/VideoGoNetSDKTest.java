package com.videogo.restful;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.Application;

import com.oblatix.talvitro.cloudapi.CloudApiServer;
import com.oblatix.talvitro.cloudapi.CloudError;
import com.oblatix.talvitro.cloudapi.CloudStore;
import com.videogo.data.DataTestSupport;
import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.user.http.data.UserOperationRepository;
import com.videogo.util.LocalInfo;
import com.videogo.util.MD5Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The legacy restful SDK on the cloud's "/api" paths: the session's common parameters, and a server code as an error. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoGoNetSDKTest {

    @Test
    public void thePasswordIsChangedOnlyWithTheOldOne() throws Exception {
        CloudApiServer cloud = DataTestSupport.start();
        CloudStore.Account account = DataTestSupport.signIn(cloud);
        try {
            VideoGoNetSDK.getInstance().modifyPassword("wrong", "pw2");
            fail("the old password is wrong");
        } catch (VideoGoNetSDKException e) {
            assertEquals(100000 + CloudError.WRONG_PASSWORD, e.getErrorCode());
        }
        VideoGoNetSDK.getInstance().modifyPassword("pw", "pw2");
        UserOperationRepository.login(account.phone, MD5Util.md5Crypto("pw2"), null, null).get();
        assertEquals(account.userId, LocalInfo.getInstance().getUserID());
    }
}
