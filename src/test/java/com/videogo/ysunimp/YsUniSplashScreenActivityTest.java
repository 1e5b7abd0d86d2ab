package com.videogo.ysunimp;

import static com.pelrorex.device.SignedInProgram.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.tencent.mmkv.MMKV;
import com.videogo.reactnative.RNActivityUtils;
import com.videogo.util.LocalInfo;
import com.videogo.ysunimp.api.YsUnimp;
import com.videogo.ysunimp.loader.LoadManager;
import com.videogo.ysunimp.loader.LoadMessage;
import com.ys7.sdk.downloader.ResDataManager;
import com.ys7.sdk.downloader.ResManager;

import io.dcloud.feature.sdk.DCUniMPSDK;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The program's start (ApplicationInitializer.initReactNativeSdk) sets up the uni mini-programs (loader and resource downloader); opening one by
 * biz shows the loading screen, which installs the biz's downloaded bundle into the uni runtime and
 * runs it, or tells that the biz has no bundle.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class YsUniSplashScreenActivityTest {

    /** The program's start has set up the uni mini-programs. */
    private static Application started() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // as HealthApplication's start does before it starts the React Native host
        MMKV.initialize(app);
        LocalInfo.init(app, LocalInfo.MAIN_PROCESS);
        RNActivityUtils.initReactContextManager(app);
        await(() -> LoadManager.getApplication() != null && ResManager.getApplication() == app);
        return app;
    }

    private ActivityController<YsUniSplashScreenActivity> open(String biz) throws InterruptedException {
        Application app = started();
        YsUnimp.navigateTo(biz, "/pages/home/home", null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(YsUniSplashScreenActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(YsUniSplashScreenActivity.class, intent).setup();
    }

    /** Puts biz's downloaded bundle (uni app uniAppId, version 3) into the resource folder. */
    private static void download(Application app, String biz, String uniAppId) throws Exception {
        File working = new File(app.getFilesDir(), "res_root/uniapp/" + biz + "/Working");
        working.mkdirs();
        Files.write(new File(working, "meta.json").toPath(), ("{\"bid\":\"" + biz + "\",\"version\":3,\"type\":\"uniapp\","
                + "\"uniAppId\":\"" + uniAppId + "\",\"pjtVersion\":\"1.0.3\"}").getBytes(StandardCharsets.UTF_8));
        Files.write(new File(working, "manifest.json").toPath(),
                "{\"version\":{\"name\":\"1.0.3\",\"code\":\"3\"}}".getBytes(StandardCharsets.UTF_8));
        new File(working, "VALIDATE-3").createNewFile();
    }

    @Test
    public void aDownloadedBundleIsInstalledAndRuns() throws Exception {
        Application app = started();
        download(app, "sportsmall", "__UNI__5A1");
        ResDataManager.scanRes(app);

        ActivityController<YsUniSplashScreenActivity> splash = open("sportsmall");
        await(() -> YsUnimp.getCurrentUniMP() != null && splash.get().isFinishing());

        assertEquals("__UNI__5A1", YsUnimp.getCurrentUniMP().getAppid());
        assertTrue(YsUnimp.getCurrentUniMP().isRunning());
        assertTrue(new File(app.getFilesDir(), "unimp/__UNI__5A1/manifest.json").isFile());
    }

    @Test
    public void anotherBizOpensWhileOneRuns() throws Exception {
        Application app = started();
        download(app, "sportsmall", "__UNI__5A1");
        download(app, "sportsclub", "__UNI__5B2");
        ResDataManager.scanRes(app);
        // the uni runtime outlives a case: it keeps its apps in this case's files, as in a process of its own
        DCUniMPSDK.getInstance().initialize(app, null, null);
        ActivityController<YsUniSplashScreenActivity> first = open("sportsmall");
        await(() -> first.get().isFinishing());

        ActivityController<YsUniSplashScreenActivity> second = open("sportsclub");
        await(() -> second.get().isFinishing());
        assertEquals("__UNI__5B2", YsUnimp.getCurrentUniMP().getAppid());
    }

    @Test
    public void aBizWithoutBundleShowsTheLoadError() throws Exception {
        ActivityController<YsUniSplashScreenActivity> splash = open("nosuchbiz");
        YsUniSplashScreenActivity activity = splash.get();
        // a biz without bundle fails to load; the retry button loads it again and fails the same way
        activity.findViewById(R.id.ysunimp_splash_retry_button).performClick();
        await(() -> activity.currentLoadBizStatus != YsUniSplashScreenActivity.LoadBizModuleStatus.LOAD_BIZ_IDLE);

        assertEquals(YsUniSplashScreenActivity.LoadBizModuleStatus.LOAD_BIZ_LOAD_ERROR_LOAD_FAILED, activity.currentLoadBizStatus);
        assertEquals("加载失败", activity.errorTitleView.getText().toString());
        assertEquals(android.view.View.VISIBLE, activity.errorContentLayout.getVisibility());
    }

    @Test
    public void aBundleThatFailsToRunShowsTheRunError() throws Exception {
        YsUniSplashScreenActivity activity = open("nosuchbiz").get();
        // as LoadUniManager reports a uni that failed to open (-5)
        EventBus.getDefault().post(new LoadMessage(LoadMessage.ACTION_TYPE_DISPLAY_ERROR_INFO, null, -5, "打开uni失败"));

        assertEquals(YsUniSplashScreenActivity.LoadBizModuleStatus.LOAD_BIZ_LOAD_ERROR_RUNTIME, activity.currentLoadBizStatus);
        assertEquals("运行失败", activity.errorTitleView.getText().toString());
        assertEquals(android.view.View.VISIBLE, activity.errorContentLayout.getVisibility());
    }
}
