package com.videogo.reactnative.moudle;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.oblatix.talvitro.cloudapi.CloudApiServer;
import com.oblatix.talvitro.cloudapi.CloudStore;
import com.videogo.data.DataTestSupport;
import com.videogo.data.user.UserRepository;
import com.videogo.reactnative.OblatixRNManager;
import com.videogo.reactnative.OblatixRNPackage;
import com.videogo.restful.VideoGoNetSDK;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.util.ArrayList;
import java.util.List;

/**
 * A React Native page asks the app for the accounts kept on this phone (OblatixRNBridge's
 * getLocalAccountList, answered by EZRNBusinessMoudle): the signed-in user is named first, and the
 * list holds that account with its session, as the sign-in kept it.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class EZRNBusinessMoudleTest {

    @Test
    public void aPageListsTheAccountSignedInOnThisPhone() throws Exception {
        CloudApiServer cloud = DataTestSupport.startProgram();
        CloudStore.Account account = DataTestSupport.signIn(cloud);
        // the signed-in user's profile, as the main tab fetches it
        UserRepository.getUserInfo().remote();
        OblatixRNManager manager = module(OblatixRNManager.class);

        List<Object[]> answers = new ArrayList<>();
        manager.getLocalAccountList(answers::add);

        assertEquals(1, answers.size());
        assertEquals(account.userId, answers.get(0)[0]);
        JSONArray accounts = new JSONArray((String) answers.get(0)[1]);
        assertEquals(1, accounts.length());
        JSONObject kept = accounts.getJSONObject(0);
        assertEquals(account.userId, kept.getString("userId"));
        assertEquals(account.phone, kept.getString("account"));
        assertEquals(VideoGoNetSDK.getInstance().getSessionID(), kept.getString("sessionId"));
    }

    /** The module of that class among those that the app's React Native package registers. */
    static <T> T module(Class<T> type) {
        for (NativeModule module : new OblatixRNPackage().createNativeModules(
                new ReactApplicationContext(RuntimeEnvironment.getApplication()))) {
            if (type.isInstance(module)) {
                return type.cast(module);
            }
        }
        return null;
    }
}
