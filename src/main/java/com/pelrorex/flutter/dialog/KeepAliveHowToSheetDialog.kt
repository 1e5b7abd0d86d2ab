/*
 * Shows a bottom-sheet dialog that guides the user through keep-alive settings, first trying an
 * embedded H5 page and otherwise showing a text guide in the same views. onCreate sets the content
 * view, binds the views and calls render, which picks the text-only path or the WebView path from
 * the built URL and from a process-wide flag set when WebView construction fails. On the WebView
 * path, the timeout task, the WebViewClient callbacks and a delayed content-height probe all lead
 * into degrade. degrade flips phase to DEGRADED once, releases the WebView and switches the middle
 * area to the text form. Timeout and reprobe tasks are posted through mainHandler on the main
 * looper, and dismiss cancels them and releases the WebView.
 */
package com.pelrorex.flutter.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.pelrorex.flutter.R
import com.pelrorex.flutter.widget.MaxHeightFrameLayout
import com.videogo.util.LocalInfo
import com.videogo.util.LogUtil
import java.util.Locale

/**
 * 后台保活操作指导底部弹窗：品牌与类型受支持时内嵌 H5 指导；
 * 否则，或 WebView 创建失败、H5 加载出错时，在同一弹窗内展示文本指导。
 */
internal class KeepAliveHowToSheetDialog(
    context: Context,
    private val kind: Kind,
    private val brand: String,
    private val h5Title: String,
    @StringRes private val textTitleRes: Int,
    @StringRes private val stepsRes: Int,
) : Dialog(context, R.style.AktKeepAliveSheetDialog) {

    /** 弹窗语义：对应 H5 路由 type（#/bridge/keep-alive?type=...）。 */
    enum class Kind(val h5Type: String) {
        /**
         * h5Type is sent as the type query parameter and is also checked against SUPPORTED_TYPES
         * in buildH5Url; both current values are in that set.
         */
        BATTERY("battery"),
        AUTO_START("autoStart"),
    }

    /** 渲染阶段。 */
    enum class Phase {
        /**
         * Phase moves from LOADING to LOADED in onPageFinished, and from either of them to
         * DEGRADED only through degrade; nothing moves it back.
         */
        LOADING, // 初始态，H5 加载中
        LOADED, // H5 页面加载完成，主文档错误仍会触发降级
        DEGRADED, // 已降级为文本指导，不可逆，后续错误一律忽略
    }

    /**
     * Lazy, so the URL and the host lookup in resolveHost are computed once, on first use in
     * render; an empty result means there is no H5 guide.
     */
    private val h5Url: String by lazy { buildH5Url() }
    /**
     * The route and the query follow '#', so this keeps only the host and ENTRY_PATH, e.g. host +
     * "/h5/akiituh5/index.html#/bridge/keep-alive?model=abc&type=battery" gives host +
     * "/h5/akiituh5/index.html"; it separates main-document requests from sub-resources and
     * permits in-page navigation.
     */
    private val mainDocumentUrl: String by lazy { h5Url.substringBefore('#') }
    /**
     * Every delayed task goes through this handler, so dismiss can drop all of them with a single
     * removeCallbacksAndMessages(null).
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    private var phase = Phase.LOADING

    private lateinit var middle: MaxHeightFrameLayout
    private lateinit var tvTitle: TextView
    private lateinit var tvIntro: TextView
    private lateinit var loadingBlock: LinearLayout
    private lateinit var svSteps: ScrollView
    private lateinit var tvSteps: TextView

    /**
     * Non-null only between showH5Form and releaseWebView; probeContentHeight reports -1 while it
     * is null.
     */
    private var webView: WebView? = null

    /** 加载超时：仅在 LOADING 态降级。 */
    private val timeoutTask = Runnable {
        // Runs H5_TIMEOUT_MS (12 s) after loadUrl; once onPageFinished has set LOADED it does
        // nothing, and onPageFinished also removes it.
        if (phase == Phase.LOADING) degrade(reason = "timeout")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_keep_alive_how_to)
        setCanceledOnTouchOutside(true)
        setCancelable(true)
        applyWindowSpec()
        // bindViews must run after setContentView and before render, because render and both
        // show*Form methods write to the lateinit views it assigns.
        bindViews()
        render()
    }

    override fun dismiss() {
        // 关闭时取消所有延迟任务并释放 WebView。
        mainHandler.removeCallbacksAndMessages(null)
        // No-op when the WebView is already released, for example after degrade.
        releaseWebView()
        super.dismiss()
    }

    private fun applyWindowSpec() {
        window?.apply {
            // A transparent background, MATCH_PARENT width and WRAP_CONTENT height anchored at
            // BOTTOM make the layout show as a full-width sheet over a 50% dim.
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.BOTTOM)
            setDimAmount(0.5f)
        }
    }

    private fun bindViews() {
        middle = findViewById(R.id.fl_sheet_middle)
        tvTitle = findViewById(R.id.tv_sheet_title)
        tvIntro = findViewById(R.id.tv_sheet_intro)
        loadingBlock = findViewById(R.id.ll_sheet_loading)
        svSteps = findViewById(R.id.sv_sheet_steps)
        tvSteps = findViewById(R.id.tv_sheet_steps)

        findViewById<ProgressBar>(R.id.pb_sheet_loading)
            .indeterminateTintList =
            ContextCompat.getColorStateList(context, R.color.akt_keep_alive_status_set)
        // Both the close icon and the confirm button only dismiss, so the cleanup in dismiss runs
        // on either path.
        findViewById<ImageView>(R.id.iv_sheet_close).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tv_sheet_confirm).setOnClickListener { dismiss() }

        // Intro and steps text are filled once here for both forms; showTextForm later changes
        // only their visibility and styling.
        tvIntro.text = buildIntroText()
        tvSteps.text = context.getString(stepsRes)
    }

    /** 高亮部分加粗并使用标题色。 */
    private fun buildIntroText(): CharSequence {
        val prefix = context.getString(R.string.akt_keep_alive_how_to_intro_prefix)
        val highlight = context.getString(R.string.akt_keep_alive_how_to_intro_highlight)
        val suffix = context.getString(R.string.akt_keep_alive_how_to_intro_suffix)
        return SpannableStringBuilder().append(prefix).append(highlight).append(suffix).also {
            // The span range covers exactly the highlight: a prefix of length 5 and a highlight of
            // length 4 give [5, 9); EXCLUSIVE_EXCLUSIVE keeps it from spreading to text inserted
            // at either edge.
            val start = prefix.length
            val end = start + highlight.length
            it.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(context, R.color.akt_keep_alive_sheet_title)),
                start,
                end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
            )
            it.setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    private fun render() {
        // brand 为 other 或 type 不受支持时 URL 为空串，直接展示文本指导。
        if (h5Url.isEmpty()) {
            LogUtil.i(TAG, "no h5 url (brand=$brand), open text guide directly")
            showTextForm(preBranch = true)
            return
        }
        // The flag lives in the companion object, so after one dialog fails to build a WebView,
        // later dialogs in the process skip the attempt.
        if (webViewUnavailableInProcess) {
            LogUtil.w(TAG, "webview unavailable in this process, open text guide directly")
            showTextForm(preBranch = true)
            return
        }
        // null here means construction threw, and createWebView has already set the process flag.
        val built = createWebView()
        if (built == null) {
            showTextForm(preBranch = true)
            return
        }
        showH5Form(built)
    }

    // ---- H5 形态 ----

    private fun showH5Form(web: WebView) {
        tvTitle.text = h5Title
        tvIntro.visibility = View.GONE
        svSteps.visibility = View.GONE
        loadingBlock.visibility = View.VISIBLE
        // 中部取消最大高度限制，改用按屏高推算的显式高度承载 WebView。
        middle.setPadding(0, 0, 0, 0)
        middle.maxHeightPx = 0
        // The height comes from h5MiddleHeightPx; reassigning layoutParams makes the view request
        // a layout pass with it.
        middle.layoutParams = middle.layoutParams.also { it.height = h5MiddleHeightPx() }
        webView = web
        val fill = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
        )
        // Index 0 puts the WebView beneath the FrameLayout's other children, so loadingBlock draws
        // over it until onPageFinished hides it.
        middle.addView(web, 0, fill)

        LogUtil.i(TAG, "load h5 guide: $h5Url")
        web.loadUrl(h5Url)
        // The timeout starts only after loadUrl and is cancelled by onPageFinished, degrade or
        // dismiss.
        mainHandler.postDelayed(timeoutTask, H5_TIMEOUT_MS)
    }

    // ---- 文本指导（preBranch=true 直接展示文本，无 loading；false 由 H5 失败降级而来）----

    private fun showTextForm(preBranch: Boolean) {
        // Before branching, the text title is used; when degraded, the h5Title already shown
        // stays, so the title does not change on fallback.
        tvTitle.text = if (preBranch) context.getString(textTitleRes) else h5Title
        tvIntro.visibility = if (preBranch) View.GONE else View.VISIBLE
        loadingBlock.visibility = View.GONE
        svSteps.visibility = View.VISIBLE
        tvSteps.setTextSize(TypedValue.COMPLEX_UNIT_SP, if (preBranch) 16f else 14f)
        tvSteps.setTextColor(
            ContextCompat.getColor(
                context,
                if (preBranch) R.color.akt_keep_alive_sheet_body_pre_branch
                else R.color.akt_keep_alive_sheet_body,
            ),
        )
        // Line height works out to about 22sp in both forms: 16sp × 1.4 = 22.4sp before branching,
        // 14sp × 22/14 = 22sp after degrading.
        tvSteps.setLineSpacing(0f, if (preBranch) 1.4f else 22f / 14f)
        val padH = dp(CONTENT_INSET_DP)
        middle.setPadding(padH, 0, padH, 0)
        middle.layoutParams = middle.layoutParams.also { it.height = ViewGroup.LayoutParams.WRAP_CONTENT }
        // The degraded form shows the intro row, so the larger fixed height CHROME_WITH_INTRO_DP
        // is subtracted when computing the cap.
        middle.maxHeightPx = textMiddleMaxHeightPx(withIntro = preBranch.not())
    }

    /**
     * 创建承载 H5 指导的 WebView。创建失败时记下进程级标记，之后再打开弹窗直接展示文本，
     * 不再重复尝试创建。
     */
    private fun createWebView(): WebView? = try {
        // Any Throwable from the constructor, the settings or the client assignment ends in the
        // catch below.
        WebView(context).apply {
            setBackgroundColor(Color.WHITE)
            overScrollMode = View.OVER_SCROLL_NEVER
            settings.apply {
                // JavaScript is needed for the hash-routed page and for the evaluateJavascript
                // scrollHeight probe.
                javaScriptEnabled = true
                domStorageEnabled = true
                loadWithOverviewMode = true
                useWideViewPort = true
                mediaPlaybackRequiresUserGesture = false
            }
            webViewClient = guideWebViewClient()
        }
    } catch (t: Throwable) {
        webViewUnavailableInProcess = true
        LogUtil.e(TAG, "create webview failed, fallback to text guide: $t")
        null
    }

    /**
     * 指导页的 WebViewClient：加载完成后隐藏 loading 并检查内容是否为空；
     * 主文档错误、加载阶段被拦截的导航等情况降级为文本指导。
     */
    private fun guideWebViewClient(): WebViewClient = object : WebViewClient() {
        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            // The timeout is removed first, even when already degraded, so a late finish cannot
            // leave it pending.
            mainHandler.removeCallbacks(timeoutTask)
            if (phase == Phase.DEGRADED) return
            // Once LOADED, the timeout and blocked navigation no longer degrade, but main-frame
            // resource or HTTP errors still do.
            phase = Phase.LOADED
            loadingBlock.visibility = View.GONE
            // scrollHeight 为 0 时延迟再探测一次，仍为 0 才降级为文本指导。
            probeContentHeight { h ->
                if (h != 0) return@probeContentHeight
                // Only an exact 0 reaches this reprobe; -1 from a failed probe or any positive
                // height keeps the H5 page. After 500 ms it degrades only if the second result is
                // also 0, and it skips the probe if something degraded in between.
                mainHandler.postDelayed({
                    if (phase == Phase.DEGRADED) return@postDelayed
                    probeContentHeight { h2 -> if (h2 == 0) degrade(reason = "emptyContent") }
                }, EMPTY_CONTENT_REPROBE_DELAY_MS)
            }
        }

        override fun onReceivedError(
            view: WebView,
            request: WebResourceRequest,
            error: WebResourceError,
        ) {
            super.onReceivedError(view, request, error)
            // 仅主文档错误触发降级，子资源错误忽略。
            if (request.isForMainFrame) degrade(reason = "resourceError")
        }

        override fun onReceivedHttpError(
            view: WebView,
            request: WebResourceRequest,
            errorResponse: WebResourceResponse,
        ) {
            super.onReceivedHttpError(view, request, errorResponse)
            // 子资源的 HTTP 错误忽略，主文档的 HTTP 错误触发降级；
            // 请求地址为空时，仅在加载阶段按主文档错误处理。
            val failingUrl = request.url?.toString()?.substringBefore('#')
            if (failingUrl == null) {
                if (phase == Phase.LOADING) {
                    degrade(reason = "httpError:${errorResponse.statusCode}")
                } else {
                    LogUtil.w(TAG, "http error without request uri ignored after load: code=${errorResponse.statusCode}")
                }
                return
            }
            // The main-document request URL without its fragment equals mainDocumentUrl, because
            // the route and the query sit after '#'; any other URL counts as a sub-resource.
            if (failingUrl == mainDocumentUrl) {
                degrade(reason = "httpError:${errorResponse.statusCode}")
            } else {
                LogUtil.w(TAG, "sub-resource http error ignored: code=${errorResponse.statusCode} uri=$failingUrl")
            }
        }

        override fun shouldOverrideUrlLoading(
            view: WebView,
            request: WebResourceRequest,
        ): Boolean {
            // A request without a URL is blocked but never degrades.
            val target = request.url?.toString() ?: return true
            // 只允许主文档内的跳转，其余导航一律拦截。
            if (target.startsWith(mainDocumentUrl)) return false
            LogUtil.w(TAG, "navigation prevented: $target")
            // After LOADED, blocked links are only logged and the page stays.
            if (phase == Phase.LOADING) degrade(reason = "navigationPrevented")
            return true
        }
    }

    /**
     * 探测 H5 文档的 scrollHeight；没有 WebView、探测失败或结果无法解析为整数时回调 -1。
     */
    private fun probeContentHeight(onResult: (Int) -> Unit) {
        val web = webView ?: run { onResult(-1); return }
        try {
            // evaluateJavascript returns the result as JSON text, e.g. 1234 or "1234"; stripping
            // quotes and trimming handles both, while null (no body) fails toIntOrNull and yields
            // -1.
            web.evaluateJavascript("document.body.scrollHeight") { raw ->
                val value = raw?.replace("\"", "")?.trim()?.toIntOrNull()
                if (value == null) {
                    LogUtil.w(TAG, "scrollHeight probe got non-int: $raw")
                    onResult(-1)
                } else {
                    onResult(value)
                }
            }
        } catch (t: Throwable) {
            LogUtil.w(TAG, "scrollHeight probe failed: $t")
            onResult(-1)
        }
    }

    /**
     * 降级为同弹窗的文本指导；已降级时忽略后续调用。
     */
    internal fun degrade(reason: String) {
        // This guard lets timeout, error callbacks and probes all call degrade while only the
        // first call changes the UI.
        if (phase == Phase.DEGRADED) return
        LogUtil.w(TAG, "how-to h5 degraded: reason=$reason url=$h5Url")
        phase = Phase.DEGRADED
        mainHandler.removeCallbacks(timeoutTask)
        releaseWebView()
        // H5 失败降级：展示说明行，并使用常规正文样式
        showTextForm(preBranch = false)
    }

    private fun releaseWebView() {
        val web = webView ?: return
        // The field is cleared first, so a later call from dismiss returns at once and probes see
        // no WebView.
        webView = null
        try {
            web.stopLoading()
            web.webViewClient = WebViewClient() // 换成空 client，不再回调本弹窗
            // about:blank loads after the client swap, so that load's callbacks no longer reach
            // this dialog.
            web.loadUrl("about:blank")
            (web.parent as? ViewGroup)?.removeView(web)
            web.removeAllViews()
            web.destroy()
        } catch (t: Throwable) {
            LogUtil.w(TAG, "release webview failed: $t")
        }
    }

    // ---- H5 URL ----

    private fun buildH5Url(): String {
        // With both kinds in SUPPORTED_TYPES, only brand "other" or an unsupported type yields the
        // empty URL that render treats as text-only.
        if (brand == "other") return ""
        val type = kind.h5Type
        if (type !in SUPPORTED_TYPES) {
            LogUtil.i(TAG, "h5 guide unsupported: type=$type")
            return ""
        }
        val version = Build.VERSION.SDK_INT
        // Example: brand "abc" with Kind.BATTERY gives host + ENTRY_PATH +
        // "#/bridge/keep-alive?model=abc&type=battery&os_version=" + SDK_INT; Uri.encode escapes
        // characters such as spaces in brand.
        return buildString {
            append(resolveHost())
            append(ENTRY_PATH)
            append(BRIDGE_PATH)
            append("?model=").append(Uri.encode(brand))
            append("&type=").append(Uri.encode(type))
            if (version > 0) {
                append("&os_version=").append(version)
            }
        }.also { LogUtil.i(TAG, "h5 guide url=$it") }
    }

    /** 按服务地址 host 的前缀选择测试环境，未命中或出错时使用生产环境。 */
    private fun resolveHost(): String {
        return try {
            // The address is trimmed and lower-cased before parsing, so the prefix checks ignore
            // case; a null address becomes empty and yields an empty host, which selects
            // production.
            val scheme = LocalInfo.getInstance().getServAddr(false, true)
                ?.trim()
                ?.lowercase(Locale.ROOT)
                .orEmpty()
            val host = Uri.parse(scheme).host.orEmpty()
            when {
                // "test10" is checked before "test12"; a host that starts with neither, or a
                // thrown exception, selects PRODUCTION_HOST.
                host.startsWith("test10") -> TEST10_HOST
                host.startsWith("test12") -> TEST12_HOST
                else -> PRODUCTION_HOST
            }
        } catch (e: Exception) {
            LogUtil.w(TAG, "resolve h5 host failed, use production: $e")
            PRODUCTION_HOST
        }
    }

    // ---- 高度：弹窗整体不超过屏高的 0.9 倍 ----

    private fun screenHeightPx(): Int = context.resources.displayMetrics.heightPixels

    private fun h5MiddleHeightPx(): Int {
        // Example with a 2000 px screen at density 2: max = 1800, available = 1800 − 372 = 1428,
        // which is capped to 960 (480dp); on an 800 px screen, 720 − 372 = 348 lies between the
        // 192 px floor and the cap and stays.
        val max = (screenHeightPx() * MAX_SHEET_HEIGHT_FACTOR).toInt()
        val available = max - dp(CHROME_HEIGHT_DP)
        return available
            .coerceAtMost(dp(H5_MIDDLE_HEIGHT_DP))
            .coerceAtLeast(dp(MIDDLE_FLOOR_DP))
    }

    private fun textMiddleMaxHeightPx(withIntro: Boolean): Int {
        // With the same 2000 px screen at density 2: with the intro, 1800 − 564 = 1236 is capped
        // to 712 (356dp); without it, 1800 − 372 = 1428 is also capped to 712.
        val max = (screenHeightPx() * MAX_SHEET_HEIGHT_FACTOR).toInt()
        val chrome = dp(if (withIntro) CHROME_WITH_INTRO_DP else CHROME_HEIGHT_DP)
        return (max - chrome)
            .coerceAtMost(dp(TEXT_MIDDLE_MAX_HEIGHT_DP))
            .coerceAtLeast(dp(MIDDLE_FLOOR_DP))
    }

    /**
     * The result is truncated toward zero, e.g. 16dp at density 2.75 gives 44 px.
     */
    private fun dp(value: Int): Int = (value * context.resources.displayMetrics.density).toInt()

    companion object {
        private const val TAG = "KeepAliveHowToSheet"

        /** H5 入口页路径。 */
        private const val ENTRY_PATH = "/h5/akiituh5/index.html"

        /** 保活指导页的 hash 路由。 */
        private const val BRIDGE_PATH = "#/bridge/keep-alive"
        private const val PRODUCTION_HOST = "https://h5.example"
        private const val TEST12_HOST = "https://test12.h5.example"
        private const val TEST10_HOST = "https://test10.h5.example"

        /** H5 指导页支持的 type。 */
        private val SUPPORTED_TYPES = setOf("battery", "autoStart")

        /** 弹窗最大高度占屏高的比例。 */
        private const val MAX_SHEET_HEIGHT_FACTOR = 0.9f

        /** 中部以外固定区域的高度。 */
        private const val CHROME_HEIGHT_DP = 186

        /** 含说明行时中部以外固定区域的高度。 */
        private const val CHROME_WITH_INTRO_DP = 282

        /** 文本形态中部的水平内边距。 */
        private const val CONTENT_INSET_DP = 16

        /** H5 形态中部高度上限。 */
        private const val H5_MIDDLE_HEIGHT_DP = 480

        /** 中部高度下限。 */
        private const val MIDDLE_FLOOR_DP = 96

        /** 文本形态中部高度上限。 */
        private const val TEXT_MIDDLE_MAX_HEIGHT_DP = 356

        /** H5 加载超时，超时后降级为文本指导。 */
        private const val H5_TIMEOUT_MS = 12_000L

        /** scrollHeight 为 0 时再次探测前的延迟。 */
        private const val EMPTY_CONTENT_REPROBE_DELAY_MS = 500L

        /** WebView 创建失败后，本进程内不再尝试创建。 */
        @Volatile
        private var webViewUnavailableInProcess = false
    }
}
