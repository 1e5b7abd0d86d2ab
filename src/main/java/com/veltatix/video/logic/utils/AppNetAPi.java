/*
 * Static entry points that turn app actions into calls on the shared NvsServerClient singleton: an
 * SDK license fetch, user and cloud-clip logins, requests for upload credentials, project
 * transform and update, registering background material, feedback, and file downloads. Each method
 * builds the parameter, body and header maps its endpoint expects, then forwards them. Most
 * methods take an Object tag that is handed to NvsServerClient, and cancelRequest takes the same
 * kind of tag. Cloud-clip endpoints get their base URL from getCloudClipUrl and send the caller's
 * token as a "token" header. No state is kept here, and values such as the package name, app
 * version and stored settings are read at call time.
 */
package com.veltatix.video.logic.utils;

import android.text.TextUtils;

import com.veltatix.video.base.utils.GsonUtils;
import com.veltatix.video.base.utils.Utils;
import com.veltatix.video.logic.bean.SettingParameter;
import com.veltatix.video.logic.manager.PreferencesManager;
import com.veltatix.video.net.custom.RequestCallback;
import com.veltatix.video.net.custom.SimpleDownListener;

import java.util.HashMap;
import java.util.Map;

public class AppNetAPi {


    /**
     * 获取 SDK 证书
     *
     * @param o        请求标记
     * @param callback 回调
     */
    public static void getSdkLicense(Object o, RequestCallback<?> callback) {
        Map<String, String> paramMap = new HashMap<>(1);
        // appId is the running app's package name, so the license requested depends on which
        // package is installed.
        paramMap.put("appId", Utils.getApp().getPackageName());
        NvsServerClient.get().requestGet(o, "api/authorization/ST/current", paramMap, callback);
    }

    /**
     * 用户登录
     *
     * @param o         请求标记
     * @param mapParams 请求参数
     * @param callback  回调
     */
    public static void loginUser(Object o, Map<String, String> mapParams, RequestCallback<?> callback) {
        // Unlike getSdkLicense, an explicit host from getAssetsHost is passed, and the caller's
        // map is sent unchanged.
        NvsServerClient.get().requestPost(o, NvsServerClient.getAssetsHost(), "materialcenter/myvideo/user/login", mapParams, callback);
    }

    public static void cancelAll() {
        NvsServerClient.get().cancelAll();
    }

    public static void cancelRequest(Object o) {
        NvsServerClient.get().cancelRequest(o);
    }

    public static void download(String downUrl, String dir, String filename, String tag, SimpleDownListener downloadListener) {
        NvsServerClient.get().download(downUrl, dir, filename, tag, downloadListener);
    }


    /**
     * 获取阿里上传密钥
     * @param o
     * @param token
     * @param uploadModule
     * @param extension
     * @param projectId
     * @param uuid
     * @param isNeedCallback
     * @param callback
     */
    public static void getAliSecret(Object o, String token, String uploadModule, String extension, long projectId, String uuid, boolean isNeedCallback, RequestCallback<?> callback) {
        Map<String, String> paramsMap = new HashMap<>(8);
        // type is fixed at "3" and platform at "app" for this request, whatever the caller passes.
        paramsMap.put("type", "3");

        paramsMap.put("extension", extension);
        paramsMap.put("uploadModule", uploadModule);
        // The flag is sent as "1" or "0" because the map only holds strings.
        paramsMap.put("isNeedCallback", isNeedCallback ? "1" : "0");
        paramsMap.put("platform", "app");
        // uuid and projectId are optional: a null or empty uuid, or a projectId of zero or less,
        // is left out instead of being sent as an empty value or "0".
        if (!TextUtils.isEmpty(uuid)) {
            paramsMap.put("uuid", uuid);
        }
        if (projectId > 0) {
            paramsMap.put("projectId", String.valueOf(projectId));
        }
        Map<String, String> headerMap = new HashMap<>(1);
        // The token travels as a header, not as a parameter; addBackgroundMaterial,
        // uploadCloudClip and createOrUpdateProject do the same.
        headerMap.put("token", token);
        NvsServerClient.get().postWithHeader(o, NvsServerClient.get().getCloudClipUrl(), "upload/sts/info", headerMap, paramsMap, callback);
    }

