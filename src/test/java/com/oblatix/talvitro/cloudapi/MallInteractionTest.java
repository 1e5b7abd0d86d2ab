package com.oblatix.talvitro.cloudapi;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.pelrorex.device.SignedInProgram;
import com.veltatix.video.base.utils.Utils;
import com.veltatix.video.engine.asset.bean.AssetInfo;
import com.veltatix.video.logic.utils.NvsServerClient;
import com.veltatix.video.myvideo.fragment.presenter.AnimationPresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The material mall at the cloud stand-in, through the editor's asset list (AssetsPresenter): a used
 * asset is counted for a mall client that signs with its secret, and not for one that does not.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MallInteractionTest {

    @Test
    public void aClickIsCountedOnlyWhenSignedWithTheClientsSecret() throws Exception {
        CloudApiServer cloud = CloudApiServer.shared();
        // the credentials the mall issued, passed to the run as README says
        cloud.store().mallClients.put("editor-client", "editor-secret");
        System.setProperty("veltatix.mall.clientId", "editor-client");
        System.setProperty("veltatix.mall.clientSecret", "editor-secret");
        Utils.init(RuntimeEnvironment.getApplication());
        NvsServerClient.get().initConfig(RuntimeEnvironment.getApplication(), cloud.address());
        AssetInfo asset = new AssetInfo();
        asset.setId("m7");

        new AnimationPresenter().clickAssetItem(asset);
        SignedInProgram.await(() -> cloud.store().materialInteractions.containsKey("m7"));
        assertEquals(1, cloud.store().materialInteractions.get("m7").get("click").getAsInt());

        cloud.store().mallClients.put("editor-client", "another-secret");
        new AnimationPresenter().clickAssetItem(asset);
        Thread.sleep(500);
        assertEquals(1, cloud.store().materialInteractions.get("m7").get("click").getAsInt());
    }
}
