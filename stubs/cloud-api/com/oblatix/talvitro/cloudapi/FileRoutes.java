package com.oblatix.talvitro.cloudapi;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Files of the cloud stand-in: uploads (ECG objects, member avatars), downloads of what was
 * stored, and the cloud-disk files of the account's cameras.
 */
final class FileRoutes {
    private FileRoutes() {
    }

    static void register(CloudApiServer s) {
        s.on("GET", "files/{id}/{name}", false, c -> {
            c.replyRaw("application/octet-stream", c.store.readFile(c.vars.get("id"), c.vars.get("name")));
            return null;
        });
        CloudApiServer.Handler upload = c -> {
            byte[] bytes = c.files.isEmpty() ? c.body : c.files.values().iterator().next();
            c.store.uploads.put(c.vars.get("objectId"), c.store.saveFile("data", bytes));
            return null;
        };
        s.on("PUT", "files/upload/{objectId}", false, upload);
        s.on("POST", "files/upload/{objectId}", false, upload);
        s.on("POST", "v3/files/upload", true, c -> {
            if (c.files.isEmpty()) {
                throw CloudError.of(CloudError.PARAM_ERROR, "no file in the upload");
            }
            Map.Entry<String, byte[]> file = c.files.entrySet().iterator().next();
            String path = c.store.saveFile(file.getKey().replaceAll("[^A-Za-z0-9._-]", "_"), file.getValue());
            return Json.obj("data", Json.obj("fileName", file.getKey(), "url", c.address + path,
                    "size", file.getValue().length, "md5", md5(c, path), "savedPath", path));
        });
        s.on("POST", "v3/child/device/home/members/upload", true, c -> {
            if (c.files.isEmpty()) {
                throw CloudError.of(CloudError.PARAM_ERROR, "no file in the upload");
            }
            return Json.obj("data", c.address + c.store.saveFile("avatar.png", c.files.values().iterator().next()));
        });
        s.on("POST", "v3/child/device/download/webdav", true, c -> {
            java.io.ByteArrayOutputStream joined = new java.io.ByteArrayOutputStream();
            StringBuilder name = new StringBuilder();
            for (JsonElement element : c.jsonArray()) {
                String key = Json.str(element.getAsJsonObject(), "type") + Json.num(element.getAsJsonObject(), "expireType", 0);
                byte[] part = c.store.agpsData.get(key);
                if (part == null) {
                    throw CloudError.of(CloudError.NOT_FOUND, "no assisted-GPS data " + key);
                }
                joined.writeBytes(part);
                name.append(key);
            }
            String path = c.store.saveFile(name.toString(), joined.toByteArray());
            return Json.obj("data", Json.obj("fileName", name.toString(), "url", c.address + path,
                    "size", joined.size(), "md5", md5(c, path)));
        });
        s.on("GET", "v3/clouds/camera/task/template", true, c -> Json.obj("data",
                catalog(c, "task-template/" + c.required("taskId"))));
        s.on("GET", "v3/clouds/camera/template/video", true, c -> Json.obj("data",
                catalog(c, "template-video/" + c.required("taskId") + "/" + c.required("templateId"))));
        s.on("PUT", "v3/clouds/cameras/execution-tasks", true, c -> {
            JsonObject body = c.jsonObject();
            c.store.catalogs.put("task-read/" + c.account().userId + "/" + Json.str(body, "taskId"),
                    Json.of(Json.num(body, "read", 1)));
            return null;
        });
        s.on("GET", "v3/device/material/ai-video/asset/all", true, c -> {
            JsonElement assets = c.store.catalogs.get("ai-video-assets");
            JsonObject reply = assets == null ? Json.obj("code", 404, "message", "no auto-cut assets are published")
                    : Json.obj("code", 0, "message", "ok", "data", assets);
            c.replyRaw("application/json;charset=UTF-8", reply.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
            return null;
        });

        // the editor's public assets of a type (catalog "assets/TYPE": name, category, kind, packageUrl ...), filtered
        // by category, kind and keyword, a page of them (pageNum counts from 1)
        // the mall counts a material's downloads and clicks; the request is signed with the client's secret
        s.on("POST", "v3/device/materialcenter/mall/custom/material-interaction", false, c -> {
            String secret = c.store.mallClients.get(c.required("clientId"));
            JsonElement body = c.json();
            if (secret == null || body == null || !body.isJsonObject()) {
                throw CloudError.of(CloudError.PARAM_ERROR, "unknown mall client");
            }
            StringBuilder signed = new StringBuilder();
            for (Map.Entry<String, JsonElement> field : new java.util.TreeMap<>(body.getAsJsonObject().asMap()).entrySet()) {
                if (!field.getKey().equals("sign")) {
                    signed.append(field.getKey()).append('=').append(field.getValue().getAsString()).append('&');
                }
            }
            if (!CloudStore.md5(signed + "clientSecret=" + secret).equalsIgnoreCase(c.required("sign"))) {
                throw CloudError.of(CloudError.PARAM_ERROR, "the sign does not match");
            }
            String action = c.required("action");
            if (!action.equals("download") && !action.equals("click")) {
                throw CloudError.of(CloudError.PARAM_ERROR, "no such action: " + action);
            }
            JsonObject counts = c.store.materialInteractions.computeIfAbsent(c.required("materialId"), k -> new JsonObject());
            counts.addProperty(action, Json.num(counts, action, 0) + 1);
            return null;
        });
        s.on("GET", "v3/device/material/list-public", false, c -> {
            List<JsonObject> found = new ArrayList<>();
            String keyword = c.param("keyword", "");
            for (JsonElement element : catalog(c, "assets/" + c.required("type")).getAsJsonArray()) {
                JsonObject asset = element.getAsJsonObject();
                if ((c.intParam("category", 0) <= 0 || Json.num(asset, "category", 0) == c.intParam("category", 0))
                        && (c.intParam("kind", 0) <= 0 || Json.num(asset, "kind", 0) == c.intParam("kind", 0))
                        && String.valueOf(Json.str(asset, "name")).contains(keyword)) {
                    found.add(asset);
                }
            }
            int size = Math.max(1, c.intParam("pageSize", 20));
            int from = Math.min(found.size(), (Math.max(1, c.intParam("pageNum", 1)) - 1) * size);
            return Json.obj("data", Json.obj("total", found.size(),
                    "elements", found.subList(from, Math.min(found.size(), from + size))));
        });

        s.on("GET", "v3/clouds/camera/disk/files/high-res", true, c -> {
            JsonObject file = diskFile(c, c.required("fileId"));
            JsonElement parts = file.get("highRes"); // one part, or a file's parts in an array
            return Json.obj("data", parts == null ? List.of() : parts.isJsonArray() ? parts : List.of(parts));
        });
        s.on("POST", "v3/clouds/camera/disk/files/favorite", true, c -> {
            JsonObject body = c.jsonObject();
            for (JsonObject file : diskFiles(c, body)) {
                file.addProperty("favoriteType", Json.num(body, "favoriteType", 0));
            }
            return null;
        });
        s.on("POST", "v3/clouds/camera/disk/files/batch-delete", true, c -> {
            c.store.diskFiles.removeAll(diskFiles(c, c.jsonObject()));
            return null;
        });
    }

    static JsonElement catalog(CloudCall c, String name) {
        JsonElement list = c.store.catalogs.get(name);
        return list == null ? new com.google.gson.JsonArray() : list;
    }

    /** The stored path of an uploaded object; NOT_FOUND when nothing was uploaded under it. */
    static String uploaded(CloudCall c, String objectId) throws CloudError {
        String path = c.store.uploads.get(objectId);
        if (path == null) {
            throw CloudError.of(CloudError.NOT_FOUND, "nothing was uploaded as " + objectId);
        }
        return path;
    }

    static String md5(CloudCall c, String path) throws CloudError {
        String[] parts = path.split("/");
        byte[] bytes = c.store.readFile(parts[1], parts[2]);
        try {
            StringBuilder out = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(bytes)) {
                out.append(String.format("%02x", b));
            }
            return out.toString();
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject diskFile(CloudCall c, String fileId) throws CloudError {
        for (JsonObject file : c.store.diskFiles) {
            if (fileId.equals(Json.str(file, "fileId")) && c.account().userId.equals(Json.str(file, "userId"))) {
                return file;
            }
        }
        throw CloudError.of(CloudError.NOT_FOUND, "no file " + fileId);
    }

    private static List<JsonObject> diskFiles(CloudCall c, JsonObject body) throws CloudError {
        List<JsonObject> out = new ArrayList<>();
        if (!body.has("fileIds") || !body.get("fileIds").isJsonArray()) {
            throw CloudError.of(CloudError.PARAM_ERROR, "missing parameter fileIds");
        }
        for (JsonElement id : body.getAsJsonArray("fileIds")) {
            out.add(diskFile(c, id.getAsString()));
        }
        return out;
    }
}