    public static void loginCloudClip(Object o, Object body, RequestCallback<?> callback) {
        // body is an Object passed through as is, so how it is serialised is left to requestPost.
        NvsServerClient.get().requestPost(o, NvsServerClient.get().getCloudClipUrl(), "login", body, callback);
    }

    public static void addBackgroundMaterial(String uuidAndName, String packageUrl,String token, RequestCallback<?> callback) {
        Map<String, String> bodyMap = new HashMap<>(2);
        // One string fills uuid and both display names, e.g. "sky.png" gives uuid, displayName and
        // displayNameZhCN all equal to "sky.png".
        bodyMap.put("uuid",uuidAndName);
        bodyMap.put("displayName",uuidAndName);
        bodyMap.put("displayNameZhCN",uuidAndName);
        bodyMap.put("materialType","22");//背景类型
        bodyMap.put("packageUrl",packageUrl);

        Map<String, String> headerMap = new HashMap<>(1);
        headerMap.put("token", token);
        // packageUrl fills the tag argument, the slot other methods fill with the caller's Object
        // o.
        NvsServerClient.get().postWithHeader(packageUrl, NvsServerClient.get().getCloudClipUrl(), "material/add", headerMap, bodyMap, callback);
    }


    /**
     * @param o         请求标记
     * @param body      请求参数
     * @param token
     * @param callback
     */
    public static void uploadCloudClip(Object o, Object body, String token, RequestCallback<?> callback) {
        Map<String, String> headerMap = new HashMap<>(1);
        headerMap.put("token", token);
        NvsServerClient.get().postWithHeader(o, NvsServerClient.get().getCloudClipUrl(), "project/transform", headerMap, body, callback);
    }

    /**
     * 创建或更新工程
     *
     * @param infoUrl
     * @param multiProjectUrl
     * @param projectId
     * @param token
     * @param callback
     */
    public static void createOrUpdateProject(String infoUrl, String multiProjectUrl,String projectId, String token, RequestCallback<?> callback) {
        Map<String, String> bodyMap = new HashMap<>(2);
        bodyMap.put("multiProjectUrl", multiProjectUrl);
        bodyMap.put("infoUrl", infoUrl);
        // appVersion is the installed build's version name, read on each call.
        bodyMap.put("appVersion", Utils.getAppVersionName());

        // Settings are parsed again from the stored JSON on each call; a null bean falls to the
        // 720 branch, e.g. compileResolution 3 gives "1080", 2 gives "720", and no stored settings
        // gives "720".
        SettingParameter parameterBean = GsonUtils.fromJson(PreferencesManager.get().getSettingParams(), SettingParameter.class);
        String resolvingPower;
        if (parameterBean != null && parameterBean.getCompileResolution() != 2) {
            //  parameterBean 不空，且分辨率设置不为 2 时为 1080
            resolvingPower = "1080";
        } else {
            resolvingPower = "720";
        }
        bodyMap.put("resolvingPower", resolvingPower);
        if (!TextUtils.isEmpty(projectId)){
           // 用于更新的时候指定
            bodyMap.put("projectId", projectId);
        }
        Map<String, String> headerMap = new HashMap<>(1);
        headerMap.put("token", token);
        // projectId is also passed as the request tag, so for a new project the tag is null or
        // empty.
        NvsServerClient.get().postWithHeader(projectId, NvsServerClient.get().getCloudClipUrl(), "project/update", headerMap, bodyMap, callback);
    }

    public static void uploadFeedback(Object o, Object body, RequestCallback<?> callback) {
        // Unlike loginUser and loginCloudClip, no host is passed and no token header is sent.
        NvsServerClient.get().requestPost(o, "feedback/index.php", body, callback);
    }
}
