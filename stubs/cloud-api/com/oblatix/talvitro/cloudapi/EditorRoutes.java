package com.oblatix.talvitro.cloudapi;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The video editor's cloud projects and cloud export. A draft's upload asks for an upload place
 * (POST upload/sts/info: an object to put the file to, as the ECG uploads do), puts the draft's file
 * there, and makes or replaces the project with that file (POST project/update). A compile job
 * (POST v3/device/video/create) is made of a project the user has in the cloud. The editor signs its
 * calls with the account's session as the "token" header. The cloud's renderer is not rebuilt: a job
 * is checked and kept as the cloud keeps it ("waiting"), and no video is made.
 */
final class EditorRoutes {
    private EditorRoutes() {
    }

    static void register(CloudApiServer s) {
        s.on("POST", "upload/sts/info", false, c -> {
            c.store.session(c.header("token"));
            c.required("uploadModule");
            c.required("extension");
            String objectId = CloudStore.newId();
            return Json.obj("data", Json.obj("uploadUrl", c.address + "files/upload/" + objectId, "objectId", objectId));
        });
        s.on("POST", "project/update", false, c -> {
            CloudStore.Session session = c.store.session(c.header("token"));
            String url = c.required("multiProjectUrl");
            String path = FileRoutes.uploaded(c, url.substring(url.lastIndexOf('/') + 1));
            String projectId = c.param("projectId", CloudStore.newId());
            JsonObject old = c.store.editorProjects.get(projectId);
            if (old != null && !session.account.userId.equals(old.get("userId").getAsString())) {
                throw CloudError.of(CloudError.PARAM_ERROR, "the project " + projectId + " is another user's");
            }
            c.store.editorProjects.put(projectId, Json.obj("projectId", projectId, "userId", session.account.userId,
                    "projectPath", path, "infoUrl", c.param("infoUrl", ""), "resolvingPower", c.required("resolvingPower"),
                    "appVersion", c.param("appVersion", "")));
            return Json.obj("data", Json.obj("projectId", projectId));
        });
        s.on("POST", "v3/device/video/create", false, c -> {
            CloudStore.Session session = c.store.session(c.header("token"));
            String sizeLevel = c.required("sizeLevel");
            if (!sizeLevel.equals("720") && !sizeLevel.equals("1080")) {
                throw CloudError.of(CloudError.PARAM_ERROR, "no such size level: " + sizeLevel);
            }
            JsonObject job = Json.obj("id", CloudStore.newId(), "projectId", c.required("projectId"),
                    "title", c.required("title"), "sizeLevel", sizeLevel, "isNeedShare", c.param("isNeedShare", "0"),
                    "createAt", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(c.store.now())),
                    "state", "waiting");
            JsonObject stored = job.deepCopy();
            stored.addProperty("userId", session.account.userId);
            c.store.compileJobs.put(job.get("id").getAsString(), stored);
            return Json.obj("data", job);
        });
    }
}
