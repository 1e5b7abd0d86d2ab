/*
 * Static helpers that build HTTP requests for the material, project, video, job and resource
 * services and hand them to the NvsServerClient singleton, which sends them and reports through
 * the supplied callback. Each method fills a parameter map, or a list or JSON body, and picks a
 * host and relative path. Three authorization schemes appear: a token header for the cloud clip
 * and assets hosts, MsAuth.fillHeader headers for MallInfo.MALL_URL, and an MD5 sign parameter
 * from parseParamToSign for MallInfo.MALL_URL_B. The tags passed along are the keys that
 * cancelTask, cancelDownloadTask and getDownloadTask later look up.
 */
package com.veltatix.video.engine;

import android.text.TextUtils;

import com.veltatix.video.base.utils.LogUtils;
import com.veltatix.video.base.utils.Utils;
import com.veltatix.video.engine.asset.AssetsManager;
import com.veltatix.video.engine.asset.bean.AssetDownloadInfo;
import com.veltatix.video.engine.asset.bean.TemplateUploadParam;
import com.veltatix.video.engine.constant.NvsConstants;
import com.veltatix.video.engine.util.Encryption;
import com.veltatix.video.logic.utils.MsAuth;
import com.veltatix.video.logic.utils.NvsServerClient;
import com.veltatix.video.logic.utils.ProjectConfig;
import com.veltatix.video.net.custom.RequestCallback;
import com.veltatix.video.net.custom.SimpleDownListener;
import com.veltatix.video.net.server.download.DownloadTask;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EngineNetApi {

    public static void cancelTask(String tag) {
        NvsServerClient.get().cancelRequest(tag);
    }

    /**
     * Lists materials with the command listMaterial through requestGet, without a token header;
     * sdkVersion is added only when the SDK reports a nonempty version, and lang uses the
     * upper-case zh_CN form, unlike the mall endpoints that send zh_cn.
     */
    public static void getMaterialList(Object tag, int type, int aspectRatio, int category, int pageNum, int pageSize, RequestCallback<?> callback) {
        Map<String, String> params = new HashMap<>(2);
        params.put("command", "listMaterial");
        params.put("acceptAspectRatio", String.valueOf(aspectRatio));
        params.put("category", String.valueOf(category));
        params.put("page", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("type", String.valueOf(type));
        String sdkVersion = NvsConstants.getSDKVersion();
        if (!TextUtils.isEmpty(sdkVersion)) {
            params.put("sdkVersion", sdkVersion);
        }
        params.put("lang", Utils.isZh()? "zh_CN" : "en");
        NvsServerClient.get().requestGet(tag, "v3/device/materialinfo/index.php", params, callback);
    }

    /**
     * The tag given here is the key under which cancelDownloadTask and getDownloadTask find this
     * download later.
     */
    public static void download(String materialUrl, String downloadPath, String fileName, String tag, SimpleDownListener downCallback) {
        NvsServerClient.get().download(materialUrl, downloadPath, fileName, tag, downCallback);
    }

    /**
     * 查询 Job
     *
     * @param id
     * @param callback
     */
    public static void getJobInfo(String token, String id, RequestCallback<?> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        Map<String, String> headers = new HashMap<>(0x01);
        headers.put("token", token);
        // The job id doubles as the request tag, so cancelTask(id) cancels this query.
        NvsServerClient.get().getWithHeader(id,NvsServerClient.get().getCloudClipUrl(), "v3/device/job/info", headers, params, callback);

    }

    /**
     * 删除视频
     *
     * @param videoId
     * @param callback
     */
    public static void deleteVideoJob(String token, String[] videoId, RequestCallback<?> callback) {
        // The whole id array is stored as one value under videoIds in an Object map; a null tag is
        // passed, so no tag exists to cancel it by.
        Map<String, Object> params = new HashMap<>(0x01);
        params.put("videoIds", videoId);
        Map<String, String> headers = new HashMap<>(0x01);
        headers.put("token", token);
        NvsServerClient.get().postWithHeader(null,NvsServerClient.get().getCloudClipUrl(), "v3/device/video/delete", headers, params, callback);
    }

    public static void cancelDownloadTask(String tag) {
        NvsServerClient.get().cancelDownloadTask(tag);
    }

    /**
     * Any exception from the lookup is logged and turned into null, so callers get null both for
     * an unknown tag and for a failed lookup.
     */
    public static DownloadTask getDownloadTask(String tag) {
        try {
            return NvsServerClient.get().getDownloadTask(tag);
        } catch (Exception e) {
            LogUtils.e(e);
            return null;
        }
    }

    /**
     * createJob
     *
     * @param token
     * @param callback
     */
    public static void createCompileJob(String token, CompileJobParam param, RequestCallback<?> callback) {
        // Copies the CompileJobParam fields into the body; sizeLevel and isNeedShare go out as
        // decimal strings, so sizeLevel 2 is sent as "2".
        Map<String, Object> params = new HashMap<>(0x01);
        params.put("projectId", param.projectId);
        params.put("title", param.title);
        params.put("coverUrl", param.coverUrl);
        params.put("projectUrl", param.projectUrl);
        params.put("sizeLevel", String.valueOf(param.sizeLevel));
        params.put("isNeedShare", String.valueOf(param.isNeedShare));
        Map<String, String> headers = new HashMap<>(0x01);
        headers.put("token", token);
        NvsServerClient.get().postWithHeader(null,NvsServerClient.get().getCloudClipUrl(), "v3/device/video/create", headers, params, callback);
    }

    /**
     * Builds the mall signature: entries are copied into a TreeMap so keys come out in natural
     * String order, joined as key=value& pairs, and the MallInfo.CLIENT_SECRET constant is
     * appended last under clientSecret before MD5 hashing. For {b=2, a=1} the hashed text is
     * a=1&b=2&clientSecret= followed by the secret. A null value is appended as the text "null" by
     * StringBuilder. Callers must call this before putting sign into the map, or the signature
     * would cover itself.
     */
    private static String parseParamToSign(Map<String, String> map) {
        Map<String, String> params = new TreeMap<>();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            params.put(entry.getKey(), entry.getValue());
        }
        Set<String> keys = params.keySet();
        StringBuilder sb = new StringBuilder();
        for (String key : keys) {
            sb.append(key).append("=").append(params.get(key)).append("&");
        }
        sb.append("clientSecret").append("=").append(NvsServerClient.MallInfo.CLIENT_SECRET);
        return Encryption.stringToMd5(sb.toString());
    }

    /**
     * Plain holder read field by field by createCompileJob.
     */
    public static class CompileJobParam {
        public String projectId;
        public String title;
        public String coverUrl;
        public String projectUrl;
        public int sizeLevel;
        public int isNeedShare;
    }

    /**
     * 获取草稿箱列表
     *
     * @param keyword
     * @param pageNum
     * @param pageSize
     * @param callback
     */
    private static void getCloudDraftList(Object tag, String token, String keyword, int pageNum, int pageSize, RequestCallback<?> callback) {
        // Reached only through the public overload, which passes an empty keyword; sort and types
        // are fixed values sent on every draft list request.
        Map<String, String> map = new HashMap<>(0x02);
        map.put("keyword", keyword);
        map.put("page", String.valueOf(pageNum));
        map.put("pageSize", String.valueOf(pageSize));
        map.put("sort", String.valueOf(0x02));
        map.put("types", "7");
        Map<String, String> headers = new HashMap<>();
        headers.put("token", token);
        NvsServerClient.get().getWithHeader(tag,NvsServerClient.get().getCloudClipUrl(), "v3/device/project/list", headers, map, callback);
    }

    public static void deleteDraft(String token, String[] draftIds, RequestCallback<?> callback) {
        Map<String, Object> params = new HashMap<>(0x01);
        params.put("projectIds", draftIds);
        Map<String, String> headers = new HashMap<>(0x01);
        headers.put("token", token);
        NvsServerClient.get().postWithHeader(null,NvsServerClient.get().getCloudClipUrl(), "v3/device/project/delete", headers, params, callback);
    }

    /**
     * Requests one fixed page (page 0, pageSize 1000, isPublic 0) of the project's resources,
     * tagged with the project id.
     */
    public static void getProjectResourceInfo(String token, String id, RequestCallback<?> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("projectId", id);
        params.put("page", String.valueOf(0));
        params.put("pageSize", String.valueOf(1000));
        params.put("isPublic", String.valueOf(0));
        Map<String, String> headers = new HashMap<>(0x01);
        headers.put("token", token);
        NvsServerClient.get().getWithHeader(id,NvsServerClient.get().getCloudClipUrl(), "v3/device/resource/list", headers, params, callback);
    }

    /**
     * 根据project Id 获取工程信息
     *
     * @param ids
     * @param callback
     */
    public static void getProjectBatchInfo(String token, List<String> ids, RequestCallback<?> callback) {
        // Each id becomes its own single-entry map under the key ids, and the list of maps is the
        // request's parameter object; the token serves as the tag.
        List<Map<String, String>> params = new ArrayList<>(0x01);
        for (String id : ids) {
            Map<String, String> map = new HashMap<>(0x01);
            map.put("ids", id);
            params.add(map);
        }
        Map<String, String> headers = new HashMap<>(0x01);
        headers.put("token", token);
        NvsServerClient.get().getWithHeader(token, NvsServerClient.get().getCloudClipUrl(), "v3/device/project/batchInfo", headers, params, callback);

    }

    /**
     * 逆转视频
     *
     * @param id       资源id
     * @param callback 回调
     */
    public static void reverseFile(String token, String id, RequestCallback<?> callback) {
        Map<String, String> params = new HashMap<>(0x01);
        params.put("resourceId", id);
        Map<String, String> headers = new HashMap<>(0x01);
        headers.put("token", token);
        // The token is the tag here as in getProjectBatchInfo, so cancelTask(token) reaches both
        // requests.
        NvsServerClient.get().getWithHeader(token, NvsServerClient.get().getCloudClipUrl(), "v3/device/resource/reverse", headers, params, callback);
    }

    /**
     * 删除job
     *
     * @param token
     * @param id       job id
     * @param callback 回调
     */
    public static void deleteJob(String token, String id, RequestCallback<?> callback) {
        Map<String, Object> params = new HashMap<>(0x01);
        params.put("id", id);
        Map<String, String> headers = new HashMap<>(0x01);
        headers.put("token", token);
        NvsServerClient.get().postWithHeader(null,NvsServerClient.get().getCloudClipUrl(), "v3/device/job/delete", headers, params, callback);
    }

    /**
     * 获取视频列表
     *
     * @param pageNum
     * @param pageSize
     * @param callback
     */
    public static void getVideoList(String token, int pageNum, int pageSize, RequestCallback<?> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("keyword", "");
        map.put("videoType", "0");
        map.put("page", String.valueOf(pageNum));
        map.put("pageSize", String.valueOf(pageSize));
        Map<String, String> headers = new HashMap<>(0x01);
        headers.put("token", token);
        // Sends an empty keyword and videoType 0 with an empty-string tag.
        NvsServerClient.get().getWithHeader("",NvsServerClient.get().getCloudClipUrl(), "v3/device/video/list", headers, map, callback);
    }

    /**
     * 检查不可用素材
     */
    public static void checkUnavailableAssets(String token, List<String> assets, RequestCallback<?> callback) {
        Map<String, String> headers = new HashMap<>(0x01);
        headers.put("token", token);
        // The asset list itself is the POST body to the assets host; commitUnavailableAssets below
        // sends the same shape to the submit-arrearage path.
        NvsServerClient.get().postWithHeader(null, NvsServerClient.getAssetsHost(), "v3/device/materialcenter/myvideo/material/arrearage", headers, assets, callback);
    }

    /**
     * 提交不可用素材
     */
    public static void commitUnavailableAssets(String token, List<String> assets, RequestCallback<?> callback) {
        Map<String, String> headers = new HashMap<>(0x01);
        headers.put("token", token);
        NvsServerClient.get().postWithHeader(null, NvsServerClient.getAssetsHost(), "v3/device/materialcenter/myvideo/material/submit-arrearage", headers, assets, callback);
    }

    /**
     * 检查素材下载地址
     */
    public static void checkDownloadUrl(String token, boolean isPublic, String uuid, RequestCallback<?> callback) {
        Map<String, String> headers = new HashMap<>();
        headers.put("token", token);
        Map<String, String> params = new HashMap<>(2);
        // String.valueOf on a boolean sends "true" or "false" here, whereas getProjectResourceInfo
        // sends isPublic as "0".
        params.put("isPublic", String.valueOf(isPublic));
        params.put("uuid", uuid);
        NvsServerClient.get().postWithHeader(null,NvsServerClient.getAssetsHost(), "v3/device/materialcenter/myvideo/download", headers, params, callback);
    }

    /**
     * 获取草稿箱列表
     *
     * @param token
     * @param pageNum
     * @param pageSize
     * @param callback
     */
    public static void getCloudDraftList(Object tag, String token, int pageNum, int pageSize, RequestCallback<?> callback) {
        // Public entry for drafts: forwards with an empty keyword to the private overload.
        getCloudDraftList(tag, token, "", pageNum, pageSize, callback);
    }

    public static void getMaterialList(Object tag, String token, int type, int scope, int category, int kind, String keyword, int aspectRatio, int needDetail, int pageNum, int pageSize, RequestCallback<?> callback) {
        // Same request with needInteractive defaulting to false.
        getMaterialList(tag, token, type, scope, category, kind, keyword, aspectRatio, needDetail, pageNum, pageSize, false, callback);
    }

    public static void getMaterialList(Object tag, String token, int type, int scope, int category, int kind, String keyword, int aspectRatio, int needDetail, int pageNum, int pageSize, boolean needInteractive, RequestCallback<?> callback) {
        Map<String, String> params = new HashMap<>();
        // The ratio filter is sent only for a positive aspect ratio and only when the build is not
        // ToC.
        if (aspectRatio > 0 && !ProjectConfig.isToC()) {
            params.put("ratio", String.valueOf(aspectRatio));
        }
        // Callers pass a zero-based page while the server receives a one-based one: pageNum 0 is
        // sent as "1".
        params.put("pageNum", String.valueOf(pageNum + 0x01));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("type", String.valueOf(type));
        String sdkVersion = NvsConstants.getSDKVersion();
        if (!TextUtils.isEmpty(sdkVersion)) {
            params.put("sdkVersion", sdkVersion);
        }
        // keyword, category and kind are omitted unless set, that is nonempty or greater than
        // zero.
        if (!TextUtils.isEmpty(keyword)) {
            params.put("keyword", keyword);
        }
        if (category > 0) {
            params.put("category", String.valueOf(category));
        }
        if (kind > 0) {
            params.put("kind", String.valueOf(kind));
        }
        String path;
        // scope 2 selects the private list, 1 the authed list, anything else the full list; the
        // chosen path is used only by the token branch below.
        if (scope ==  0x02) {
            path = "v3/device/materialcenter/myvideo/material/list-private";
        } else if (scope == 0x01) {
            path = "v3/device/materialcenter/myvideo/material/list-authed";
        } else {
            path = "v3/device/materialcenter/myvideo/material/list-all";
        }
        // Only scope 0 with AssetsManager.IS_NEW_API goes to the mall; every other case falls
        // through to the token-header request on the assets host.
        if (scope == 0 && AssetsManager.IS_NEW_API) {
            params.put("needInteractive", "" + needInteractive);
            if (ProjectConfig.isToC()) {
                // lang and appId are put before fillHeader because the headers are derived from
                // the finished params map.
                params.put("lang", Utils.isZh() ?  "zh_cn" : "en");
                params.put("appId", Utils.getApp().getPackageName());
                HashMap<String, String> headers = new HashMap<>();
                MsAuth.fillHeader(headers, params);
                NvsServerClient.get().getWithHeader(tag, NvsServerClient.MallInfo.MALL_URL, "v3/device/material/list-public", headers, params, callback);
            } else {
                params.put("assemblyId", NvsServerClient.MallInfo.ASSEMBLY_ID);
                params.put("clientId", NvsServerClient.MallInfo.CLIENT_ID);
                // nonceStr is the current time in milliseconds and machineId identifies the
                // device; both are in the map before sign is computed over all entries.
                params.put("nonceStr", System.currentTimeMillis() + "");
                params.put("machineId", NvsServerClient.MACHINE_ID);
                params.put("sign", parseParamToSign(params));
                NvsServerClient.get().requestGet(tag, NvsServerClient.MallInfo.MALL_URL_B, "v3/device/materialcenter/mall/custom/list-all-assembly-material", params, callback);
            }
        } else {
            params.put("lang", Utils.isZh() ? "zh_CN" : "en");
            // This branch sends needInteractive as "true" whatever the needInteractive argument
            // is.
            params.put("needInteractive", "true");
            Map<String, String> headers = new HashMap<>();
            headers.put("token", token);
            NvsServerClient.get().getWithHeader(tag,NvsServerClient.getAssetsHost(), path, headers, params, callback);
        }
    }

    /**
     * 获取素材列表
     * @param tag
     * @param token
     * @param type
     * @param pageNum
     * @param pageSize
     * @param ignore
     * @param callback
     */
    public static void getMaterialListOldExt(Object tag, String token, int type, int pageNum, int pageSize, boolean ignore, RequestCallback<?> callback) {
        // Unlike the main getMaterialList, the page number is sent unshifted, with scope fixed to
        // all, to the cloud clip host.
        Map<String, String> map = new HashMap<>(0x02);
        map.put("page", String.valueOf(pageNum));
        map.put("pageSize", String.valueOf(pageSize));
        map.put("type", String.valueOf(type));
        map.put("scope", "all");
        Map<String, String> headers = new HashMap<>();
        headers.put("token", token);
        NvsServerClient.get().getWithHeader(tag,NvsServerClient.get().getCloudClipUrl(), "v3/device/material/list", headers, map, callback);
    }

    /**
     * Reports a material action to the mall with the same signed parameter set as the non-ToC list
     * branch, with no headers.
     */
    public static void downloadOrClick(String materialId, String action, RequestCallback<AssetDownloadInfo> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("materialId", materialId);
        params.put("action", action);
        params.put("assemblyId", NvsServerClient.MallInfo.ASSEMBLY_ID);
        params.put("clientId", NvsServerClient.MallInfo.CLIENT_ID);
        params.put("nonceStr", System.currentTimeMillis() + "");
        params.put("machineId", NvsServerClient.MACHINE_ID);
        params.put("sign", parseParamToSign(params));
        NvsServerClient.get().postWithHeader(null, NvsServerClient.MallInfo.MALL_URL_B, "v3/device/materialcenter/mall/custom/material-interaction", null, params, callback);
    }

    public static void uploadTemplate(String tag, String token, TemplateUploadParam param, RequestCallback<Object> callback) {
        Map<String, String> headers = new HashMap<>();
        headers.put("token", token);
        Map<String, File> files = new HashMap<>();
        // The three files become multipart parts keyed by these names; ratioFlag, materialType and
        // category are fixed strings on every upload.
        files.put("materialFile", param.materialFile);
        files.put("coverFile", param.coverFile);
        files.put("previewVideoFile", param.previewVideoFile);

        Map<String, String> params = new HashMap<>();
        // The Chinese description comes from the param field spelled descriptinZhCn.
        params.put("descriptionZhCn", param.descriptinZhCn);
        params.put("description", param.description);
        params.put("ratioFlag", "1");
        params.put("materialType", "19");
        params.put("customDisplayName", param.customDisplayName);
        params.put("category", "1");

        NvsServerClient.get().postWithHeaderAndFile(tag, NvsServerClient.getAssetsHost(), "v3/device/materialcenter/myvideo/material/upload", headers, params, files, callback);
    }

    public static void getMaterialList(String token, List<String> materials, RequestCallback<?> callback) {
        // Builds a JSON body {"materials": [...], "lang": ...}; a JSONException is only logged, so
        // the body is sent with whatever fields were added before it.
        JSONObject obj = new JSONObject();
        JSONArray arr = new JSONArray();
        try {
            for (String material : materials) {
                arr.put(material);
            }
            obj.put("materials", arr);
            obj.put("lang", Utils.isZh()? "zh_cn" : "en");
        } catch (JSONException e) {
            LogUtils.e(e);
        }

        String json = obj.toString();
        HashMap<String, String> headers = new HashMap<>();
        // The MsAuth headers are computed from an empty parameter map plus the JSON body text, and
        // the same text is then posted.
        MsAuth.fillHeader(headers, new HashMap<>(), json);
        NvsServerClient.get().postWithHeader(null, NvsServerClient.MallInfo.MALL_URL,
                "v3/device/material/list-info", headers, json, callback);
    }

    /**
     * Fetches the category tree from the mall with the same MsAuth header scheme as the public
     * material list; types and categories are passed through unchanged.
     */
    public static void getMaterialCategoryList(Object tag, String types, String categories, RequestCallback<?> callback) {
        Map<String, String> map = new HashMap<>(5);
        map.put("types", types);
        map.put("categories", categories);
        String sdkVersion = NvsConstants.getSDKVersion();
        if (!TextUtils.isEmpty(sdkVersion)) {
            map.put("sdkVersion", sdkVersion);
        }
        map.put("appId", Utils.getApp().getPackageName());
        map.put("lang", Utils.isZh() ? "zh_cn" : "en");
        HashMap<String, String> headers = new HashMap<>();
        MsAuth.fillHeader(headers, map);
        NvsServerClient.get().getWithHeader(tag, NvsServerClient.MallInfo.MALL_URL, "v3/device/material/list-class-tree", headers, map, callback);
    }
}
