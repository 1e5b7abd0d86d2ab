package com.oblatix.dranevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.os.Looper;

import com.oblatix.talvitro.cloudapi.CloudApiServer;
import com.oblatix.talvitro.cloudapi.CloudError;
import com.pelrorex.device.SignedInProgram;
import com.videogo.data.DataTestSupport;
import com.videogo.data.member.MemberRepository;
import com.videogo.data.user.UserRepository;
import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.model.v3.member.MemberInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The repositories' requests: the order of their sources, and async answers on the main thread. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataRequestTest {
    private CloudApiServer cloud;

    @Before
    public void setUp() throws Exception {
        cloud = DataTestSupport.start();
        DataTestSupport.signIn(cloud);
    }

    @Test
    public void aReadAsksTheLocalStoreFirstAndTheCloudWhenItHasNone() throws Exception {
        List<MemberInfo> fromCloud = MemberRepository.getAllInfo("").get();
        assertEquals(1, fromCloud.size());
        MemberInfo stored = new MemberInfo();
        stored.setMemberId("local-1");
        stored.setNickname("Stored");
        MemberRepository.saveInfoList(Collections.singletonList(stored)).local();
        assertEquals("Stored", MemberRepository.getAllInfo("").get().get(0).getNickname());
    }

    @Test
    public void anAsyncErrorArrivesOnTheMainThread() throws Exception {
        final List<Object> heard = new ArrayList<>();
        UserRepository.getCheckCode("13000000000", 3, "TERMINAL_BIND", "").asyncRemote(
                new AsyncListener<String, VideoGoNetSDKException>() {
                    @Override
                    public void onResult(String result, From from) {
                        heard.add(result);
                    }

                    @Override
                    public void onError(VideoGoNetSDKException e) {
                        heard.add(Thread.currentThread());
                        heard.add(e.getErrorCode());
                    }
                });
        SignedInProgram.await(() -> heard.size() == 2);
        assertSame(Looper.getMainLooper().getThread(), heard.get(0));
        assertEquals(100000 + CloudError.NO_ACCOUNT, heard.get(1));
    }
}
