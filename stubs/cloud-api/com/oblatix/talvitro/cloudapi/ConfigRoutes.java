package com.oblatix.talvitro.cloudapi;

import com.google.gson.JsonObject;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;

/**
 * Configuration of the cloud stand-in: system and client configuration, gray switches, the
 * latest client version, device upgrade rules and the links of SMS messages, all read from
 * the store (tests and the start may set them).
 */
final class ConfigRoutes {
    private ConfigRoutes() {
    }

    static void register(CloudApiServer s) {
        s.on("GET", "v3/configurations/system/info", true, c -> {
            URI self = URI.create(c.address);
            return Json.obj("systemConfigInfo", Json.obj("pushAddr", self.getHost(),
                    "pushHttpsPort", self.getPort(), "pushDasDomain", self.getHost(), "pushDasPort", self.getPort(),
                    "serverTime", c.store.now()));
        });
        s.on("GET", "v3/configurations/client/defined", false, c -> {
            List<JsonObject> list = new ArrayList<>();
            for (Map.Entry<String, String> entry : c.store.clientConfig.entrySet()) {
                list.add(Json.obj("configKey", entry.getKey(), "configValue", entry.getValue()));
            }
            return Json.obj("clientConfigs", list);
        });
        // the React Native mini apps and pages that the cloud publishes, by type (catalogs "rn-miniapps/TYPE",
        // "rn-packages/PARATYPE")
        s.on("GET", "v3/rn/miniapps/common", true, c -> Json.obj("data",
                FileRoutes.catalog(c, "rn-miniapps/" + c.param("type", ""))));
        s.on("GET", "v3/rn/packages/config", true, c -> Json.obj("configs",
                FileRoutes.catalog(c, "rn-packages/" + c.param("paraType", ""))));
        // a product's mini-program configs by type (EIB, LANG; PREVIEW for the panel's preview): each as
        // {"value", "md5"}, the md5 of its text, by which the app caches it
        CloudApiServer.Handler productConfigs = c -> {
            String prefix = c.required("pkey") + "/" + c.required("version") + "/";
            JsonObject data = new JsonObject();
            for (String type : c.required("type").split(",")) {
                String value = c.store.productConfigs.get(prefix + type.trim());
                if (value != null) {
                    data.add(type.trim(), Json.obj("value", value, "md5", CloudStore.md5(value)));
                }
            }
            if (data.size() == 0) {
                throw CloudError.of(CloudError.NOT_FOUND, "no " + c.param("type") + " config for " + prefix);
            }
            return Json.obj("data", data);
        };
        s.on("GET", "v3/iot-feature/product/configs", true, productConfigs);
        s.on("GET", "v3/iot-feature/product/configs/preview", true, productConfigs);
        // the mini programs' access tokens: a new token for each asked app id, kept with the account it stands for
        s.on("POST", "v3/iot-feature/miniapp/tokens", true, c -> {
            JsonObject tokens = new JsonObject();
            for (String appId : c.param("appIds", "").split(",")) {
                if (!appId.trim().isEmpty()) {
                    String token = CloudStore.newId();
                    c.store.miniAppTokens.values().remove(c.account().userId + "/" + appId.trim());
                    c.store.miniAppTokens.put(token, c.account().userId + "/" + appId.trim());
                    tokens.addProperty(appId.trim(), token);
                }
            }
            return Json.obj("data", tokens);
        });
        // the client configuration's RSA service: a key pair per key type; the app encrypts with the public key
        // (RSA/ECB/PKCS1, Base64) what this decodes, and has data signed (SHA256withRSA, Base64)
        s.on("GET", "v3/clientconfig/authorization/publicKey", true, c -> Json.obj("data", Json.obj("publicKey",
                Base64.getEncoder().encodeToString(c.store.clientKey(c.intParam("keyType", 0)).getPublic().getEncoded()),
                "multipleKeys", false)));
        s.on("POST", "v3/clientconfig/authorization/decodeData", true, c -> {
            KeyPair key = c.store.clientKey((int) Json.num(c.jsonObject(), "keyType", 0));
            try {
                Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                cipher.init(Cipher.DECRYPT_MODE, key.getPrivate());
                return Json.obj("data", new String(cipher.doFinal(Base64.getMimeDecoder().decode(c.required("data"))),
                        StandardCharsets.UTF_8));
            } catch (GeneralSecurityException | IllegalArgumentException e) {
                throw CloudError.of(CloudError.BAD_CIPHER, "the data was not encrypted with this key type's key");
            }
        });
        s.on("POST", "v3/clientconfig/authorization/signData", true, c -> {
            KeyPair key = c.store.clientKey((int) Json.num(c.jsonObject(), "keyType", 0));
            try {
                Signature signature = Signature.getInstance("SHA256withRSA");
                signature.initSign(key.getPrivate());
                signature.update(c.required("data").getBytes(StandardCharsets.UTF_8));
                return Json.obj("data", Base64.getEncoder().encodeToString(signature.sign()));
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
        });

        // a feedback's logs: the user allows a device or the app to hand its logs in, is told where to upload them,
        // and withdraws the permission
        s.on("POST", "v3/devconfig/dump/empower", true, c -> {
            String token = CloudStore.newId();
            c.store.logAuths.put(c.required("serialOrAppId"), Json.obj("userId", c.account().userId,
                    "authType", c.intParam("authType", 0), "token", token));
            return Json.obj("token", token);
        });
        s.on("POST", "v3/devconfig/dump/collectApp", true, c -> {
            logAuth(c, c.required("serial"));
            int port;
            try {
                port = s.httpsPort();
            } catch (java.io.IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
            // the app uploads the logs over https, to this address and port
            return Json.obj("data", Json.obj("address", URI.create(c.address).getHost(), "port",
                    String.valueOf(port), "path", "/logs/upload/" + CloudStore.newId()));
        });
        // a log file, with the token of a log permission (multipart "token" and "file"); the app looks for "success"
        s.on("POST", "logs/upload/{objectId}", false, c -> {
            String token = c.required("token");
            for (java.util.Map.Entry<String, JsonObject> auth : c.store.logAuths.entrySet()) {
                if (token.equals(Json.str(auth.getValue(), "token")) && c.files.containsKey("file")) {
                    String path = c.store.saveFile("log", c.files.get("file"));
                    c.store.uploads.put(c.vars.get("objectId"), path);
                    c.store.logUploads.add(Json.obj("serialOrAppId", auth.getKey(), "userId",
                            Json.str(auth.getValue(), "userId"), "path", path));
                    c.replyRaw("application/json;charset=UTF-8",
                            "{\"result\":\"success\"}".getBytes(java.nio.charset.StandardCharsets.UTF_8));
                    return null;
                }
            }
            throw CloudError.of(CloudError.NOT_FOUND, "no log file, or no log permission with this token");
        });
        s.on("POST", "v3/devconfig/dump/revoke", true, c -> {
            c.store.logAuths.remove(logAuth(c, c.required("serialOrAppId")));
            return null;
        });
        s.on("GET", "v3/clients/version/lastest", false, c -> Json.obj("clientVersionInfo", c.store.clientVersion));
        s.on("GET", "v3/clients/v1/config/version/check", false, c -> Json.obj("clientVersionInfo", c.store.clientVersion));
        s.on("GET", "patches/{version}/update.txt", false, c -> {
            JsonObject list = c.store.patchLists.get(c.vars.get("version"));
            if (list == null) {
                throw new CloudError(404, 404, "no patch for " + c.vars.get("version"));
            }
            c.replyRaw("text/plain;charset=UTF-8", list.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
            return null;
        });
        s.on("GET", "v3/upgraderule", true, c -> Json.obj("upgradeInfos", DeviceRoutes.firmware(c, null)));
        s.on("GET", "v3/configurations/gray/info", false, c -> {
            JsonObject infos = new JsonObject();
            for (String type : c.required("grayTypes").split(",")) {
                int key;
                try {
                    key = Integer.parseInt(type.trim());
                } catch (NumberFormatException e) {
                    throw CloudError.of(CloudError.PARAM_ERROR, "not a gray type: " + type);
                }
                String value = c.store.grayConfig.get(key);
                infos.add(String.valueOf(key), value == null ? null : Json.obj("grayType", key, "switchStatus", value));
            }
            return Json.obj("grayConfigInfos", infos);
        });
        for (String kind : new String[] {"live", "forecast", "aqi", "alarm"}) {
            s.on("GET", "v3/weather/" + kind, true, c -> {
                String report = c.store.weather.get(kind + "/" + c.required("name"));
                if (report == null) {
                    throw CloudError.of(CloudError.NOT_FOUND, "no " + kind + " weather for " + c.param("name"));
                }
                return Json.obj("body", report);
            });
        }
        s.on("GET", "v3/clouds/cloudbiz/getSmsLinkInfo", false, c -> {
            String link = c.store.clientConfig.get("smsLink." + c.required("id"));
            if (link == null) {
                throw CloudError.of(CloudError.NOT_FOUND, "no SMS link " + c.param("id"));
            }
            String ext = c.param("extParam");
            return Json.obj("linkInfo", Json.obj("linkTo", ext == null || ext.isEmpty() ? link
                    : link + (link.contains("?") ? "&" : "?") + ext));
        });
    }

    /** The id, if this account allowed its logs to be collected; NOT_FOUND otherwise. */
    private static String logAuth(CloudCall c, String serialOrAppId) throws CloudError {
        JsonObject auth = c.store.logAuths.get(serialOrAppId);
        if (auth == null || !c.account().userId.equals(Json.str(auth, "userId"))) {
            throw CloudError.of(CloudError.NOT_FOUND, "the logs of " + serialOrAppId + " may not be collected");
        }
        return serialOrAppId;
    }
}
