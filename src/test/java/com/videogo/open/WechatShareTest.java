package com.videogo.open;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import com.oblatix.xrouter.XRouter;
import com.videogo.data.DataTestSupport;
import com.videogo.xrouter.navigator.OpenNavigator;
import com.videogo.xrouter.service.OpenService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Sharing a picture to WeChat as the app's screens do (the "/open/WXService" service, as the sport
 * details' share panel calls it), on a phone with WeChat: the picture goes to WeChat's share screen
 * as a chat message, readable through the app's file provider.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class WechatShareTest {

    /** WeChat is installed (its SDK level and its pay screen in its manifest's meta-data). */
    static void installWeChat(Application app) {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.signatures = new Signature[]{new Signature("0102")};
        wechat.applicationInfo = new ApplicationInfo();
        wechat.applicationInfo.packageName = "com.tencent.mm";
        wechat.applicationInfo.metaData = new Bundle();
        wechat.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", 0x28000000);
        wechat.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.PayEntryActivity");
        shadowOf(app.getPackageManager()).installPackage(wechat);
    }

    @Test
    public void aPictureIsHandedToWeChat() throws Exception {
        DataTestSupport.startProgram();
        Application app = RuntimeEnvironment.getApplication();
        installWeChat(app);

        File picture = new File(app.getExternalFilesDir(null), "sport-share.jpg");
        Bitmap bitmap = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }

        OpenService wxService = XRouter.getRouter().create(OpenNavigator.class).getWXService();
        wxService.setContext(app);
        List<String> results = new ArrayList<>();
        boolean sent = wxService.shareImage(picture.getAbsolutePath(), "session", (status, msg) -> results.add(status + " " + msg));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(sent);
        Intent toWeChat = shadowOf(app).getNextStartedActivity();
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        assertEquals(0, toWeChat.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1)); // a chat, not the timeline
        // WeChat reads the picture through the app's file provider
        Uri image = Uri.parse(toWeChat.getStringExtra("_wximageobject_imagePath"));
        try (InputStream in = app.getContentResolver().openInputStream(image)) {
            assertArrayEquals(Files.readAllBytes(picture.toPath()), in.readAllBytes());
        }
        assertTrue("no result before WeChat answers", results.isEmpty());
    }
}
