package com.talvitro.cutsame;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.oblatix.talvitro.cloudapi.CloudApiServer;
import com.oblatix.talvitro.cloudapi.CloudStore;
import com.oblatix.xrouter.XRouter;
import com.tencent.mmkv.MMKV;
import com.videogo.util.LocalInfo;
import com.videogo.xrouter.navigator.TalvitroAlbumNavigator;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

/** AI cut-same as a push or the Flutter page opens it on its route: the task's templates from the cloud. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AkCutSameActivityTest {

    /** The run's cloud stand-in, before any request of the app picks its server. */
    @BeforeClass
    public static void startCloud() throws Exception {
        CloudApiServer.shared();
    }

    @Test
    public void aTaskOpensOnItsRouteWithItsTemplates() throws Exception {
        CloudApiServer cloud = CloudApiServer.shared();
        cloud.store().createAccount("rider", "13900004242", null, CloudStore.md5("pw4242"));
        JsonArray templates = new JsonArray();
        JsonObject template = new JsonObject();
        template.addProperty("templateId", "tpl-sunset");
        template.addProperty("templateName", "Sunset");
        templates.add(template);
        cloud.store().catalogs.put("task-template/42", templates);
        Application app = RuntimeEnvironment.getApplication();
        MMKV.initialize(app);
        LocalInfo.init(app, LocalInfo.MAIN_PROCESS);
        LocalInfo.getInstance().setSessionID(signIn(cloud, "13900004242", "pw4242"));
        XRouter.setScheme("ys");
        XRouter.setAuthority("i.ys7.com");
        XRouter.init(app);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        XRouter.getRouter().create(TalvitroAlbumNavigator.class).toAkCutSameActivity(42L, "Weekend ride", "");
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(AkCutSameActivity.class.getName(), started.getComponent().getClassName());
        AkCutSameActivity screen = Robolectric.buildActivity(AkCutSameActivity.class, started).setup().get();
        for (int i = 0; i < 150 && screen.currentTemplate == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("Weekend ride", ((TextView) screen.findViewById(com.talvitro.album.R.id.title_tv)).getText().toString());
        // the task's templates from the cloud, the first chosen
        assertEquals(1, screen.templateAdapter.getData().size());
        assertEquals("Sunset", screen.templateAdapter.getData().get(0).getTemplateName());
        assertEquals("tpl-sunset", screen.currentTemplate.getTemplateId());
    }

    /** Signs in as the app does (the password's md5 and time, RSA with the cloud's key); the session id. */
    private static String signIn(CloudApiServer cloud, String account, String password) throws Exception {
        HttpClient http = HttpClient.newHttpClient();
        String pem = JsonParser.parseString(http.send(HttpRequest.newBuilder(URI.create(cloud.address() + "v3/users/publickey")).build(),
                HttpResponse.BodyHandlers.ofString()).body()).getAsJsonObject().get("publicKey").getAsString()
                .replaceAll("-----[A-Z ]+-----|\\s", "");
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA")
                .generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(pem))));
        String secret = Base64.getEncoder().encodeToString(cipher.doFinal(
                (CloudStore.md5(password) + "," + System.currentTimeMillis() / 1000).getBytes(StandardCharsets.UTF_8)));
        String form = "account=" + account + "&password=" + URLEncoder.encode(secret, StandardCharsets.UTF_8);
        HttpRequest login = HttpRequest.newBuilder(URI.create(cloud.address() + "v3/users/login/v4"))
                .header("featureCode", "terminal-1").header("Content-Type", "application/x-www-form-urlencoded")
                .POST(HttpRequest.BodyPublishers.ofString(form)).build();
        return JsonParser.parseString(http.send(login, HttpResponse.BodyHandlers.ofString()).body()).getAsJsonObject()
                .getAsJsonObject("sessionInfo").get("sessionId").getAsString();
    }
}
