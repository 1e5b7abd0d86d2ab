package com.oblatix.talvitro.cloudapi;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The video editor's cloud export (POST v3/device/video/create): a compile job of a project the user
 * has in the cloud. The editor signs its calls with the account's session as the "token" header. The
 * cloud's renderer is not rebuilt: a job is checked and kept as the cloud keeps it ("waiting"), and no
 * video is made.
 */
final class EditorRoutes {
    private EditorRoutes() {
    }

    static void register(CloudApiServer s) {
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
