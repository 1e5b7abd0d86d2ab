package com.oblatix.talvitro.cloudapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Family members and their health and sport records in the cloud stand-in: members, reported
 * events and their queries, goals, shares, ECG records and messages.
 */
final class HealthRoutes {
    private static final byte[] AES_IV = "1234567800000000".getBytes(StandardCharsets.US_ASCII);

    private HealthRoutes() {
    }

    static void register(CloudApiServer s) {
        // members
        s.on("GET", "v3/child/device/home/members", true, c -> {
            List<JsonObject> own = c.store.members.get(c.account().userId);
            if (!"true".equals(c.param("supportList"))) {
                return Json.obj("data", own.subList(0, 1));
            }
            List<JsonObject> list = new ArrayList<>(own);
            for (JsonObject share : c.store.shares) {
                if (c.account().userId.equals(Json.str(share, "toUserId")) && CloudStore.SHARE_ACCEPTED.equals(Json.str(share, "shareState"))) {
                    // a copy, flagged as shared with this account and carrying the share that the page reads
                    JsonObject member = c.store.member(c.account(), Json.str(share, "memberId")).deepCopy();
                    member.addProperty("isShared", 1);
                    member.add("shareUser", Json.array(List.of(share)));
                    list.add(member);
                }
            }
            return Json.obj("data", list);
        });
        s.on("PUT", "v3/child/device/home/member", true, HealthRoutes::saveMember);
        s.on("DELETE", "v3/child/device/home/member", true, c -> {
            String memberId = Json.str(c.jsonObject(), "memberId");
            JsonObject member = c.store.member(c.account(), memberId == null ? "" : memberId);
            List<JsonObject> own = c.store.members.get(c.account().userId);
            if (own.indexOf(member) <= 0) {
                throw CloudError.of(CloudError.PARAM_ERROR, "the account's own member can't be deleted");
            }
            own.remove(member);
            c.store.records.removeIf(r -> r.memberId.equals(memberId));
            return Json.obj("data", true);
        });
        s.on("PUT", "v3/child/device/home/check", true, c -> {
            JsonObject body = c.jsonObject();
            String nickname = Json.str(body, "nickname");
            for (JsonObject member : c.store.members.get(c.account().userId)) {
                if (nickname != null && nickname.equals(Json.str(member, "nickname"))
                        && !Json.str(member, "memberId").equals(Json.str(body, "memberId"))) {
                    return Json.obj("data", false);
                }
            }
            return Json.obj("data", true);
        });
        s.on("POST", "v3/member-manager/relation/user/create", true, c -> {
            JsonObject member = c.store.member(c.account(), c.required("memberId"));
            member.addProperty("relation." + c.required("targetBizType"), c.account().userId);
            return null;
        });

        // reported events and their queries
        s.on("POST", "v3/das/otap/model/event/mreport", true, HealthRoutes::report);
        s.on("POST", "v3/das/otap/model/event/mreport/safety", true, HealthRoutes::report);
        s.on("POST", "v3/statistics/event", true, c -> {
            JsonArray queries = c.jsonArray();
            List<JsonObject> data = new ArrayList<>();
            List<JsonObject> totals = new ArrayList<>();
            for (JsonElement element : queries) {
                JsonObject q = element.getAsJsonObject();
                List<CloudStore.Record> found = query(c, q, Json.str(q, "domainId"), Json.str(q, "identifiter"));
                totals.add(Json.obj("num", found.size(), "domain", Json.str(q, "domainId"),
                        "identifier", Json.str(q, "identifiter")));
                for (CloudStore.Record r : page(q, found)) {
                    JsonObject ext = r.telemeter.has("ext") ? Json.obj("ext", r.telemeter.get("ext").isJsonPrimitive()
                            ? r.telemeter.get("ext").getAsString() : r.telemeter.get("ext").toString()) : null;
                    data.add(Json.obj("recordTime", r.recordTime, "deviceSerial", r.deviceSerial,
                            "values", r.telemeter.get("values"), "exts", ext));
                }
            }
            return Json.obj("data", data, "total", totals);
        });
        s.on("POST", "v3/statistics/multipleData", true, c -> {
            JsonObject q = c.jsonObject();
            List<CloudStore.Record> found = new ArrayList<>();
            JsonElement domains = q.get("domainId");
            if (domains != null && domains.isJsonArray()) {
                for (JsonElement domain : domains.getAsJsonArray()) {
                    found.addAll(query(c, q, domain.getAsString(), null));
                }
            }
            found.sort(order(q));
            List<JsonObject> datas = new ArrayList<>();
            for (CloudStore.Record r : page(q, found)) {
                datas.add(Json.obj("recordTime", r.recordTime, "values", r.telemeter.get("values"), "domain", r.domain,
                        "identifiter", r.identifier, "deviceSerial", r.deviceSerial));
            }
            return Json.obj("data", Json.obj("datas", datas, "total", found.size()));
        });
        s.on("POST", "v3/statistics/mapTrack", true, c -> {
            JsonObject q = c.jsonObject();
            List<CloudStore.Record> found = query(c, q, Json.str(q, "domainId"), Json.str(q, "identifiter"));
            List<JsonObject> coordinates = new ArrayList<>();
            for (CloudStore.Record r : page(q, found)) {
                coordinates.add(Json.obj("recordTime", r.recordTime, "deviceSerial", r.deviceSerial,
                        "coordsys", Json.str(r.telemeter, "tag"), "geographicName", "",
                        "latitude", Json.str(r.telemeter, "latitude"), "longitude", Json.str(r.telemeter, "longitude")));
            }
            return Json.obj("coordinates", coordinates, "total", found.size());
        });

        // goals
        s.on("POST", "v3/statistics/target/set", true, c -> {
            JsonObject body = c.jsonObject();
            String key = c.account().userId + "/" + Json.str(body, "objectName") + "/" + Json.num(body, "periodType", 1)
                    + "/" + Json.str(body, "targetKey");
            JsonObject old = c.store.targets.get(key);
            c.store.targets.put(key, Json.obj("id", old == null ? c.store.targets.size() + 1L : Json.num(old, "id", 0),
                    "targetKey", Json.str(body, "targetKey"), "value", Json.num(body, "value", 0),
                    "updateTime", c.store.now(), "objectName", Json.str(body, "objectName"),
                    "periodType", Json.num(body, "periodType", 1),
                    "beginTime", time(Json.str(body, "beginTime"), 0), "endTime", time(Json.str(body, "endTime"), 0)));
            return null;
        });
        s.on("POST", "v3/statistics/target/get", true, c -> {
            JsonObject body = c.jsonObject();
            String prefix = c.account().userId + "/" + Json.str(body, "objectName") + "/" + Json.num(body, "periodType", 1) + "/";
            String targetKey = Json.str(body, "targetKey");
            List<JsonObject> found = new ArrayList<>();
            for (Map.Entry<String, JsonObject> entry : c.store.targets.entrySet()) {
                if (entry.getKey().startsWith(prefix)
                        && (targetKey == null || targetKey.isEmpty() || entry.getKey().endsWith("/" + targetKey))) {
                    found.add(entry.getValue());
                }
            }
            return Json.obj("hasNext", false, "targetInfo", Json.obj("beginTime", time(Json.str(body, "beginTime"), 0),
                    "endTime", time(Json.str(body, "endTime"), 0), "periodType", Json.num(body, "periodType", 1),
                    "target", found));
        });

        // shares of a member's data
        s.on("GET", "v3/member/sharedList", true, c -> {
            String states = c.param("shareStateList", "");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject share : c.store.shares) {
                if (c.account().userId.equals(Json.str(share, "toUserId"))
                        && (states.isEmpty() || ("," + states + ",").contains("," + Json.str(share, "shareState") + ","))) {
                    list.add(share);
                }
            }
            int size = c.intParam("pageSize", 20);
            // pages count from 1, as the app's one caller asks for page 1 of size 1 to find an unread invitation
            int from = Math.min(list.size(), (Math.max(c.intParam("pageIndex", 1), 1) - 1) * size);
            int to = Math.min(list.size(), from + size);
            return Json.obj("data", Json.obj("hasNext", to < list.size(), "shareList", list.subList(from, to)));
        });
        s.on("POST", "v3/member/share/reply", true, c -> {
            String shareId = c.required("shareId");
            for (JsonObject share : c.store.shares) {
                if (shareId.equals(Json.str(share, "shareId")) && c.account().userId.equals(Json.str(share, "toUserId"))) {
                    share.addProperty("shareState", c.required("shareState"));
                    return Json.obj("hasNext", false);
                }
            }
            throw CloudError.of(CloudError.NOT_FOUND, "no share " + shareId);
        });

