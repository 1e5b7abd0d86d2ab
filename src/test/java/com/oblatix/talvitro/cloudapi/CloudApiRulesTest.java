package com.oblatix.talvitro.cloudapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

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

/** The rules of the cloud stand-in's endpoints, through plain HTTP requests as the app sends them. */
public class CloudApiRulesTest {
    private CloudApiServer cloud;
    private static final HttpClient HTTP = HttpClient.newHttpClient();

    @Before
    public void start() throws Exception {
        cloud = CloudApiServer.start();
    }

    @After
    public void stop() {
        cloud.stop();
    }

    private JsonObject call(String method, String path, String session, String... form) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < form.length; i += 2) {
            body.append(body.length() == 0 ? "" : "&").append(form[i]).append('=')
                    .append(URLEncoder.encode(form[i + 1], StandardCharsets.UTF_8));
        }
        boolean query = method.equals("GET") || method.equals("DELETE");
        HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(cloud.address() + path + (query ? "?" + body : "")))
                .header("featureCode", "terminal-1").header("Content-Type", "application/x-www-form-urlencoded")
                .method(method, query ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(body.toString()));
        if (session != null) {
            request.header("sessionId", session);
        }
        HttpResponse<String> response = HTTP.send(request.build(), HttpResponse.BodyHandlers.ofString());
        JsonObject reply = JsonParser.parseString(response.body()).getAsJsonObject();
        reply.addProperty("httpCode", response.statusCode());
        return reply;
    }

    private JsonObject json(String path, String session, String json) throws Exception {
        HttpRequest request = HttpRequest.newBuilder(URI.create(cloud.address() + path)).header("sessionId", session)
                .header("Content-Type", "application/json;charset=UTF-8")
                .POST(HttpRequest.BodyPublishers.ofString(json)).build();
        return JsonParser.parseString(HTTP.send(request, HttpResponse.BodyHandlers.ofString()).body()).getAsJsonObject();
    }

    private static int code(JsonObject reply) {
        return reply.getAsJsonObject("meta").get("code").getAsInt();
    }

    /** The password as the app sends it: RSA(md5 + "," + seconds) with the cloud's public key. */
    private String encrypt(String md5) throws Exception {
        String pem = call("GET", "v3/users/publickey", null).get("publicKey").getAsString()
                .replaceAll("-----[A-Z ]+-----|\\s", "");
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA")
                .generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(pem))));
        byte[] out = cipher.doFinal((md5 + "," + System.currentTimeMillis() / 1000).getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(out);
    }

    /** Registers a new phone with the code the cloud recorded; returns its session id. */
    private String register(String phone, String password) throws Exception {
        assertEquals(200, code(call("POST", "v3/users/checkcode/mt/unlogin", null, "from", phone, "bizType", "USER_REGISTRATION")));
        String sms = cloud.store().lastCode(phone).code;
        JsonObject reply = call("POST", "v3/users/regist/v3", null, "phone", phone, "password",
                encrypt(CloudStore.md5(password)), "smsCode", sms);
        assertEquals(200, code(reply));
        return reply.getAsJsonObject("sessionInfo").get("sessionId").getAsString();
    }

    private JsonObject login(String account, String password, String... more) throws Exception {
        String[] form = new String[4 + more.length];
        form[0] = "account";
        form[1] = account;
        form[2] = "password";
        form[3] = encrypt(CloudStore.md5(password));
        System.arraycopy(more, 0, form, 4, more.length);
        return call("POST", "v3/users/login/v4", null, form);
    }

    @Test
    public void signInChecksAccountPasswordAndCipher() throws Exception {
        register("13900000001", "secret1");
        assertEquals(200, code(login("13900000001", "secret1")));
        assertEquals(CloudError.WRONG_PASSWORD, code(login("13900000001", "secret2")));
        assertEquals(CloudError.NO_ACCOUNT, code(login("13900000009", "secret1")));
        assertEquals(CloudError.BAD_CIPHER, code(call("POST", "v3/users/login/v4", null,
                "account", "13900000001", "password", Base64.getEncoder().encodeToString(new byte[256]))));
    }

    @Test
    public void aCodeIsRefusedWhenWrongAndWhenUsedAgain() throws Exception {
        call("POST", "v3/users/checkcode/mt/unlogin", null, "from", "13900000002", "bizType", "USER_REGISTRATION");
        String sms = cloud.store().lastCode("13900000002").code;
        String wrong = sms.equals("000000") ? "000001" : "000000";
        assertEquals(CloudError.WRONG_CODE, code(call("POST", "v3/users/regist/v3", null, "phone", "13900000002",
                "password", encrypt(CloudStore.md5("pw")), "smsCode", wrong)));
        assertEquals(200, code(call("POST", "v3/users/regist/v3", null, "phone", "13900000002",
                "password", encrypt(CloudStore.md5("pw")), "smsCode", sms)));
        assertEquals(CloudError.PHONE_USED, code(call("POST", "v3/users/checkcode/mt/unlogin", null,
                "from", "13900000002", "bizType", "USER_REGISTRATION")));
    }

    @Test
    public void anExpiredSessionGets401AndItsRefreshGivesANewOne() throws Exception {
        register("13900000003", "pw");
        JsonObject session = login("13900000003", "pw").getAsJsonObject("sessionInfo");
        String id = session.get("sessionId").getAsString();
        assertEquals(200, call("GET", "v3/users/info", id).get("httpCode").getAsInt());
        cloud.store().advanceClock(CloudStore.SESSION_TTL + 1);
        assertEquals(401, call("GET", "v3/users/info", id).get("httpCode").getAsInt());
        JsonObject refreshed = call("PUT", "v3/apigateway/login", null, "refreshSession", session.get("rfSessionId").getAsString());
        String newId = refreshed.getAsJsonObject("sessionInfo").get("sessionId").getAsString();
        assertEquals("13900000003", call("GET", "v3/users/info", newId).getAsJsonObject("userInfo").get("phone").getAsString());
        assertEquals(CloudError.REFRESH_EXPIRED, code(call("PUT", "v3/apigateway/login", null,
                "refreshSession", session.get("rfSessionId").getAsString())));
    }

    @Test
    public void anUnknownTerminalNeedsTheCodeSentForIt() throws Exception {
        String session = register("13900000004", "pw");
        assertEquals(200, code(call("PUT", "v3/terminals/status?status=1", session, "featureCode", "terminal-1")));
        assertEquals(200, code(login("13900000004", "pw"))); // terminal-1 was trusted at registration
        HttpRequest other = HttpRequest.newBuilder(URI.create(cloud.address() + "v3/users/login/v4"))
                .header("featureCode", "terminal-2").header("Content-Type", "application/x-www-form-urlencoded")
                .POST(HttpRequest.BodyPublishers.ofString("account=13900000004&password="
                        + URLEncoder.encode(encrypt(CloudStore.md5("pw")), StandardCharsets.UTF_8))).build();
        JsonObject unknown = JsonParser.parseString(HTTP.send(other, HttpResponse.BodyHandlers.ofString()).body()).getAsJsonObject();
        assertEquals(CloudError.TERMINAL_UNVERIFIED, code(unknown));
        String echo = unknown.getAsJsonObject("terminalData").getAsJsonObject("extInfo").get("echostr").getAsString();
        assertEquals(200, code(call("POST", "v3/sms/login/checkcode", null, "echostr", echo, "msgType", "1")));
        String sms = cloud.store().lastCode("13900000004").code;
        HttpRequest verified = HttpRequest.newBuilder(URI.create(cloud.address() + "v3/users/login/v4"))
                .header("featureCode", "terminal-2").header("Content-Type", "application/x-www-form-urlencoded")
                .POST(HttpRequest.BodyPublishers.ofString("account=13900000004&bizType=TERMINAL_BIND&smsCode=" + sms
                        + "&password=" + URLEncoder.encode(encrypt(CloudStore.md5("pw")), StandardCharsets.UTF_8))).build();
        JsonObject ok = JsonParser.parseString(HTTP.send(verified, HttpResponse.BodyHandlers.ofString()).body()).getAsJsonObject();
        assertEquals(1, ok.getAsJsonObject("terminalStatus").get("terminalBinded").getAsInt());
    }

    @Test
    public void aDeviceIsBoundOnlyWhenKnownAndProved() throws Exception {
        String owner = register("13900000005", "pw");
        String other = register("13900000006", "pw");
        assertEquals(CloudError.UNKNOWN_DEVICE, code(call("GET", "v3/userdevices/v2/devices/search", owner, "deviceSerial", "W0001")));
        CloudStore.Device watch = cloud.store().addFactoryDevice("W0001", "WATCH-A", "1.0.0");
        assertEquals(CloudError.DEVICE_AUTH_FAILED, code(call("POST", "v3/das/userDevice/binding?deviceId=W0001", owner)));
        String random = call("POST", "v3/das/license/random?pid=WATCH-A", owner).getAsJsonObject("data").get("random").getAsString();
        String deviceCipher = DeviceRoutes.hmac(watch.secret, random);
        JsonObject checked = call("POST", "v3/das/license/checkCipher?deviceId=W0001&cipher=" + deviceCipher, owner);
        assertEquals(DeviceRoutes.hmac(watch.secret, deviceCipher), checked.getAsJsonObject("data").get("cipher").getAsString());
        assertEquals(200, code(call("POST", "v3/das/userDevice/binding?deviceId=W0001&devName=Mine", owner)));
        assertEquals("W0001", call("GET", "v3/devices/resources/category", owner, "devTypes", "SmartWatch")
                .getAsJsonArray("deviceInfos").get(0).getAsJsonObject().get("deviceSerial").getAsString());
        assertEquals(CloudError.DEVICE_BOUND_ELSEWHERE, code(call("GET", "v3/userdevices/v2/devices/search", other, "deviceSerial", "W0001")));
    }

    @Test
    public void reportedEventsComeBackForTheirMemberOnly() throws Exception {
        String session = register("13900000007", "pw");
        String member = call("GET", "v3/child/device/home/members", session, "supportList", "false")
                .getAsJsonArray("data").get(0).getAsJsonObject().get("memberId").getAsString();
        String event = "{\"method\":\"0-global/HeartRateDetection/HeartRateDetection\",\"data\":{\"basic\":"
                + "{\"dateTime\":\"2024-05-01T08:00:00.000+08:00\",\"UUID\":\"u1\"},\"telemeter\":{\"values\":"
                + "{\"heartRate\":72},\"tags\":{\"aggr\":\"" + member + "\"},\"ext\":{\"mode\":1}}}}";
        assertEquals(200, code(json("v3/das/otap/model/event/mreport", session,
                "{\"deviceId\":\"\",\"body\":{\"events\":[" + event + "]}}")));
        JsonObject found = json("v3/statistics/event", session, "[{\"domainId\":\"HeartRateDetection\","
                + "\"identifiter\":\"HeartRateDetection\",\"tags\":\"aggr." + member + "\",\"endTime\":\"2024-05-02T00:00:00.000+08:00\"}]");
        JsonObject row = found.getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals(72, row.getAsJsonObject("values").get("heartRate").getAsInt());
        assertEquals("{\"mode\":1}", row.getAsJsonObject("exts").get("ext").getAsString());
        String stranger = register("13900000008", "pw");
        assertEquals(CloudError.NOT_FOUND, code(json("v3/statistics/event", stranger,
                "[{\"domainId\":\"HeartRateDetection\",\"tags\":\"aggr." + member + "\"}]")));
    }

    @Test
    public void grayConfigAnswersTheStoredSwitchesAndNullForTheRest() throws Exception {
        cloud.store().grayConfig.put(41, "1");
        JsonObject infos = call("GET", "v3/configurations/gray/info", null, "grayTypes", "41,154").getAsJsonObject("grayConfigInfos");
        assertEquals("1", infos.getAsJsonObject("41").get("switchStatus").getAsString());
        assertTrue(infos.get("154").isJsonNull());
    }

    @Test
    public void aDeviceShareIsCancelledByItsOwnerOrQuitByItsReceiverOnly() throws Exception {
        String owner = register("13900000010", "pw");
        String friend = register("13900000011", "pw");
        CloudStore.Device watch = cloud.store().addFactoryDevice("W0010", "WATCH-A", "1.0.0");
        watch.ownerUserId = cloud.store().findAccount("13900000010").userId;
        cloud.store().shareDevice("W0010", "1", cloud.store().findAccount("13900000011"));
        String property = "v3/iot-feature/feature/W0010/Watch/1/global/volume";
        watch.properties.addProperty("Watch/1/global/volume", 5);
        assertEquals(5, call("GET", property, friend).get("data").getAsInt());
        assertEquals(CloudError.DEVICE_NOT_BOUND, code(call("POST", "v3/iot-feature/share/cancel", friend,
                "deviceSerial", "W0010", "localIndex", "1")));
        assertEquals(CloudError.NOT_FOUND, code(call("POST", "v3/iot-feature/share/quit", owner,
                "deviceSerial", "W0010", "localIndex", "1")));
        assertEquals(200, code(call("POST", "v3/iot-feature/share/quit", friend, "deviceSerial", "W0010", "localIndex", "1")));
        assertEquals(CloudError.DEVICE_NOT_BOUND, code(call("GET", property, friend)));
        cloud.store().shareDevice("W0010", "1", cloud.store().findAccount("13900000011"));
        assertEquals(200, code(call("POST", "v3/iot-feature/share/cancel", owner, "deviceSerial", "W0010", "localIndex", "1")));
        assertEquals(CloudError.NOT_FOUND, code(call("POST", "v3/iot-feature/share/cancel", owner,
                "deviceSerial", "W0010", "localIndex", "1")));
    }

    @Test
    public void productConfigsAnswerTheirTextWithItsMd5AndMiniAppsGetTokensOfTheirAccount() throws Exception {
        String session = register("13900000012", "pw");
        cloud.store().productConfigs.put("P1/1.0/EIB", "{\"cards\":[]}");
        JsonObject eib = call("GET", "v3/iot-feature/product/configs", session, "type", "EIB", "pkey", "P1", "version", "1.0")
                .getAsJsonObject("data").getAsJsonObject("EIB");
        assertEquals(CloudStore.md5("{\"cards\":[]}"), eib.get("md5").getAsString());
        assertEquals(CloudError.NOT_FOUND, code(call("GET", "v3/iot-feature/product/configs", session,
                "type", "LANG", "pkey", "P1", "version", "1.0")));
        String token = call("POST", "v3/iot-feature/miniapp/tokens", session, "appIds", "app1,app2")
                .getAsJsonObject("data").get("app2").getAsString();
        assertEquals(cloud.store().findAccount("13900000012").userId + "/app2", cloud.store().miniAppTokens.get(token));
        assertEquals(401, call("POST", "v3/iot-feature/miniapp/tokens", "gone", "appIds", "app1").get("httpCode").getAsInt());
    }

    @Test
    public void anInvitationIsOnTheFirstPageAndItsMemberIsSharedOnceAccepted() throws Exception {
        String owner = register("13900000013", "pw");
        String friend = register("13900000014", "pw");
        String memberId = cloud.store().members.get(cloud.store().findAccount("13900000013").userId).get(0)
                .get("memberId").getAsString();
        cloud.store().shares.add(Json.obj("shareId", "s1", "memberId", memberId, "shareState", "I",
                "fromUserId", cloud.store().findAccount("13900000013").userId,
                "toUserId", cloud.store().findAccount("13900000014").userId));
        assertEquals(1, call("GET", "v3/member/sharedList", friend, "shareStateList", "I", "pageSize", "1", "pageIndex", "1")
                .getAsJsonObject("data").getAsJsonArray("shareList").size());
        assertEquals(1, call("GET", "v3/child/device/home/members", friend, "supportList", "true").getAsJsonArray("data").size());
        assertEquals(200, code(json("v3/member/share/reply", friend, "{\"shareId\":\"s1\",\"shareState\":\"A\"}")));
        assertEquals(2, call("GET", "v3/child/device/home/members", friend, "supportList", "true").getAsJsonArray("data").size());
        assertEquals(1, call("GET", "v3/child/device/home/members", owner, "supportList", "true").getAsJsonArray("data").size());
    }

    @Test
    public void aTerminalsPushChannelsAreRenewedAndDroppedAtUnregister() throws Exception {
        register("13900000015", "pw");
        String session = login("13900000015", "pw", "pushRegisterJson", "[{\"channel\":\"99\"}]")
                .getAsJsonObject("sessionInfo").get("sessionId").getAsString();
        CloudStore.Terminal terminal = cloud.store().findAccount("13900000015").terminals.get("terminal-1");
        assertEquals("[{\"channel\":\"99\"}]", terminal.pushRegisterJson);
        assertEquals(CloudError.PARAM_ERROR, code(call("PUT", "v3/push/token", session, "pushRegisterJson", "token-1")));
        assertEquals(200, code(call("PUT", "v3/push/token", session, "pushRegisterJson", "[{\"channel\":\"2\",\"token\":\"t\"}]")));
        assertTrue(terminal.pushRegisterJson.contains("\"t\""));
        assertEquals(200, code(call("POST", "v3/push/unregister", session, "clientSign", "terminal-1")));
        assertNull(terminal.pushRegisterJson);
    }

    @Test
    public void theEditorsPublicAssetsAreFilteredByCategoryAndPagedFromOne() throws Exception {
        cloud.store().catalogs.put("assets/2", JsonParser.parseString("[{\"name\":\"a\",\"category\":1},"
                + "{\"name\":\"b\",\"category\":2},{\"name\":\"c\",\"category\":1}]"));
        JsonObject page = call("GET", "v3/device/material/list-public", null, "type", "2", "category", "1",
                "pageNum", "2", "pageSize", "1").getAsJsonObject("data");
        assertEquals(2, page.get("total").getAsInt());
        assertEquals("c", page.getAsJsonArray("elements").get(0).getAsJsonObject().get("name").getAsString());
    }
}
