package com.dranetro.cutsame;

import com.veltatix.video.logic.utils.NvsServerClient;
import com.veltatix.video.net.custom.RequestCallback;
import com.veltatix.video.net.custom.SimpleDownListener;

import java.util.HashMap;
import java.util.Map;

/**
 * The cut-same pages' requests, handed to the NvsServerClient singleton: template and segment
 * downloads, and the report that a template was used.
 */
public class CutSameNetApi {

    /**
     * Downloads url into dir/fileName; tag names the task, so it can be looked up or cancelled.
     */
    public static void download(String tag, String url, String dir, String fileName, SimpleDownListener listener) {
        NvsServerClient.get().download(url, dir, fileName, tag, listener);
    }

    /**
     * Tells the server that the template was used to make a video.
     */
    public static void uploadUsedTemplate(Object tag, String templateUuid, RequestCallback<?> callback) {
        Map<String, String> params = new HashMap<>(2);
        params.put("templateUuid", templateUuid);
        params.put("action", "use");
        NvsServerClient.get().requestPost(tag, "v3/device/materialcenter/template/interaction", params, callback);
    }
}
