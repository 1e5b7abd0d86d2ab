package com.videogo.log.scene;

import static com.pelrorex.device.SignedInProgram.await;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.oblatix.dranevo.db.DbManager;
import com.tencent.mmkv.MMKV;
import com.videogo.data.configuration.GrayConfigRepository;
import com.videogo.model.v3.configuration.GrayConfigInfo;
import com.videogo.model.v3.configuration.GrayConfigType;
import com.videogo.reactnative.ImplLogModule;
import com.videogo.reactnative.log.RnUpdateScene;
import com.videogo.util.LocalInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Scene logs, as the React Native update reports its errors: the gray config decides whether they are kept. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OblatixSceneLogTest {

    @Test
    public void withTheGrayConfigOffOperationsAreNotKept() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // as HealthApplication's start does
        MMKV.initialize(app);
        DbManager.init(app);
        LocalInfo.init(app, LocalInfo.MAIN_PROCESS);
        GrayConfigRepository.saveGrayConfig(new GrayConfigInfo(GrayConfigType.USER_SCENE_LOG.key, "0", "")).local();
        new ImplLogModule().sceneErrorLog("RNHotUpdate", "DOWNLOAD", 500, "timeout");
        SceneLogManager manager = OblatixSceneLog.with("RNHotUpdate");
        await(() -> manager.logSwitch == 0);

        for (int i = 0; i < 3; i++) {
            manager.sceneLog(SceneOperationLogInfo.builder().sceneInfo(RnUpdateScene.DOWNLOAD)
                    .operationStatus(SceneOperate.START).build());
        }

        // only the failure logged before the switch was read
        assertEquals(1, manager.operationLogs.size());
    }
}
