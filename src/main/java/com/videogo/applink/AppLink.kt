/*
 * Turns a JSON app-link configuration into navigation or a call: a native Activity class, an
 * XRouter path, a web page in CommonWebActivity, a React Native page, or a reflective class or
 * router method whose result is sent back as a new deep link. The companion keeps a pending link
 * across detours. startPageLink stores pageId, urlParams and tabIndex, redirects to loading, main
 * tab or login when needed, otherwise fetches the SmsLinkInfo config. openPageLink then picks an
 * instance handler by "type" and falls back to the main tab. A second flow consumes card URIs:
 * talvitro share URIs open Flutter routes, through the MainTab engine first and a new container
 * second. Other URIs pass a login gate and go to legacy card handlers. sPageUri, its backup,
 * sRestoreForLoginPending and sLoginGateUri decide which caller consumes a URI and when.
 */
package com.videogo.applink

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.text.TextUtils
import androidx.core.app.NavUtils
import androidx.core.app.TaskStackBuilder
import com.oblatix.xrouter.XRouter
import com.oblatix.xrouter.navigator.impl.NavigatorBuilder
import com.pelrorex.flutter.util.MainTabFlutterRouteDispatcher
import com.videogo.common.ActivityStack
import com.videogo.constant.Config
import com.videogo.constant.UrlManager
import com.videogo.data.configuration.GrayConfigRepository
import com.videogo.data.configuration.SystemConfigRepository
import com.videogo.ezvizlog.OblatixLog
import com.videogo.hybrid.CommonWebActivity
import com.videogo.model.v3.configuration.GrayConfigInfo
import com.videogo.model.v3.configuration.GrayConfigType
import com.videogo.model.v3.configuration.SmsLinkInfo
import com.videogo.reactnative.activity.EZReactBizActivity
import com.videogo.util.ActivityUtil
import com.videogo.util.CommonUtils
import com.videogo.util.JsonUtils
import com.videogo.util.LocalInfo
import com.videogo.util.LogUtil
import com.videogo.util.NetworkUtil
import com.videogo.util.WebUtil
import com.videogo.xrouter.Router
import com.videogo.xrouter.navigator.FlutterNavigator
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.json.JSONException
import org.json.JSONObject

/**
 * AppLink入口
 *
 * @param activity 当前页面
 * @param pageId 用来打点的 pageId
 * @param json App Link 配置
 */
