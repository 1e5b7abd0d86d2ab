package com.videogo.ysmp.core.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.pelrorex.device.SignedInProgram;
import com.videogo.data.DataTestSupport;
import com.videogo.ysmp.api.YsmpConfig;
import com.videogo.ysmp.core.MiniAppManager;
import com.videogo.ysmp.core.YsmpBridgeModule;
import com.videogo.ysmp.core.YsmpPackage;
import com.videogo.ysmp.data.model.MiniAppInfo;
import com.videogo.ysmp.util.FileUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * A mini-program shares a file through the bridge (its "Common" module's shareFile): its own files, in the
 * app's cache, go to the share chooser; a file of the app's own private storage is refused and not copied.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class YsmpCommonModuleTest {
    private ReadableMap answer;

    @Test
    public void aMiniProgramSharesItsPictureButNoFileOfTheAppsStorage() throws Exception {
        DataTestSupport.startProgram();
        Application app = RuntimeEnvironment.getApplication();
        // the program's start sets the mini-program SDK up (YsmpInit); its React Native package gives the bridge
        SignedInProgram.await(() -> YsmpConfig.getInstance().getApplication() != null);
        ReactApplicationContext context = new ReactApplicationContext(app);
        YsmpBridgeModule bridge = null;
        for (ReactPackage rnPackage : YsmpConfig.getInstance().getRnPackages()) {
            if (rnPackage instanceof YsmpPackage) {
                bridge = (YsmpBridgeModule) rnPackage.createNativeModules(context).get(0);
            }
        }
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        context.onHostResume(page);
        MiniAppInfo lamp = new MiniAppInfo();
        lamp.biz = "MiniLamp";
        String lampPage = MiniAppManager.generateAppIdentify(lamp);
        // a picture as the image picker gives it to the mini-program, and a file of the app's own
        File picture = new File(app.getCacheDir(), "ysmp_picture_1.jpg");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        File notes = new File(app.getFilesDir(), "notes.txt");
        Files.write(notes.toPath(), "notes".getBytes(StandardCharsets.UTF_8));

        assertEquals(0, share(bridge, lampPage, picture.getPath()).getInt("code"));
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(page).getNextStartedActivity().getAction());

        assertEquals(400, share(bridge, lampPage, notes.getPath()).getInt("code"));
        assertFalse(FileUtil.getShareFile(notes.getName()).exists());
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    private ReadableMap share(YsmpBridgeModule bridge, String appIdentify, String path) throws InterruptedException {
        answer = null;
        bridge.callMethod(JavaOnlyMap.of("module", "Common", "methodName", "shareFile", "appIdentify", appIdentify,
                "params", JavaOnlyMap.of("path", path, "title", "share")), args -> answer = (ReadableMap) args[0]);
        SignedInProgram.await(() -> answer != null);
        return answer;
    }
}