        // ECG
        s.on("GET", "v3/devconfig/storage/uploadInfo", true, c -> {
            String objectId = CloudStore.newId();
            return Json.obj("data", Json.obj("uploadUrl", c.address + "files/upload/" + objectId, "objectId", objectId,
                    "headers", new JsonObject(), "fields", new JsonObject(), "expireAfterDays", 30,
                    "activeTime", c.store.now(), "encrypt", false));
        });
        s.on("POST", "v3/statistics/ecg/upload", true, c -> {
            JsonObject member = c.store.member(c.account(), c.required("memberId"));
            String objectId = c.required("objectId");
            String path = FileRoutes.uploaded(c, objectId);
            String md5 = c.param("md5");
            if (md5 != null && !md5.isEmpty() && !md5.equalsIgnoreCase(FileRoutes.md5(c, path))) {
                throw CloudError.of(CloudError.PARAM_ERROR, "the uploaded file does not match its MD5");
            }
            String reportNo = CloudStore.newId();
            c.store.ecgRecords.add(Json.obj("memberId", Json.str(member, "memberId"), "reportNo", reportNo,
                    "takeTime", Json.num(c.jsonObject(), "takeTime", c.store.now()), "uploadType", c.intParam("uploadType", 0),
                    "devType", c.param("devType"), "deviceSn", c.param("deviceSn"), "length", c.intParam("length", 0),
                    "fileImagePath", c.address + path, "title", "ECG"));
            return Json.obj("data", Json.obj("analyzeTime", c.store.now(), "reportNo", reportNo));
        });
        s.on("POST", "v3/statistics/ecg/abstract", true, c -> {
            String memberId = Json.str(c.store.member(c.account(), c.required("memberId")), "memberId");
            JsonObject q = c.jsonObject();
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject record : c.store.ecgRecords) {
                long take = Json.num(record, "takeTime", 0);
                if (memberId.equals(Json.str(record, "memberId")) && take >= Json.num(q, "startTime", 0)
                        && take <= Json.num(q, "endTime", Long.MAX_VALUE)) {
                    found.add(record);
                }
            }
            Comparator<JsonObject> byTime = Comparator.comparingLong(r -> Json.num(r, "takeTime", 0));
            found.sort(Json.num(q, "isAsc", 1) == 1 ? byTime : byTime.reversed());
            int limit = (int) Json.num(q, "limit", found.size());
            int from = Math.min(found.size(), (int) Json.num(q, "offset", 0) * limit);
            List<JsonObject> pageList = found.subList(from, Math.min(found.size(), from + limit));
            return Json.obj("data", Json.obj("size", pageList.size(), "total", found.size(), "resultList", pageList));
        });
        s.on("POST", "v3/statistics/ecg/report/AI", true, c -> {
            String memberId = Json.str(c.store.member(c.account(), c.required("memberId")), "memberId");
            String reportNo = c.required("reportNo");
            for (JsonObject record : c.store.ecgRecords) {
                if (reportNo.equals(Json.str(record, "reportNo")) && memberId.equals(Json.str(record, "memberId"))) {
                    return Json.obj("data", Json.obj("url", Json.str(record, "fileImagePath")));
                }
            }
            throw CloudError.of(CloudError.NOT_FOUND, "no ECG report " + reportNo);
        });

        // messages
        s.on("GET", "v3/unifiedmsg/list", true, c -> {
            String serials = c.param("serials", "");
            int subType = c.intParam("stype", -1);
            // an end time of 0 asks for the newest
            long endTime = Long.parseLong(c.param("endTime", "0"));
            int limit = c.intParam("limit", 20);
            // tags: the alarm types asked for, as "$10261,$10262"
            String tags = c.param("tags", "");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject m : messages(c)) {
                JsonObject ext = m.has("ext") ? m.getAsJsonObject("ext") : new JsonObject();
                if ((serials.isEmpty() || ("," + serials + ",").contains("," + Json.str(m, "deviceSerial") + ","))
                        && (subType < 0 || Json.num(m, "subType", 0) == subType)
                        && (endTime <= 0 || Json.num(m, "time", 0) < endTime)
                        && (tags.isEmpty() || ("," + tags + ",").contains(",$" + Json.num(ext, "alarmType", -1) + ","))) {
                    found.add(m);
                }
            }
            found.sort(Comparator.comparingLong((JsonObject m) -> Json.num(m, "time", 0)).reversed());
            List<JsonObject> pageList = found.subList(0, Math.min(limit, found.size()));
            return Json.obj("message", pageList, "hasNext", found.size() > limit, "size", pageList.size(),
                    "timestamp", c.store.now());
        });
        s.on("POST", "v3/unifiedmsg/list/state", true, c -> {
            JsonObject body = c.jsonObject();
            if (!"read".equals(Json.str(body, "action")) || !body.has("data")) {
                throw CloudError.of(CloudError.PARAM_ERROR, "only the action \"read\" with data is known");
            }
            for (JsonElement group : body.getAsJsonArray("data")) {
                for (JsonElement id : group.getAsJsonObject().getAsJsonArray("ids")) {
                    message(c, id.getAsString()).addProperty("state", 1);
                }
            }
            return null;
        });
        s.on("GET", "v3/unifiedmsg/summaryByDay", true, c -> {
            int subType = c.intParam("stype", -1);
            Map<String, JsonObject> latestByDay = new HashMap<>();
            for (JsonObject m : messages(c)) {
                if (subType < 0 || Json.num(m, "subType", 0) == subType) {
                    String day = c.store.time(Json.num(m, "time", 0)).substring(0, 10);
                    JsonObject latest = latestByDay.get(day);
                    if (latest == null || Json.num(latest, "time", 0) < Json.num(m, "time", 0)) {
                        latestByDay.put(day, m);
                    }
                }
            }
            List<JsonObject> list = new ArrayList<>(latestByDay.values());
            list.sort(Comparator.comparingLong((JsonObject m) -> Json.num(m, "time", 0)).reversed());
            return Json.obj("message", list, "hasNext", false, "size", list.size(), "timestamp", c.store.now());
        });
    }

    /** A JSON object body, decrypted first when it is the hex cipher of the "safety" paths. */
    static JsonObject body(CloudCall c) throws CloudError {
        String text = new String(c.body, StandardCharsets.UTF_8).trim();
        if (text.matches("[0-9a-fA-F]+") && text.length() % 32 == 0) {
            try {
                byte[] key = hex(CloudStore.md5(c.requireSession().id));
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(AES_IV));
                text = new String(cipher.doFinal(hex(text)), StandardCharsets.UTF_8);
            } catch (GeneralSecurityException e) {
                throw CloudError.of(CloudError.PARAM_ERROR, "the body is not encrypted with this session's key");
            }
        }
        try {
            return JsonParser.parseString(text).getAsJsonObject();
        } catch (RuntimeException e) {
            throw CloudError.of(CloudError.PARAM_ERROR, "a JSON object body is needed");
        }
    }

    private static byte[] hex(String text) {
        byte[] out = new byte[text.length() / 2];
        for (int i = 0; i < out.length; i++) {
            out[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
        }
        return out;
    }

    /** Milliseconds of "2019-04-22T06:50:39.123+08:00", "2019-04-22 06:50:39" (GMT+8) or plain digits. */
    static long time(String text, long fallback) throws CloudError {
        if (text == null || text.isEmpty()) {
            return fallback;
        }
        try {
            if (text.matches("\\d+")) {
                return Long.parseLong(text);
            }
            if (text.contains("T")) {
                return OffsetDateTime.parse(text).toInstant().toEpochMilli();
            }
            return LocalDateTime.parse(text, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))
                    .toInstant(ZoneOffset.ofHours(8)).toEpochMilli();
        } catch (RuntimeException e) {
            throw CloudError.of(CloudError.PARAM_ERROR, "not a time: " + text);
        }
    }

    private static JsonObject saveMember(CloudCall c) throws CloudError {
        JsonObject body = c.jsonObject();
        String memberId = Json.str(body, "memberId");
        JsonObject member;
        if (memberId == null || memberId.isEmpty()) {
            member = new JsonObject();
            member.addProperty("id", CloudStore.newId());
            member.addProperty("memberId", member.get("id").getAsString());
            member.addProperty("createTime", c.store.now());
            member.addProperty("role", 0);
            c.store.members.get(c.account().userId).add(member);
        } else {
            member = c.store.member(c.account(), memberId);
        }
        for (Map.Entry<String, JsonElement> entry : body.entrySet()) {
            if (!entry.getKey().equals("id") && !entry.getKey().equals("memberId") && !entry.getKey().equals("userId")
                    && !entry.getKey().equals("createTime") && !entry.getValue().isJsonNull()) {
                member.add(entry.getKey(), entry.getValue());
            }
        }
        if (!member.has("userId")) {
            member.addProperty("userId", c.account().userId);
        }
        return Json.obj("data", member);
    }

    /** Stores the events of an upload: {deviceId, deviceType, body: {events: [{method, data}]}}. */
    private static JsonObject report(CloudCall c) throws CloudError {
        JsonObject upload = body(c);
        String serial = Json.str(upload, "deviceId");
        if (serial != null && !serial.isEmpty() && c.store.devices.containsKey(serial)) {
            c.store.ownDevice(c.account(), serial);
        }
        JsonObject events = upload.getAsJsonObject("body");
        if (events == null || !events.has("events")) {
            throw CloudError.of(CloudError.PARAM_ERROR, "no events in the upload");
        }
        for (JsonElement element : events.getAsJsonArray("events")) {
            JsonObject event = element.getAsJsonObject();
            String[] method = Json.str(event, "method").split("/");
            JsonObject data = event.getAsJsonObject("data");
            JsonObject telemeter = data.getAsJsonObject("telemeter");
            String memberId = Json.str(telemeter.getAsJsonObject("tags"), "aggr");
            String id = Json.str(c.store.member(c.account(), memberId == null ? "" : memberId), "memberId");
            long when = time(Json.str(data.getAsJsonObject("basic"), "dateTime"), c.store.now());
            c.store.records.add(new CloudStore.Record(c.account().userId, id, serial, method[1], method[2], when, telemeter));
        }
        return null;
    }

    /** The records of the member that the "tags" ("aggr.MEMBER") name, in the query's time range. */
    private static List<CloudStore.Record> query(CloudCall c, JsonObject q, String domain, String identifier)
            throws CloudError {
        String tags = Json.str(q, "tags");
        String memberId = tags != null && tags.startsWith("aggr.") ? tags.substring(5) : "";
        memberId = Json.str(c.store.member(c.account(), memberId), "memberId");
        String serial = Json.str(q, "deviceSerial");
        long from = time(Json.str(q, "startTime"), Long.MIN_VALUE);
        long to = time(Json.str(q, "endTime"), Long.MAX_VALUE);
        List<CloudStore.Record> found = new ArrayList<>();
        for (CloudStore.Record r : c.store.records) {
            if (r.memberId.equals(memberId) && (domain == null || domain.equals(r.domain))
                    && (identifier == null || identifier.isEmpty() || identifier.equals(r.identifier))
                    && (serial == null || serial.isEmpty() || serial.equals(r.deviceSerial))
                    && r.recordTime >= from && r.recordTime <= to) {
                found.add(r);
            }
        }
        found.sort(order(q));
        return found;
    }

    private static Comparator<CloudStore.Record> order(JsonObject q) {
        Comparator<CloudStore.Record> byTime = Comparator.comparingLong(r -> r.recordTime);
        return Json.num(q, "asc", Json.num(q, "isAsc", 1)) == 1 ? byTime : byTime.reversed();
    }

    private static List<CloudStore.Record> page(JsonObject q, List<CloudStore.Record> found) {
        int offset = (int) Math.min(found.size(), Json.num(q, "offset", 0));
        int size = (int) Json.num(q, "size", 0);
        return found.subList(offset, size <= 0 ? found.size() : Math.min(found.size(), offset + size));
    }

    private static List<JsonObject> messages(CloudCall c) throws CloudError {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : c.store.messages) {
            if (c.account().userId.equals(Json.str(m, "userId"))) {
                out.add(m);
            }
        }
        return out;
    }

    private static JsonObject message(CloudCall c, String id) throws CloudError {
        for (JsonObject m : messages(c)) {
            if (id.equals(Json.str(m, "msgId"))) {
                return m;
            }
        }
        throw CloudError.of(CloudError.NOT_FOUND, "no message " + id);
    }
}