class AppLink(var activity: Activity, var pageId: Int, var json: JSONObject) :
    IAppLink {


    /**
     * Puts parentClassName, preceded by that class's own declared parent chain, on the back stack
     * that openPage and routerPageLink build. An empty name adds nothing. Lookup failures
     * propagate to the callers, whose catch turns them into a false result.
     */
    @Throws(PackageManager.NameNotFoundException::class)
    fun addParentChain(activity: Activity, stackBuilder: TaskStackBuilder, parentClassName: String) {
        if (TextUtils.isEmpty(parentClassName)) {
            return
        }
        // A parent that declares no parent of its own is the root of the rebuilt task, so it gets
        // a launcher-style main intent. Otherwise a plain component intent is enough.
        val parentComponent = ComponentName(activity, parentClassName)
        // 父页面自身未声明父页面时，作为主入口启动
        val parentIntent: Intent =
            if (NavUtils.getParentActivityName(activity, parentComponent) == null) {
                Intent.makeMainActivity(parentComponent)
            } else {
                Intent().setComponent(parentComponent)
            }
        // addParentStack adds the ancestors first, so the parent's intent must be added after them
        // to sit directly under the target page.
        parentIntent.component?.let { stackBuilder.addParentStack(it) }
        stackBuilder.addNextIntent(parentIntent)
    }



    /**
     * 是否是extra key
     */
    fun isExtraKey(key: String): Boolean {
        // Only consulted by openPage after the flags, url, postData, authUrl and extraUrl keys
        // have been handled. Every other key except class, requestCode, type and parent becomes an
        // Intent extra, including keys such as biz, entry, path and sessionId.
        return !key.equals(CLASS) && !key.equals(REQUEST_CODE) && !key.equals(TYPE) && !key.equals(PARENT)
    }



    /**
     * 把方法返回值通过Deep Link回传
     * @param result
     */
    fun sendResult(result: Any?) {
        // A method that returns null or Unit-less nothing produces no callback link at all.
        result ?: return

        // The result travels back as a routerMethod link to "/applink/MethodService". Its onResult
        // method receives "key" and the JSON-serialized result as its two arguments, because
        // routerMethodLink passes every other entry except path, method and type, keeping any key
        // that contains "arg" or "class". A key named "result" would therefore need to match that
        // filter to be forwarded.
        val json = JSONObject()
        json.put(TYPE, "routerMethod")
        json.put(PATH, "/applink/MethodService")
        json.put(METHOD, "onResult")
        json.put("key", "/applink/MethodService")
        json.put("result", JsonUtils.toJson(result))

        // Results are delivered asynchronously through a fresh deep link intent, not returned to
        // the caller of classMethodLink.
        startDeepLink(activity, json.toString())
    }

    /**
     * 执行类方法Deep Link，需要配置class、method配置项
     */
    override fun classMethodLink(): Boolean {
        // A missing or empty class name fails fast, so openPageLink falls back to the main tab.
        if (!json.has(CLASS) || TextUtils.isEmpty(json.optString(CLASS))) {
            LogUtil.d(TAG, "CLASS is empty")
            return false
        }

        try {
            val clz = json.optString(CLASS)
            val method = json.optString(METHOD)

            // Every remaining value becomes a positional argument in the order json.keys() yields
            // it. That includes parent, requestCode and any other extra keys, so the config should
            // carry only the method's arguments besides the skipped keys.
            val it = json.keys()
            var result: Any? = null
            val args = ArrayList<Any>()
            while (it.hasNext()) {
                val key = it.next()
                // sessionId is skipped because startPageLink adds it to every fetched config, and
                // it must not shift the argument positions.
                if (key.equals(PATH) || key.equals(METHOD) || key.equals(CLASS) || key.equals(TYPE) || key.equals("sessionId")) {
                    continue
                }
                json.opt(key)?.let { args.add(it) }
            }

            // Router.invokeClassMethod is only called for zero to five collected arguments. For
            // example, {"class":"A","method":"m","x":1,"y":"s"} yields
            // invokeClassMethod("A","m",1,"s").
            when (args.size) {
                5 -> result = Router.invokeClassMethod(clz, method, args[0], args[1], args[2], args[3], args[4])
                4 -> result = Router.invokeClassMethod(clz, method, args[0], args[1], args[2], args[3])
                3 -> result = Router.invokeClassMethod(clz, method, args[0], args[1], args[2])
                2 -> result = Router.invokeClassMethod(clz, method, args[0], args[1])
                1 -> result = Router.invokeClassMethod(clz, method, args[0])
                0 -> result = Router.invokeClassMethod(clz, method)
            }

            // Reflection errors thrown by the invoke land in the catch and give false.
            sendResult(result)

        } catch (e: Exception) {
            e.printStackTrace()
            LogUtil.d(TAG, "classMethodLink error:" + e.message)
            return false
        }

        return true
    }

    /**
     * 执行类页面Deep Link，需要配置class配置项
     */
    override fun classPageLink(): Boolean {
        // Unlike classMethodLink, only the class name is required here. All other keys are
        // interpreted by openPage as flags, URL settings or extras.
        if (!json.has(CLASS) || TextUtils.isEmpty(json.optString(CLASS))) {
            LogUtil.d(TAG, "param is empty")
            return false
        }

        val clz = json.optString(CLASS)

        return openPage(json, clz)
    }

    /**
     * 按配置打开指定类的页面
     * @param json
     * @param clz
     * @return
     */
    fun openPage(json: JSONObject, clz: String): Boolean {
        // Builds one Intent from the config: special keys set flags and URL data, other keys
        // become extras. It then starts the page either on a rebuilt back stack or directly from
        // the current activity.
        try {
            val intent = Intent()

            val it = json.keys()
            var extraUrl = false
            var authUrl = false
            var url = ""
            var postData = ""

            while (it.hasNext()) {
                val key = it.next()
                // JSON key order decides nothing here because each special key has its own
                // variable; only extras may be overwritten later by urlParams.
                if (key.equals(FALGS)) {
                    intent.flags = json.optInt(FALGS)
                } else if (key.equals(URL)) {
                    // The client marker is appended with "&" style concatenation when a query
                    // already exists. Otherwise it starts a query, dropping the first character of
                    // PARAM_F so the URL reads "?…" instead of doubling the separator.
                    url = json.optString(URL)
                    url = if (url.contains("?")) {
                        // url中已经包含查询参数 添加f参数 标识客户端
                        url + UrlManager.PARAM_F + UrlManager.PARAM_FROM
                    } else {
                        // url中没有查询参数 以?开头添加f参数
                        url + "?" + UrlManager.PARAM_F.substring(1) + UrlManager.PARAM_FROM
                    }
                } else if (key.equals(POST_DATA)) {
                    postData = json.optString(POST_DATA)
                } else if (key.equals(AUTH_URL)) {
                    authUrl = json.optBoolean(AUTH_URL)
                } else if (key.equals(EXTRA_URL)) {
                    extraUrl = json.optBoolean(EXTRA_URL)
                } else if (isExtraKey(key)) {
                    // putJsonExtra copies only primitive and String values. Nested objects, arrays
                    // and JSON nulls are dropped without error.
                    putJsonExtra(intent, json, key)
                }
            }

            var loginExtraUrl: String
            // 把附加的URL参数写入intent extra
            if (!TextUtils.isEmpty(urlParams)) {
                // Extras from the companion's urlParams are written after the config's own, so a
                // shared key takes the urlParams value. Malformed urlParams is logged and ignored
                // without failing the page.
                try {
                    val urlJson = JSONObject(urlParams)
                    val urlIts = urlJson.keys()
                    while (urlIts.hasNext()) {
                        val key = urlIts.next()
                        putJsonExtra(intent, urlJson, key)
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    LogUtil.d(TAG, "url param error:" + e.message)
                }
            }

            // URL handling only runs when a url key was present, so postData, authUrl and extraUrl
            // have no effect on their own.
            if (!TextUtils.isEmpty(url)) {
                // extraUrl appends session, client type, version, network type and version
                // parameters directly to the URL. This assumes the URL already has a query, which
                // the f-parameter step above guarantees.
                if (extraUrl) {
                    loginExtraUrl = "&sessionId=" + LocalInfo.getInstance().sessionID + "&clientType=3111&clientVersion=" +
                            CommonUtils.getVersionName(activity) + "&netType=" + NetworkUtil.getNetTypeName(activity) +
                            UrlManager.PARAM_VERSION
                    url += loginExtraUrl
                }

                // authUrl takes precedence over a configured postData: the post body is
                // regenerated from the URL. If that succeeds, the page loads the server's auth
                // endpoint instead, with the original URL inside the body.
                if (authUrl) {
                    postData = WebUtil.createAuthPostData(url)
                    if (!TextUtils.isEmpty(postData)) {
                        url = LocalInfo.getInstance().servAddr + "/auth?ref=app"
                    }
                } else if (!TextUtils.isEmpty(postData)) {
                    // 添加客户端信息
                    loginExtraUrl = "&sessionId=" + LocalInfo.getInstance().sessionID + "&clientType=3111&clientVersion=" +
                            CommonUtils.getVersionName(activity) + "&netType=" + NetworkUtil.getNetTypeName(activity) +
                            UrlManager.PARAM_F + UrlManager.PARAM_FROM
                    // Without authUrl, a configured post body gets the session and client fields
                    // appended, ending with the client marker instead of the version parameter.
                    postData = postData + loginExtraUrl
                }

                // The extra keys start with "." and are written as given here. The receiving web
                // activity must read these exact names.
                intent.putExtra(".EXTRA_URL", url)
                if (!TextUtils.isEmpty(postData)) {
                    intent.putExtra(".EXTRA_POST_DATA", postData)
                }
            }

            // ComponentName is built against the current activity's package, so clz must be a
            // fully qualified class in this app.
            intent.setComponent(ComponentName(activity, clz))

            // 没有Loading页面时，使用TaskStackBuilder构造返回栈
            if (TextUtils.isEmpty(ActivityUtil.getLoadingActivityClassName())) {
                // Without a loading activity the target may be the only page in a fresh task. A
                // synthetic back stack gives Back a sensible destination, and requestCode is not
                // used on this path.
                val taskStackBuilder = TaskStackBuilder.create(activity)
                // An explicit parent in the config wins over the manifest-declared parent.
                if (json.has(PARENT)) {
                    // 设置父页面信息
                    addParentChain(activity, taskStackBuilder, json.optString(PARENT))
                } else {
                    // A declared parent is added with its whole ancestry. A page without one falls
                    // back to LOADING_PAGE_NAME, so Back from it lands on that page.
                    intent.component?.let { component ->
                        val parent = NavUtils.getParentActivityIntent(activity, component)
                        // 设置父页面信息
                        if (parent != null) {
                            taskStackBuilder.addParentStack(component)
                        } else {
                            // 使用默认的Loading页面
                            addParentChain(activity, taskStackBuilder, LOADING_PAGE_NAME)
                        }
                    }
                }
                // The target intent goes last so it is on top; startActivities launches the whole
                // stack in one call.
                taskStackBuilder.addNextIntent(intent)
                taskStackBuilder.startActivities()
            } else {
                // With a loading activity present, the page starts from the current activity.
                // requestCode makes the result come back to that activity's onActivityResult.
                if (json.has(REQUEST_CODE)) {
                    activity.startActivityForResult(intent, json.optInt(REQUEST_CODE))
                } else {
                    activity.startActivity(intent)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtil.d(TAG, "openPageLink error:" + e.message)
            return false
        }

        return true
    }

    /**
     * 默认跳转到主页
     */
    override fun defaultPageLink() {
        // Used by openPageLink whenever no handler opened anything, including unknown types and
        // handler failures.
        ActivityUtil.goToMainTab(activity, false)
    }

    /**
     * 解析json 配置项，动态写入intent extra
     */
    fun putJsonExtra(intent: Intent, json: JSONObject, key: String) {
        // Boolean, String, Int, Long, Double and Float are the only value kinds copied, so the
        // receiver sees the same Kotlin type the JSON parser produced. A number like 3 arrives as
        // Int, while 3.0 arrives as Double.
        val value = json.opt(key)
        when (value) {
            is Boolean -> intent.putExtra(key, value)
            is String -> intent.putExtra(key, value)
            is Int -> intent.putExtra(key, value)
            is Long -> intent.putExtra(key, value)
            is Double -> intent.putExtra(key, value)
            is Float -> intent.putExtra(key, value)
        }
    }

    /**
     * h5页面Deep Link
     */
    override fun h5PageLink(): Boolean {
        // Requires a non-empty url. openPage then builds the URL extras for CommonWebActivity and
        // appends the client parameters.
        if (!json.has("url") || TextUtils.isEmpty(json.optString("url"))) {
            LogUtil.d(TAG, "URL is empty")
            return false
        }

        return openPage(json, CommonWebActivity::class.java.name)
    }

    /**
     * flutter页面Deep Link，当前不支持
     */
    override fun flutterPageLink(): Boolean {
        // Always reports not opened, so a flutter config always ends in defaultPageLink.
        return false
    }

    /**
     * ReactNative页面Deep Link，需要配置biz、entry参数
     */
    override fun rnPageLink(): Boolean {
        // Both biz and entry must be present and non-empty. They, like any other ordinary key,
        // reach EZReactBizActivity as string extras through openPage.
        if (!json.has("biz")
            || TextUtils.isEmpty(json.optString("biz"))
            || !json.has("entry")
            || TextUtils.isEmpty(json.optString("entry"))
        ) {
            LogUtil.d(TAG, "param is empty")
            return false
        }
        return openPage(json, EZReactBizActivity::class.java.name)
    }

    /**
     * 路由类方法Deep Link，需要配置path、method配置项
     */
    public override fun routerMethodLink(): Boolean {
        // Calls a method on the service registered at path. Arguments come from keys containing
        // "arg", and parameter class names from keys containing "class".
        if (!json.has(PATH) || TextUtils.isEmpty(json.optString(PATH))) {
            LogUtil.d(TAG, "PATH is empty")
            return false
        }

        try {
            val path = json.optString(PATH)
            val method = json.optString(METHOD)

            val it = json.keys()
            var result: Any? = null
            val args = ArrayList<Any?>()
            val clasParam = ArrayList<String>()

            // Both lists follow the order of json.keys(). The n-th class entry is expected to
            // describe the n-th argument, so keys should be ordered consistently, for example
            // arg0/class0, arg1/class1.
            while (it.hasNext()) {
                val key = it.next()
                // contains, not equals, is used, so any key with "arg" anywhere in its name counts
                // as an argument.
                if (key.contains("arg")) {
                    var objec = json.opt(key)
                    if (objec != null) {
                        // JSON cannot carry a typed null through the link, so the literal string
                        // "null" stands for a null argument. JSONObject.NULL itself is kept as an
                        // object.
                        if (objec == "null") {
                            objec = null
                        }
                        args.add(objec)
                    }

                } else if (key.contains("class")) {
                    // The "class" key used by classMethodLink also matches here and would be added
                    // as a parameter class.
                    val clas = json.optString(key)
                    clasParam.add(clas)
                }
            }

            // As in classMethodLink, only zero to five arguments reach Router.invokeRouterMethod,
            // together with the collected class-name list.
            when (args.size) {
                5 -> result = Router.invokeRouterMethod(path, method, clasParam, args[0], args[1], args[2], args[3], args[4])
                4 -> result = Router.invokeRouterMethod(path, method, clasParam, args[0], args[1], args[2], args[3])
                3 -> result = Router.invokeRouterMethod(path, method, clasParam, args[0], args[1], args[2])
                2 -> result = Router.invokeRouterMethod(path, method, clasParam, args[0], args[1])
                1 -> result = Router.invokeRouterMethod(path, method, clasParam, args[0])
                0 -> result = Router.invokeRouterMethod(path, method, clasParam)
            }

            sendResult(result)

        } catch (e: Exception) {
            e.printStackTrace()
            LogUtil.d(TAG, "routerMethodLink error:" + e.message)
            return false
        }

        return true
    }

    /**
     * 设备设置类方法Deep Link，当前不支持
     */
    override fun deviceSettingMethodLink(): Boolean {
        // Always reports not opened, so the main tab opens instead.
        return false
    }

    /**
     * 路由页面类方法Deep Link，需要配置path配置项
     */
    override fun routerPageLink(): Boolean {
        // Builds an XRouter navigation for path, turning every other key into a typed extra. The
        // green channel is set on the builder.
        if (!json.has(PATH) || TextUtils.isEmpty(json.optString(PATH))) {
            LogUtil.d(TAG, "PATH is empty")
            return false
        }

        try {
            val path = json.optString(PATH)
            // Both branches below read this builder, so all extras must be applied before
            // navigator() is called.
            val navigatorBuilder: NavigatorBuilder = XRouter.getRouter().build(path).setGreenChannel(true)
            val it = json.keys()
            while (it.hasNext()) {
                val key = it.next()
                // requestCode and flags configure the navigation itself and are not passed as
                // extras.
                if (key.equals(REQUEST_CODE)) {
                    navigatorBuilder.withRequestCode(json.optInt(REQUEST_CODE))
                    continue
                }
                if (key.equals(FALGS)) {
                    navigatorBuilder.withFlags(json.optInt(FALGS))
                    continue
                }
                // type is the dispatcher key and path is already used, so neither becomes an
                // extra.
                if (key.equals(PATH) || key.equals(TYPE)) {
                    continue
                }
                // Same primitive-only mapping as putJsonExtra. Other value kinds are silently
                // skipped.
                val objVal = json.opt(key)
                when (objVal) {
                    is Boolean -> navigatorBuilder.withBoolean(key, objVal)
                    is String -> navigatorBuilder.withString(key, objVal)
                    is Int -> navigatorBuilder.withInt(key, objVal)
                    is Long -> navigatorBuilder.withLong(key, objVal)
                    is Double -> navigatorBuilder.withDouble(key, objVal)
                    is Float -> navigatorBuilder.withFloat(key, objVal)
                }
            }

            // The resolved intent gives the component used to decide the back stack. A path that
            // resolves to no component skips the parent lookup and only the intent is stacked.
            val intent = navigatorBuilder.navigator().intent()
            // 没有Loading页面时，使用TaskStackBuilder构造返回栈
            if (TextUtils.isEmpty(ActivityUtil.getLoadingActivityClassName())) {
                // Same back-stack rules as openPage: explicit parent first, then the manifest
                // parent, then LOADING_PAGE_NAME.
                val taskStackBuilder = TaskStackBuilder.create(activity)
                if (json.has(PARENT)) {
                    // 设置父页面信息
                    addParentChain(activity, taskStackBuilder, json.optString(PARENT))
                } else {
                    intent.component?.let { component ->
                        val parent = NavUtils.getParentActivityIntent(activity, component)
                        if (parent != null) {
                            taskStackBuilder.addParentStack(component)
                        } else {
                            // 使用默认的Loading页面
                            addParentChain(activity, taskStackBuilder, LOADING_PAGE_NAME)
                        }
                    }
                }
                taskStackBuilder.addNextIntent(intent)
                taskStackBuilder.startActivities()
            } else {
                // With a loading activity, navigation goes through XRouter's own start, which is
                // the path that receives the request code and flags set above.
                navigatorBuilder.navigator().startActivity()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtil.d(TAG, "routerPageLink error:" + e.message)
            return false
        }

        return true
    }

    /**
     * State here is static and shared by every AppLink instance. sPageId, urlParams and tabIndex
     * carry a pending page link; the URI fields carry a pending card link between the loading
     * page, login and the main tab.
     */
    companion object {
        const val TAG = "AppLink"

        /**
         * 页面类型：原生页面类
         */
        const val CLASS = "class"
        /**
         * 页面类型：路由页面类
         */
        const val PATH = "path"
        /**
         * 类方法名称
         */
        const val METHOD = "method"
        /**
         * 页面配置：用于标识App Link类型，支持h5、rn、class、router、deviceSetting、classMethod、routerMethod、flutter
         */
        const val TYPE = "type"
        /**
         * 页面配置：父页面，原生页面跳转时使用
         */
        const val PARENT = "parent"
        /**
         * 页面配置：Intent Flag配置项，原生页面跳转时使用
         */
        const val FALGS = "flags"
        /**
         * 页面配置：请求码，原生页面跳转时使用
         */
        const val REQUEST_CODE = "requestCode"
        /**
         * 页面配置：H5页面URL
         */
        const val URL = "url"
        /**
         * 页面配置：H5页面PostData
         */
        const val POST_DATA = "postData"
        /**
         * 页面配置：是否调用鉴权接口，支持H5页面跳转时使用
         */
        const val AUTH_URL = "authUrl"
        /**
         * 页面配置：是否在URL后追加会话及客户端信息，H5页面跳转时使用
         */
        const val EXTRA_URL = "extraUrl"

        /**
         * Flutter route names chosen by openTalvitroSharePage: a route link goes to the route
         * detail, a track with a share id to the shared preview, and a track with only a track id
         * to the track detail.
         */
        private const val TALVITRO_ROUTE_DETAIL = "/talvitro_route_tab/detail_page"
        private const val TALVITRO_TRACK_DETAIL = "/talvitro_route_tab/track_detail_page"
        private const val TALVITRO_SHARED_TRACK_PREVIEW = "/talvitro_route_management/SHARED_TRACK_PREVIEW_PAGE"

        /**
         * Stored by startPageLink and reset to -1 by openPageLink once a link has been dispatched.
         */
        @JvmField
        var tabIndex: Int = -1
        /**
         * Non-zero means a page link is pending. startPageLink(activity) resumes it, and
         * openPageLink resets it to 0 before dispatching so a link runs at most once.
         */
        @JvmField
        var sPageId: Int = 0
        /**
         * Pending card URI. Within this class it is cleared only after a talvitro share page has
         * been opened; legacy links leave it set.
         */
        @JvmField
        var sPageUri: Uri? = null
        /**
         * Copy of the pending URI. openPendingTalvitroSharePage restores sPageUri from it when
         * something else has emptied the main slot.
         */
        @JvmField
        var sShareDeeplinkBackupUri: Uri? = null
        /**
         * The last URI that sent the user to login. A repeat of the same URI while still logged
         * out is ignored instead of opening login again.
         */
        private var sLoginGateUri: Uri? = null

        /**
         * True while a URI waits for the login event. The no-arg openCardPage then consumes it
         * with replaceStack, and openPendingTalvitroSharePage leaves it alone.
         */
        @JvmField
        var sRestoreForLoginPending: Boolean = false

        /**
         * Raw JSON string of extra URL parameters. openPage copies each of its keys into the
         * Intent, and openPageLink clears it after dispatching.
         */
        @JvmField
        var urlParams: String? = null

        /**
         * Mutable so the fallback parent used when rebuilding a back stack can be changed at
         * runtime.
         */
        @JvmField
        var LOADING_PAGE_NAME = "com.videogo.login.LoadingActivity"

        /** 识别是否为 talvitro 分享路线 / 轨迹 deeplink。 */
        @JvmStatic
        fun isTalvitroShareUri(uri: Uri?): Boolean {
            if (uri == null) {
                return false
            }
            // A URI without a scheme compares as not equal here, so it is rejected.
            if (!uri.scheme.equals("myapp", true)) {
                return false
            }
            // type is lower-cased, so "ROUTE" and "route" behave the same.
            val type = uri.getQueryParameter("type")?.lowercase() ?: return false
            // A track link qualifies through any one of trackId, shareId or sharedId, matching the
            // fallbacks openTalvitroSharePage accepts.
            return when (type) {
                "route" -> !uri.getQueryParameter("routeNumber").isNullOrBlank()
                "track" -> !uri.getQueryParameter("trackId").isNullOrBlank() ||
                    !uri.getQueryParameter("shareId").isNullOrBlank() ||
                    !uri.getQueryParameter("sharedId").isNullOrBlank()
                else -> false
            }
        }

        /**
         * 消费 [sPageUri] 并开启对应卡片页，登录态变化(taskWhenLogin)回调里调用本重载。
         * 仅当处于登录恢复等待态时 replaceStack=true，并清除该标志。
         */
        @JvmStatic
        fun openCardPage(activity: Activity) {
            // sPageUri is not cleared here. It is cleared only if the talvitro open succeeds, so a
            // failed attempt can be retried by a later caller.
            val uri = sPageUri
            if (uri == null) {
                LogUtil.i(TAG, "[openCardPage] sPageUri=null, nothing to consume (no-arg, taskWhenLogin)")
                return
            }
            // Reading and clearing the flag before opening makes replaceStack apply to this one
            // consumption only.
            val wasRestoreForLogin = sRestoreForLoginPending
            sRestoreForLoginPending = false

            LogUtil.i(
                TAG,
                "[openCardPage] no-arg (LoginEvent.taskWhenLogin) consume uri=$uri " +
                    "wasRestoreForLogin=$wasRestoreForLogin, set replaceStack=$wasRestoreForLogin",
            )
            // For example, a URI stored with rememberCardPageForLoginRestore reaches the MainTab
            // engine with replaceStack=true, and the flag is already false afterwards.
            openCardPageInternal(activity, uri, wasRestoreForLogin)
        }

        /** 显式 URI 重载，始终 replaceStack=false。 */
        @JvmStatic
        fun openCardPage(activity: Activity, uri: Uri?): Boolean {
            // Unlike the no-arg overload, this one neither reads nor clears
            // sRestoreForLoginPending.
            if (uri == null) {
                return false
            }
            return openCardPageInternal(activity, uri, replaceStack = false)
        }

        /**
         * 由 MainTab 首帧触发的 talvitro 分享 deeplink 补消费入口：
         *
         * - 处于登录恢复等待态（sRestoreForLoginPending=true）时跳过，等待 LoginEvent。
         * - 若 sPageUri 为空，从 sShareDeeplinkBackupUri 恢复。
         * - 非 talvitro 分享 URI 一律跳过。
         */
        @JvmStatic
        fun openPendingTalvitroSharePage(activity: Activity) {
            // While a login restore is pending, the URI belongs to the login-event path. Consuming
            // it here too would open the page twice, once without replaceStack.
            if (sRestoreForLoginPending && sPageUri != null) {
                LogUtil.i(
                    TAG,
                    "[openPendingTalvitroSharePage] SKIP login-pending cache, wait LoginEvent(taskWhenLogin) instead, uri=" +
                        sPageUri,
                )
                return
            }

            // Falls back to the backup, writing it into sPageUri, so the slot is occupied again
            // for the consumers that read sPageUri.
            var uri = sPageUri
            if (uri == null) {
                val backup = sShareDeeplinkBackupUri
                if (backup != null) {
                    sPageUri = backup
                    uri = backup
                    LogUtil.i(
                        TAG,
                        "[openPendingTalvitroSharePage] restore sPageUri from backup=$backup (called from MainTab onFlutterUiDisplayed)",
                    )
                }
            }

            if (uri == null) {
                LogUtil.i(
                    TAG,
                    "[openPendingTalvitroSharePage] no uri, return (called from MainTab onFlutterUiDisplayed)",
                )
                return
            }

            // Legacy card URIs stay in sPageUri untouched for their own consumer.
            if (!isTalvitroShareUri(uri)) {
                LogUtil.i(
                    TAG,
                    "[openPendingTalvitroSharePage] not talvitro share uri=$uri, skip talvitro flow, leave for legacy Router.openCardPage",
                )
                return
            }

            LogUtil.i(
                TAG,
                "[openPendingTalvitroSharePage] CONSUME uri=$uri (called from MainTab onFlutterUiDisplayed)",
            )
            // Success clears both slots inside openTalvitroSharePage. On failure they stay set for
            // another attempt.
            openCardPageInternal(activity, uri, replaceStack = false)
        }

        /**
         * 打开卡片页的统一内部入口，talvitro 分享 URI 走新链路，其余走登录校验与 legacy 卡片。
         */
        fun openCardPageInternal(activity: Activity, uri: Uri, replaceStack: Boolean): Boolean {
            val caller = Thread.currentThread().stackTrace.drop(3).take(6).joinToString(" < ") { ste ->
                val cls = ste.className.substringAfterLast('.').substringBefore('$')
                "$cls.${ste.methodName}:L${ste.lineNumber}"
            }
            LogUtil.i(TAG, "[openCardPageInternal] >>> ENTER uri=$uri replaceStack=$replaceStack callers=$caller")
            // 与已缓存的 uri 相同且不替换栈时，同步到备份
            if (sPageUri == uri && !replaceStack) {
                // When the pending URI is reopened without stack replacement, the backup is
                // refreshed so openPendingTalvitroSharePage can still recover it.
                sShareDeeplinkBackupUri = uri
            }
            // Talvitro share links skip the login gate entirely. Only legacy card links below
            // require a logged-in user.
            if (isTalvitroShareUri(uri)) {
                // A cold start is detected when the current top page is the loading activity and
                // the MainTab Flutter engine is not yet available. Opening the route then would
                // have no engine to land in.
                val currentActivity = ActivityStack.getInstance().currentActivity
                val loadingName = ActivityUtil.getLoadingActivityClassName()
                val topClassName = currentActivity?.javaClass?.name
                val mainTabEngineReady = MainTabFlutterRouteDispatcher.isAvailable()
                // All four conditions are needed. An empty loading class name or a missing current
                // activity counts as not cold, and the page opens at once.
                val isColdFromLoading = currentActivity != null &&
                    !TextUtils.isEmpty(loadingName) &&
                    topClassName == loadingName &&
                    !mainTabEngineReady

                LogUtil.i(
                    TAG,
                    "[openCardPageInternal] Talvitro share uri=$uri isColdFromLoading=$isColdFromLoading " +
                        "topClass=$topClassName mainTabEngineReady=$mainTabEngineReady sRestoreForLoginPending=$sRestoreForLoginPending",
                )

                // The URI is stored in both slots with the restore flag cleared, and the main tab
                // is started with true. openPendingTalvitroSharePage can then pick the link up
                // once MainTab is ready.
                if (isColdFromLoading) {
                    // 冷启动仍在Loading页且引擎未就绪：缓存 uri，跳转主页后再消费
                    rememberCardPage(uri)
                    LogUtil.i(TAG, "[openCardPageInternal] CACHE + goToMainTab clearTop, uri=$uri")
                    ActivityUtil.goToMainTab(activity, true)
                    return true
                }

                // Returns whatever the open reports. A false here leaves sPageUri as it was.
                val opened = openTalvitroSharePage(activity, uri, replaceStack)
                LogUtil.i(TAG, "[openCardPageInternal] openTalvitroSharePage return result=$opened uri=$uri")
                return opened
            }

            // Logged-out users are sent to login once per URI. The first call returns true because
            // login was started, and a repeat of the same URI returns false.
            if (!LocalInfo.getInstance().isLogin) {
                // Uri equality compares the full string form, so the same link with different
                // query order counts as a new URI.
                if (sLoginGateUri == uri) {
                    LogUtil.i(
                        TAG,
                        "[openCardPageInternal] login gate already fired for uri=$uri, dedup skip (avoid login page flash/reopen)",
                    )
                    return false
                }
                // Recorded before navigating, so a re-entrant call for this URI during the login
                // start is caught by the check above.
                sLoginGateUri = uri
                LogUtil.i(TAG, "[openCardPageInternal] login required, fire login gate, uri=$uri")
                goToLogin(activity)
                return true
            }
            // Once logged in the gate is reset, so a later logout can gate the same URI again.
            sLoginGateUri = null

            // A deviceID takes priority over message parameters when both are present.
            val deviceID = uri.getQueryParameter("deviceID")
            if (!deviceID.isNullOrEmpty()) {
                openLegacyDeviceCard(deviceID, uri.getQueryParameter("exitType"))
                LogUtil.i(TAG, "[openCardPageInternal] legacy device card opened uri=$uri")
                return true
            }

            // A message card needs both messageID and stype. Either one alone falls through to the
            // no-consumer case.
            val messageID = uri.getQueryParameter("messageID")
            val stype = uri.getQueryParameter("stype")
            if (!messageID.isNullOrEmpty() && !stype.isNullOrEmpty()) {
                openLegacyMessageCard(messageID, stype, uri.getQueryParameter("exitType"))
                LogUtil.i(TAG, "[openCardPageInternal] legacy msg card opened uri=$uri")
                return true
            }

            // Nothing handled the URI. It remains in sPageUri because this path never clears it.
            LogUtil.w(TAG, "[openCardPageInternal] legacy URI no consumer, return false uri=$uri")
            return false
        }

        /**
         * Shared by the login gate in openCardPageInternal and by startPageLink.
         */
        fun goToLogin(activity: Activity) {
            ActivityUtil.goToLogin(activity, true, "", false)
        }

        fun openLegacyDeviceCard(deviceID: String?, exitType: String?) {}

        fun openLegacyMessageCard(messageID: String?, stype: String?, exitType: String?) {}

        /**
         * Maps a talvitro share URI to a Flutter route and its parameters, then tries the MainTab
         * engine and then a new-engine container. Both slots and the restore flag are cleared only
         * on success.
         */
        fun openTalvitroSharePage(activity: Activity, uri: Uri, replaceStack: Boolean): Boolean {
            if (!isTalvitroShareUri(uri)) {
                return false
            }
            // Repeats isTalvitroShareUri's parsing so this method stays valid when called
            // directly.
            val type = uri.getQueryParameter("type")?.lowercase() ?: return false

            val routeName: String
            val params = linkedMapOf<String, Any>()

            // Values are trimmed here while the check in isTalvitroShareUri only rejects blanks,
            // so both agree that whitespace-only values are empty.
            when (type) {
                "route" -> {
                    val routeNumber = uri.getQueryParameter("routeNumber")?.trim().orEmpty()
                    if (routeNumber.isEmpty()) {
                        return false
                    }
                    params["routeNumber"] = routeNumber
                    routeName = TALVITRO_ROUTE_DETAIL
                }
                "track" -> {
                    // shareId wins over its sharedId spelling. For example, shareId="" and
                    // sharedId=" 42 " yield shareId "42".
                    val shareId = uri.getQueryParameter("shareId")?.trim().orEmpty().ifEmpty {
                        uri.getQueryParameter("sharedId")?.trim().orEmpty()
                    }
                    val trackId = uri.getQueryParameter("trackId")?.trim().orEmpty()
                    // A share id takes priority over a track id. With shareId=42 and trackId=7,
                    // only shareId=42 is sent, to TALVITRO_SHARED_TRACK_PREVIEW.
                    when {
                        shareId.isNotEmpty() -> {
                            params["shareId"] = shareId
                            routeName = TALVITRO_SHARED_TRACK_PREVIEW
                        }
                        trackId.isNotEmpty() -> {
                            params["trackId"] = trackId
                            routeName = TALVITRO_TRACK_DETAIL
                        }
                        else -> return false
                    }
                }
                else -> return false
            }

            LogUtil.i(
                TAG,
                "[openTalvitroSharePage] will tryMainTabFirst route=$routeName type=$type paramKeys=${params.keys} replaceStack=$replaceStack uri=$uri",
            )

            // 优先尝试 MainTab 引擎；失败再走新引擎容器。
            if (tryOpenInMainTab(activity, routeName, params, replaceStack)) {
                // 成功即清槽
                sPageUri = null
                // Clearing the backup and the restore flag together with sPageUri stops
                // openPendingTalvitroSharePage and the no-arg openCardPage from reopening the same
                // page.
                sShareDeeplinkBackupUri = null
                sRestoreForLoginPending = false
                LogUtil.i(
                    TAG,
                    "[openTalvitroSharePage] ACCEPT via MainTab engine route=$routeName type=$type params=$params replaceStack=$replaceStack",
                )
                return true
            }

            // replaceStack reaches only the MainTab dispatch. The container start below is called
            // with just the route and params.
            try {
                val flutterService =
                    XRouter.getRouter().create(FlutterNavigator::class.java).flutterRouteService
                // Any failure in creating or starting the container is logged, and the pending
                // state is kept so the link is not lost.
                flutterService.startFlutterWithRouter(activity, routeName, params)
                sPageUri = null
                sShareDeeplinkBackupUri = null
                sRestoreForLoginPending = false
                LogUtil.i(
                    TAG,
                    "[openTalvitroSharePage] ACCEPT via new-engine container route=$routeName type=$type params=$params replaceStack=$replaceStack",
                )
                return true
            } catch (throwable: Throwable) {
                LogUtil.e(
                    TAG,
                    "[openTalvitroSharePage] REJECT (new-engine exception): ${throwable.message}",
                    throwable,
                )
            }

            // Reached only when both routes failed.
            return false
        }

        /**
         * 向 MainTab 引擎发起 open-detail 调用，成功返回 true，异常或参数无效返回 false。
         * [replaceStack] 为 true 时补进参数。
         */
        fun tryOpenInMainTab(
            activity: Activity,
            routeName: String,
            params: Map<String, Any>,
            replaceStack: Boolean,
        ): Boolean {
            // The engine call needs a type next to the single id. It is re-derived from params
            // with priority routeNumber, then shareId, then trackId. For example, {trackId=7}
            // becomes {trackId=7, type=track}.
            val args = linkedMapOf<String, Any>()
            val routeNumber = params["routeNumber"] as? String
            val trackId = params["trackId"] as? String
            val shareId = params["shareId"] as? String

            // Non-String values fail the safe casts above and count as missing.
            when {
                !routeNumber.isNullOrEmpty() -> {
                    args["routeNumber"] = routeNumber
                    args["type"] = "route"
                }
                !shareId.isNullOrEmpty() -> {
                    args["shareId"] = shareId
                    args["type"] = "track"
                }
                !trackId.isNullOrEmpty() -> {
                    args["trackId"] = trackId
                    args["type"] = "track"
                }
            }
            // A missing type means none of the three ids was usable, so nothing is dispatched.
            if (args["type"] == null) {
                LogUtil.e(TAG, "[tryOpenDetailInMainTabEngine] reject: invalid params=$params")
                return false
            }
            // The key is added only when true, so the engine sees no replaceStack entry at all in
            // the normal case.
            if (replaceStack) {
                args["replaceStack"] = true
            }

            // The dispatcher's result must be a Boolean. Any exception, including a null or
            // non-Boolean return failing the cast, is reported as false, so the caller moves on to
            // the container path.
            return try {
                MainTabFlutterRouteDispatcher.tryDispatch(
                    "oblatix/flutter/deep_link",
                    "DeepLink.openDetail",
                    args,
                    null,
                ) as Boolean
            } catch (_: Throwable) {
                false
            }
        }

        /**
         * 以 linkTo 参数拼接 deeplink 并启动；灰度配置了调试地址时改用该地址。
         */
        @JvmStatic
        fun startDeepLink(context: Context, json: String) {
            // The whole JSON config is URL-encoded into the single linkTo query parameter, so it
            // survives as one value regardless of its characters.
            var uri = Uri.parse("videogo://app.example?linkTo=${Uri.encode(json)}")
            // A non-empty switchStatus from the locally cached gray config for DEEPLINK_DEBUG_URL
            // replaces the base address. linkTo is still appended.
            val info: GrayConfigInfo? = GrayConfigRepository.getGrayConfig(GrayConfigType.DEEPLINK_DEBUG_URL).local()
            if (info != null && !TextUtils.isEmpty(info.switchStatus)) {
                uri = Uri.parse("${info.switchStatus}?linkTo=${Uri.encode(json)}")
            }

            val intent = Intent()
            intent.data = uri
            // Needed because context may be a non-Activity context, which cannot start an activity
            // without a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        /**
         * 使用已记录的 pageId 继续执行 App Link
         */
        @JvmStatic
        fun startPageLink(activity: Activity) {
            // 0 means no page link is waiting, for example after openPageLink has already consumed
            // it.
            if (sPageId == 0) {
                return
            }
            startPageLink(activity, sPageId, urlParams, tabIndex)
        }

        /**
         * The state is stored before any redirect. After loading, main tab or login,
         * startPageLink(activity) can resume with the same pageId, urlParams and tabIndex.
         */
        fun startPageLink(activity: Activity, pageId: Int, urlParams: String? = null, tabIndex: Int = -1) {
            Companion.sPageId = pageId
            Companion.urlParams = urlParams
            Companion.tabIndex = tabIndex

            // A zero pageId has nothing to resolve; it only routes to the loading page.
            if (pageId == 0) {
                LogUtil.d(TAG, "goToLoadingActivity")
                ActivityUtil.goToLoadingActivity()
                return
            }

            // Each redirect below returns with the state still stored. The page opens on a later
            // call once the loading page, the main tab and login are in place.
            if (TextUtils.isEmpty(ActivityUtil.getLoadingActivityClassName())) {
                LogUtil.d(TAG, "goToLoadingActivity")
                ActivityUtil.goToLoadingActivity()
                return
            }

            if (TextUtils.isEmpty(ActivityUtil.getMainTabActivityClassName())) {
                LogUtil.d(TAG, "goToMainTab")
                ActivityUtil.goToMainTab(activity)
                return
            }

            // Logged-out users go to login first. The server lookup below is only done with a
            // session.
            if (!LocalInfo.getInstance().isLogin) {
                LogUtil.d(TAG, "loginPageLink")
                goToLogin(activity)
                return
            }

            // Under Config.LOGGING, page id 10001 is served from a locally built rn config, and
            // 10002 and 10003 stop here. Any other id goes to the server.
            if (Config.LOGGING) {
                val json = JSONObject()
                when (Companion.sPageId) {
                    10001 -> {
                        json.put(TYPE, "rn")
                        json.put("biz", "ServiceCloud")
                        json.put("entry", "main")
                        json.put("cf", "android10001")
                        json.put("sessionId", LocalInfo.getInstance().sessionID)
                        openPageLink(AppLink(activity, sPageId, json))
                        return
                    }
                    // These ids return with sPageId still set, since openPageLink is what resets
                    // it.
                    10002, 10003 -> return
                }
            }

            // The lookup runs on the io scheduler, and the callbacks run on the main thread
            // because they start activities.
            SystemConfigRepository.getSmsLinkInfo(pageId, urlParams)
                .rxGet()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<SmsLinkInfo> {
                    // Any lookup failure still leaves the user on the main tab instead of on the
                    // loading page.
                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                        ActivityUtil.goToMainTab(activity, false)
                    }

                    override fun onComplete() {}

                    override fun onSubscribe(d: Disposable) {}

                    // linkTo holds the JSON config. Its type key decides the handler in
                    // openPageLink.
                    override fun onNext(smsLinkInfo: SmsLinkInfo) {
                        try {
                            // The current session id is added to every fetched config.
                            // classMethodLink skips it explicitly, and in other flows it becomes
                            // an extra or parameter.
                            val json = JSONObject(smsLinkInfo.linkTo)
                            json.put("sessionId", LocalInfo.getInstance().sessionID)
                            val appLink = AppLink(activity, sPageId, json)
                            openPageLink(appLink)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            ActivityUtil.goToMainTab(activity, false)
                        }
                    }
                })
        }

        /**
         * Runs exactly one handler chosen by the config's type. A missing type, unknown type or
         * false result ends in the main tab, and only a successful open is logged.
         */
        fun openPageLink(appLink: AppLink) {
            var isOpen = false
            // Reset before dispatching so a re-entrant startPageLink(activity) triggered by the
            // opened page finds nothing pending.
            Companion.sPageId = 0

            // An absent or empty type leaves isOpen false, which leads straight to the default
            // page.
            if (appLink.json.has(TYPE) && !TextUtils.isEmpty(appLink.json.optString(TYPE))) {
                val type = appLink.json.optString(TYPE)
                LogUtil.d(TAG, "openPageLink $type")

                when (type) {
                    "class" -> isOpen = appLink.classPageLink()
                    "classMethod" -> isOpen = appLink.classMethodLink()
                    "router" -> isOpen = appLink.routerPageLink()
                    "routerMethod" -> isOpen = appLink.routerMethodLink()
                    "h5" -> isOpen = appLink.h5PageLink()
                    "rn" -> isOpen = appLink.rnPageLink()
                    "flutter" -> isOpen = appLink.flutterPageLink()
                    "deviceSetting" -> isOpen = appLink.deviceSettingMethodLink()
                }
            }

            // Cleared only after the handler ran, because openPage reads urlParams while building
            // its Intent.
            Companion.urlParams = null
            Companion.tabIndex = -1

            // For method links, true means the call was made, not that a page opened. The default
            // page is shown only on failure.
            if (!isOpen) {
                LogUtil.d(TAG, "defaultPageLink")
                appLink.defaultPageLink()
            } else {
                // The event records the time, the device hardware code and the page id of the link
                // that opened.
                OblatixLog.log(AppLinkOpenPageEvent(System.currentTimeMillis(), LocalInfo.getInstance().hardwareCode, appLink.pageId))
            }
        }

        /**
         * 记忆 deeplink Uri 并同步备份，
         * 同时清空 sLoginGateUri 与 sRestoreForLoginPending 标志。
         */
        @JvmStatic
        fun rememberCardPage(uri: Uri?) {
            // A null URI leaves all state unchanged.
            uri ?: return
            sPageUri = uri
            sShareDeeplinkBackupUri = uri
            // Clearing the restore flag means the next MainTab first frame may consume this URI.
            // Clearing the gate lets a new login redirect happen for it.
            sRestoreForLoginPending = false
            sLoginGateUri = null
            LogUtil.i(TAG, "rememberCardPage: backup talvitro share deeplink uri=$uri")
        }

        /**
         * 记忆 deeplink Uri 并标记为登录恢复等待态，
         * openPendingTalvitroSharePage 在该状态下不在 MainTab 首帧上消费，等待 LoginEvent。
         */
        @JvmStatic
        fun rememberCardPageForLoginRestore(uri: Uri?) {
            // A null URI leaves all state unchanged.
            uri ?: return
            sPageUri = uri
            sShareDeeplinkBackupUri = uri
            // With the flag set, openPendingTalvitroSharePage skips this URI. Only the no-arg
            // openCardPage consumes it, passing replaceStack=true and clearing the flag.
            sRestoreForLoginPending = true
            sLoginGateUri = null
            LogUtil.i(
                TAG,
                "rememberCardPageForLoginRestore: mark uri=$uri restore-for-login, " +
                    "will skip MainTab first-frame consumption until LoginEvent arrives",
            )
        }
    }
}
