package com.oblatix.talvitro.cloudapi;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Devices of the cloud stand-in: pairing authentication (random, device cipher, server cipher),
 * search, binding, renaming and unbinding, the device list, firmware upgrades, authorisations
 * and the physical-model properties and actions.
 *
 * Pairing: the app asks for a random; the watch answers it with
 * hex(HMAC-SHA256(device secret, random)); the cloud checks that cipher against the randoms it
 * gave out and answers hex(HMAC-SHA256(device secret, device cipher)) for the watch to check.
 * The secret is the one {@link CloudStore#addFactoryDevice} gave the device.
 */
final class DeviceRoutes {
    static final long PAIRING_TTL = 10 * 60_000L;

    private DeviceRoutes() {
    }

    static void register(CloudApiServer s) {
        s.on("POST", "v3/das/license/random", true, c -> {
            String random = CloudStore.newId();
            c.store.pairingRandoms.put(random, "");
            return Json.obj("data", Json.obj("random", random));
        });
        s.on("POST", "v3/das/license/checkCipher", true, c -> {
            CloudStore.Device device = c.store.device(c.param("deviceId", c.param("subSerial")));
            String cipher = c.required("cipher");
            for (java.util.Map.Entry<String, String> entry : c.store.pairingRandoms.entrySet()) {
                if (entry.getValue().isEmpty() && hmac(device.secret, entry.getKey()).equalsIgnoreCase(cipher)) {
                    entry.setValue(device.serial + "@" + c.store.now());
                    device.mac = c.param("mac", device.mac);
                    device.version = c.param("devVersion", device.version);
                    return Json.obj("data", Json.obj("cipher", hmac(device.secret, cipher.toLowerCase()), "deviceId", device.serial));
                }
            }
            throw CloudError.of(CloudError.DEVICE_AUTH_FAILED, "the device's cipher does not answer any random given out");
        });
        s.on("GET", "v3/userdevices/v2/devices/search", true, c -> {
            CloudStore.Device device = c.store.device(c.required("deviceSerial"));
            if (device.ownerUserId != null && !device.ownerUserId.equals(c.account().userId)) {
                throw CloudError.of(CloudError.DEVICE_BOUND_ELSEWHERE, "the device is bound to another account");
            }
            return null;
        });
        s.on("POST", "v3/das/userDevice/binding", true, DeviceRoutes::bind);
        s.on("POST", "api/device/delete", true, c -> {
            CloudStore.Device device = c.store.ownDevice(c.account(), c.required("deviceSerialNo"));
            device.ownerUserId = null;
            device.memberId = null;
            device.auths.clear();
            return null;
        });
        s.on("POST", "api/device/updateName", true, c -> {
            c.store.ownDevice(c.account(), c.required("deviceSerialNo")).name = c.required("deviceName");
            return null;
        });
        s.on("GET", "v3/devices/resources/category", true, c -> deviceList(c, false));
        s.on("GET", "v3/devices/resources/watch/category", true, c -> deviceList(c, true));
        s.on("GET", "v3/deviceupgrade/package/checkUpgrade", true, c -> {
            // one entry: the version the device runs, with the newest package for it (none when it runs the latest)
            CloudStore.Device device = c.store.ownDevice(c.account(), c.required("deviceSerial"));
            JsonObject newest = null;
            for (JsonObject pkg : firmware(c, device)) {
                if (newest == null || compareVersions(Json.str(pkg, "version"), Json.str(newest, "version")) > 0) {
                    newest = pkg;
                }
            }
            JsonObject entry = newest == null ? Json.obj("productModel", device.model) : newest.deepCopy();
            entry.addProperty("version", device.version);
            return Json.obj("data", Json.obj("list", Arrays.asList(entry)));
        });
        s.on("POST", "v3/das/otap/ota/inform/report", true, DeviceRoutes::otaReport);
        s.on("POST", "v3/das/otap/ota/inform/report/safety", true, DeviceRoutes::otaReport);

        s.on("GET", "v3/devices/authenticate/{deviceSerial}", true, c -> {
            CloudStore.Device device = c.store.ownDevice(c.account(), c.vars.get("deviceSerial"));
            String levels = device.auths.get(c.header("targetBiz"));
            return Json.obj("data", Json.obj("enable", levels != null,
                    "levels", levels == null ? new ArrayList<String>() : Arrays.asList(levels.split(","))));
        });
        s.on("PUT", "v3/devices/authenticate/{deviceSerial}", true, c -> {
            CloudStore.Device device = c.store.ownDevice(c.account(), c.vars.get("deviceSerial"));
            device.auths.put(c.header("targetBiz"), c.header("levels") == null ? "" : c.header("levels"));
            return null;
        });
        s.on("DELETE", "v3/devices/authenticate/{deviceSerial}", true, c -> {
            c.store.ownDevice(c.account(), c.vars.get("deviceSerial")).auths.remove(c.header("targetBiz"));
            return null;
        });
        s.on("POST", "v3/devices/resources/relate", true, c -> {
            JsonObject body = c.jsonObject();
            if (!body.has("list") || !body.get("list").isJsonArray()) {
                throw CloudError.of(CloudError.PARAM_ERROR, "missing parameter list");
            }
            List<JsonObject> added = new ArrayList<>();
            for (JsonElement element : body.getAsJsonArray("list")) {
                JsonObject relation = element.getAsJsonObject().deepCopy();
                c.store.ownDevice(c.account(), Json.str(relation, "relatedSerial"));
                c.store.ownDevice(c.account(), Json.str(relation, "deviceSerial"));
                relation.addProperty("userId", c.account().userId);
                added.add(relation);
            }
            c.store.relations.addAll(added);
            return Json.obj("data", Json.obj("success", true, "resultCode", 200, "resultDes", "ok"));
        });
        s.on("GET", "v3/devices/resources/related", true, c -> {
            String watch = c.store.ownDevice(c.account(), c.required("relatedDeviceSerial")).serial;
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject relation : c.store.relations) {
                if (watch.equals(Json.str(relation, "relatedSerial"))) {
                    CloudStore.Device device = c.store.devices.get(Json.str(relation, "deviceSerial"));
                    JsonObject out = relation.deepCopy();
                    out.addProperty("deviceName", device.name);
                    out.addProperty("deviceType", device.deviceType);
                    list.add(out);
                }
            }
            return Json.obj("deviceRelatedDevices", list);
        });
        s.on("DELETE", "v3/devices/resources/relate", true, c -> {
            String watch = c.store.ownDevice(c.account(), c.required("relatedDeviceSerial")).serial;
            List<String> ids = Arrays.asList(c.required("resourceIds").split(","));
            c.store.relations.removeIf(r -> watch.equals(Json.str(r, "relatedSerial")) && ids.contains(Json.str(r, "resourceId")));
            return Json.obj("data", Json.obj("success", true, "resultCode", 200, "resultDes", "ok"));
        });

        // watch faces the cloud publishes (catalog "dials"), and a device's materials by business and place
        // (catalog "materials/MODEL/BUSINESS/LOCATION"), a page of them
        s.on("GET", "v3/child/device/adult/dail/list", true, c -> Json.obj("data", FileRoutes.catalog(c, "dials")));
        s.on("GET", "v3/devconfig/materials", true, c -> {
            CloudStore.Device device = c.store.device(c.required("deviceSerial"));
            if (!c.account().userId.equals(device.ownerUserId) && !c.store.sharedWith(c.account(), device)) {
                throw CloudError.of(CloudError.DEVICE_NOT_BOUND, "the device is not bound to this account");
            }
            JsonElement all = FileRoutes.catalog(c, "materials/" + device.model + "/" + c.required("businessType") + "/"
                    + c.param("locationId", ""));
            List<JsonElement> list = new ArrayList<>();
            all.getAsJsonArray().forEach(list::add);
            int offset = Math.min(c.intParam("offset", 0), list.size());
            return Json.obj("data", list.subList(offset, Math.min(list.size(), offset + c.intParam("limit", list.size()))));
        });

        // a device's resource shared with another account: the owner cancels the share, the other account quits it
        s.on("POST", "v3/iot-feature/share/cancel", true, c -> {
            CloudStore.Device device = c.store.ownDevice(c.account(), c.required("deviceSerial"));
            endShares(c, device, "fromUserId");
            return null;
        });
        s.on("POST", "v3/iot-feature/share/quit", true, c -> {
            endShares(c, c.store.device(c.required("deviceSerial")), "toUserId");
            return null;
        });

        String feature = "v3/iot-feature/feature/{deviceSerial}/{resource}/{localIndex}/{domainId}/{propId}";
        s.on("GET", feature, true, c -> {
            JsonElement value = ownerDevice(c).properties.get(propertyKey(c));
            if (value == null) {
                throw CloudError.of(CloudError.NOT_FOUND, "the property has no value yet");
            }
            return Json.obj("data", value);
        });
        s.on("PUT", feature, true, DeviceRoutes::setProperty);
        s.on("PUT", "v3/iot-feature/feature/fromDevice/{deviceSerial}/{resource}/{localIndex}/{domainId}/{propId}", true,
                DeviceRoutes::setProperty);
        s.on("PUT", "v3/iot-feature/action/{deviceSerial}/{resource}/{localIndex}/{domainId}/{propId}", true, c -> {
            CloudStore.Device device = ownerDevice(c);
            JsonElement body = c.json();
            device.properties.add("action/" + propertyKey(c), body == null ? new JsonObject() : body);
            String action = c.vars.get("domainId") + "/" + c.vars.get("propId");
            // the watch's safe zones: SetSafeArea sets them, SearchSecurityZoneList answers them; a location request is
            // answered with the location the watch last reported (UpLocationMsg), or with none when it has reported none
            JsonElement location = device.properties.get(c.vars.get("resource") + "/" + c.vars.get("localIndex")
                    + "/CustomizeLocation/UpLocationMsg");
            if (action.equals("CustomizeLocation/SetSafeArea")) {
                if (body == null || !body.isJsonObject() || !body.getAsJsonObject().has("securityZoneList")) {
                    throw CloudError.of(CloudError.PARAM_ERROR, "missing securityZoneList");
                }
                device.properties.add("securityZoneList", body.getAsJsonObject().get("securityZoneList"));
            } else if (action.equals("SecurityZoneMgr/SearchSecurityZoneList")) {
                JsonElement zones = device.properties.get("securityZoneList");
                return Json.obj("data", Json.obj("securityZoneList", zones == null ? new com.google.gson.JsonArray() : zones));
            } else if (action.matches("CustomizeLocation/(RealTime)?GetLocationMsg") && location != null) {
                JsonObject reported = location.getAsJsonObject().deepCopy();
                reported.addProperty("deviceSerial", device.serial);
                return Json.obj("data", reported);
            }
            return Json.obj("data", Json.obj("deviceSerial", device.serial, "actionId", c.vars.get("propId"),
                    "time", c.store.now()));
        });
    }

    static String hmac(String key, String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder out = new StringBuilder();
            for (byte b : mac.doFinal(text.getBytes(StandardCharsets.UTF_8))) {
                out.append(String.format("%02x", b));
            }
            return out.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Binds a device whose cipher was checked in the last ten minutes to the caller (and a member). */
    private static JsonObject bind(CloudCall c) throws CloudError {
        CloudStore.Account account = c.account();
        CloudStore.Device device = c.store.device(c.required("deviceId"));
        if (device.ownerUserId != null && !device.ownerUserId.equals(account.userId)) {
            throw CloudError.of(CloudError.DEVICE_BOUND_ELSEWHERE, "the device is bound to another account");
        }
        boolean checked = false;
        for (String value : c.store.pairingRandoms.values()) {
            if (value.startsWith(device.serial + "@")
                    && c.store.now() - Long.parseLong(value.substring(value.indexOf('@') + 1)) < PAIRING_TTL) {
                checked = true;
            }
        }
        if (!checked) {
            throw CloudError.of(CloudError.DEVICE_AUTH_FAILED, "the device has not proved itself");
        }
        c.store.pairingRandoms.values().removeIf(v -> v.startsWith(device.serial + "@"));
        // extData is the app's BindDeviceExtData JSON: deviceUser is a member id, or "manager" (the user's own member)
        String extData = c.param("extData");
        String memberId = extData == null || extData.isEmpty() ? null
                : Json.str(com.google.gson.JsonParser.parseString(extData).getAsJsonObject(), "deviceUser");
        if (memberId == null || memberId.isEmpty() || memberId.equals("manager")) {
            memberId = c.store.members.get(account.userId).get(0).get("memberId").getAsString();
        } else {
            c.store.member(account, memberId);
        }
        device.ownerUserId = account.userId;
        device.memberId = memberId;
        device.boundAt = c.store.now();
        device.name = c.param("devName", device.name);
        return Json.obj("data", Json.obj("data", Arrays.asList(info(c, device))));
    }

    static JsonObject info(CloudCall c, CloudStore.Device d) {
        return Json.obj("deviceSerial", d.serial, "deviceId", d.serial, "userId", d.ownerUserId, "pid", d.model,
                "name", d.name, "version", d.version, "deviceType", d.model, "category", d.deviceType,
                "deviceCategory", d.deviceType, "deviceUser", d.memberId, "mac", d.mac,
                "userDeviceCreateTime", c.store.time(d.boundAt), "createTime", d.boundAt, "fullSerial", d.serial);
    }

    private static JsonObject deviceList(CloudCall c, boolean watchShape) throws CloudError {
        String types = c.param("devTypes", "");
        List<JsonObject> devices = new ArrayList<>();
        List<JsonObject> resources = new ArrayList<>();
        for (CloudStore.Device d : c.store.devices.values()) {
            if (c.account().userId.equals(d.ownerUserId)
                    && (types.isEmpty() || Arrays.asList(types.split(",")).contains(d.deviceType))) {
                devices.add(info(c, d));
                resources.add(Json.obj("deviceSerial", d.serial, "resourceId", d.serial, "name", d.name,
                        "localIndex", "0", "category", d.deviceType, "deviceCategory", d.deviceType,
                        "createTime", d.boundAt, "updateTime", d.boundAt,
                        "isShared", c.store.deviceShares.stream().anyMatch(sh -> d.serial.equals(Json.str(sh, "deviceSerial"))
                                && d.ownerUserId.equals(Json.str(sh, "fromUserId"))) ? 1 : 0));
            }
        }
        int offset = Math.min(c.intParam("offset", 0), devices.size());
        int end = Math.min(devices.size(), offset + c.intParam("limit", devices.size()));
        JsonObject out = Json.obj("deviceInfos", devices.subList(offset, end), "resources", resources.subList(offset, end),
                "page", AccountRoutes.page(offset, end - offset, devices.size()));
        if (!watchShape) {
            // each listed device's physical-model properties, by index, resource, domain and property
            JsonObject features = new JsonObject();
            for (JsonObject d : devices.subList(offset, end)) {
                JsonObject tree = new JsonObject();
                for (Map.Entry<String, JsonElement> p : c.store.device(Json.str(d, "deviceSerial")).properties.entrySet()) {
                    String[] key = p.getKey().split("/");
                    if (key.length == 4) {
                        child(child(child(tree, key[1]), key[0]), key[2]).add(key[3], p.getValue());
                    }
                }
                features.add(Json.str(d, "deviceSerial"), tree);
            }
            out.add("featureInfos", features);
            out.addProperty("userVersion", devices.size());
        }
        return out;
    }

    /** The object under name in parent, made when missing. */
    private static JsonObject child(JsonObject parent, String name) {
        if (!parent.has(name)) {
            parent.add(name, new JsonObject());
        }
        return parent.getAsJsonObject(name);
    }

    /** The firmware newer than the device's (all of it when device is null). */
    static List<JsonObject> firmware(CloudCall c, CloudStore.Device device) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject pkg : c.store.firmware) {
            if (device == null || (device.model.equals(Json.str(pkg, "productModel"))
                    && compareVersions(Json.str(pkg, "version"), device.version) > 0)) {
                out.add(pkg);
            }
        }
        return out;
    }

    static int compareVersions(String a, String b) {
        String[] x = (a == null ? "" : a).replaceAll("[^0-9.]", "").split("\\.");
        String[] y = (b == null ? "" : b).replaceAll("[^0-9.]", "").split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length && !x[i].isEmpty() ? Long.parseLong(x[i]) : 0;
            long q = i < y.length && !y[i].isEmpty() ? Long.parseLong(y[i]) : 0;
            if (p != q) {
                return Long.compare(p, q);
            }
        }
        return 0;
    }

    /** A device reports the firmware it now runs. */
    private static JsonObject otaReport(CloudCall c) throws CloudError {
        JsonObject body = HealthRoutes.body(c);
        CloudStore.Device device = c.store.ownDevice(c.account(),
                Json.str(body, "deviceSerial") != null ? Json.str(body, "deviceSerial") : Json.str(body, "deviceId"));
        String version = Json.str(body, "version") != null ? Json.str(body, "version") : Json.str(body, "firmwareVersion");
        if (version == null) {
            throw CloudError.of(CloudError.PARAM_ERROR, "missing parameter version");
        }
        device.version = version;
        return null;
    }

    /**
     * Ends the shares of the device's resource ("localIndex"; all its resources when none is given) that the
     * caller gave ("fromUserId") or was given ("toUserId"); NOT_FOUND when there is none.
     */
    private static void endShares(CloudCall c, CloudStore.Device device, String side) throws CloudError {
        String localIndex = c.param("localIndex", "");
        String userId = c.account().userId;
        if (!c.store.deviceShares.removeIf(share -> device.serial.equals(Json.str(share, "deviceSerial"))
                && userId.equals(Json.str(share, side))
                && device.ownerUserId != null && device.ownerUserId.equals(Json.str(share, "fromUserId"))
                && (localIndex.isEmpty() || "null".equals(localIndex) || localIndex.equals(Json.str(share, "localIndex"))))) {
            throw CloudError.of(CloudError.NOT_FOUND, "no share of device " + device.serial);
        }
    }

    /**
     * The device the path names, if the caller owns it, was given a share of it, or it belongs to a member
     * shared with the caller.
     */
    private static CloudStore.Device ownerDevice(CloudCall c) throws CloudError {
        CloudStore.Device device = c.store.device(c.vars.get("deviceSerial"));
        if (!c.account().userId.equals(device.ownerUserId) && !c.store.sharedWith(c.account(), device)) {
            CloudStore.Account owner = c.store.accounts.get(device.ownerUserId);
            if (owner == null || device.memberId == null) {
                throw CloudError.of(CloudError.DEVICE_NOT_BOUND, "the device is not bound to this account");
            }
            c.store.member(c.account(), device.memberId);
        }
        return device;
    }

    private static String propertyKey(CloudCall c) {
        return c.vars.get("resource") + "/" + c.vars.get("localIndex") + "/" + c.vars.get("domainId") + "/"
                + c.vars.get("propId");
    }

    private static JsonObject setProperty(CloudCall c) throws CloudError {
        JsonElement value = c.json();
        if (value == null) {
            throw CloudError.of(CloudError.PARAM_ERROR, "missing the property's value");
        }
        ownerDevice(c).properties.add(propertyKey(c), value);
        return null;
    }
}
