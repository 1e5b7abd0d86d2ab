/*
 * Shows a loading screen while a uni business module, named by the "biz" extra, is prepared. It
 * closes once the module renders or the loader signals a close. onCreate binds the views, copies
 * the launch extras, stamps them with the start time and hands them to LoadUniManager. Progress
 * and errors then arrive as LoadMessage events on the main thread. The retry button runs a
 * separate callback chain, loadBiz, which resolves the working directory, syncs it to the running
 * directory, loads the module and waits for its first render. Both paths pass error codes to
 * handleLoadError, which sets currentLoadBizStatus and redraws through updateStatusView.
 */
package com.videogo.ysunimp;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.videogo.constant.Config;
import com.videogo.main.RootActivity;
import com.videogo.ysunimp.loader.LoadBizInfo;
import com.videogo.ysunimp.loader.LoadCallback;
import com.videogo.ysunimp.loader.LoadManager;
import com.videogo.ysunimp.loader.LoadMessage;
import com.videogo.ysunimp.loader.LoadUniManager;
import com.videogo.ysunimp.util.DcLogHelper;
import com.videogo.ysunimp.util.LogUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class YsUniSplashScreenActivity extends RootActivity implements View.OnClickListener {
    public String mBizName; // 当前 Activity 要加载的业务
    /**
     * Replaced by the launch intent's extras in initData; this default Bundle is used only until
     * then.
     */
    public Bundle extras = new Bundle(); // 启动参数

    public ConstraintLayout errorContentLayout; // 页面异常容器
    public TextView errorTitleView;
    public TextView errorDescView;
    public LottieAnimationView loadingView;

    /**
     * Also gates the debug panel: its views are looked up only when this is true, and
     * showDebugInfo touches them only under the same check.
     */
    public static final boolean loggingEnabled = Config.LOGGING;

    public LoadBizModuleStatus currentLoadBizStatus = LoadBizModuleStatus.LOAD_BIZ_IDLE;

    /**
     * Captured when the instance is created, before onCreate runs, and passed on as the timeStart
     * extra.
     */
    public final long startTime = System.currentTimeMillis();

    /**
     * The status codes here differ from the loader's error codes. Error -5 maps to
     * LOAD_BIZ_LOAD_ERROR_RUNTIME, whose code is -4, and errors -2, -4 and -6 all map to
     * LOAD_BIZ_LOAD_ERROR_LOAD_FAILED, whose code is -2.
     */
    public enum LoadBizModuleStatus {

        LOAD_BIZ_IDLE(0, "", "初始状态"), //初始状态
        LOAD_BIZ_SUCCESS(1, "", "加载成功"),
        LOAD_BIZ_LOAD_ERROR_NOT_FOUND(-1, "加载失败","本地与远程都未找到对应的业务包"), //本地与远程都未找到对应的业务包
        LOAD_BIZ_LOAD_ERROR_LOAD_FAILED(-2, "加载失败","通过远程更新，但更新失败"), //通过远程更新，但更新失败
        LOAD_BIZ_DOWNLOADING(-3, "加载失败","下载中状态"), //下载中状态
        LOAD_BIZ_LOAD_ERROR_RUNTIME(-4, "运行失败","运行脚本时错误"), // 运行脚本时错误
        LOAD_BIZ_LOAD_ERROR_OTHER(-5, "加载失败","其他错误"); //其他错误

        private int statusCode;
        private final String description;
        private final String title;
        /**
         * Arguments run code, title, description: the second string is the title shown in
         * errorTitleView and the third is the longer description.
         */
        LoadBizModuleStatus(int statusCode, String title, String description) {
            this.statusCode = statusCode;
            this.description = description;
            this.title = title;
        }

        public static String titleOf(LoadBizModuleStatus status) {
            return status.title;
        }

        public static String descriptionOf(LoadBizModuleStatus status) {
            return status.description;
        }

        public String getDescription() {
            return description;
        }

        public int getStatusCode() {
            return statusCode;
        }

        /**
         * Enum constants are shared singletons, so changing a code here changes it for every user
         * of that constant for the rest of the process.
         */
        public void setStatusCode(int statusCode) {
            this.statusCode = statusCode;
        }
    }

    public final void initData() {
        Intent intent = getIntent();
        // Expects the launching intent to carry extras; the loader later receives this same
        // Bundle, including the added timeStart.
        extras = intent.getExtras();
        extras.putLong("timeStart", startTime);
        // A missing biz key leaves mBizName null, and loadBiz turns that into
        // LOAD_BIZ_LOAD_ERROR_OTHER.
        mBizName = extras.getString("biz");

        LogUtil.i(("start load uni splash activity , get biz " + mBizName) + " from bundle");
        LogUtil.i(extras);
    }

    public final void initView() {
        ImageView closeView = findViewById(R.id.ysunimp_splash_close);
        errorContentLayout = findViewById(R.id.ysunimp_splash_error_content);
        // Starts in the loading state, with the error area hidden and the spinner shown, matching
        // LOAD_BIZ_IDLE.
        errorContentLayout.setVisibility(View.GONE);
        Button retryButton = findViewById(R.id.ysunimp_splash_retry_button);
        errorTitleView = findViewById(R.id.ysunimp_splash_error_title);
        errorDescView = findViewById(R.id.ysunimp_splash_error_desc);
        loadingView = findViewById(R.id.ysunimp_splash_loading);
        loadingView.setVisibility(View.VISIBLE);
        closeView.setOnClickListener(this);
        retryButton.setOnClickListener(this);
    }

    /**
     * IDLE and SUCCESS both show the spinner. DOWNLOADING matches no branch and leaves
     * the views as they were. Descriptions are set only when logging is on.
     */
    public final void updateStatusView() {
        if (currentLoadBizStatus == LoadBizModuleStatus.LOAD_BIZ_IDLE) {
            errorContentLayout.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
        } else if (currentLoadBizStatus == LoadBizModuleStatus.LOAD_BIZ_SUCCESS) {
            errorContentLayout.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
        } else if (currentLoadBizStatus == LoadBizModuleStatus.LOAD_BIZ_LOAD_ERROR_NOT_FOUND) {
            errorContentLayout.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
            errorTitleView.setText(LoadBizModuleStatus.titleOf(currentLoadBizStatus));
            if (loggingEnabled) {
                errorDescView.setText(LoadBizModuleStatus.descriptionOf(currentLoadBizStatus));
            }
        } else if(currentLoadBizStatus == LoadBizModuleStatus.LOAD_BIZ_LOAD_ERROR_OTHER
                || currentLoadBizStatus == LoadBizModuleStatus.LOAD_BIZ_LOAD_ERROR_RUNTIME) {
            errorContentLayout.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
            errorTitleView.setText(LoadBizModuleStatus.titleOf(currentLoadBizStatus));
            if (loggingEnabled) {
                errorDescView.setText(LoadBizModuleStatus.descriptionOf(currentLoadBizStatus));
            }
        } else if (currentLoadBizStatus == LoadBizModuleStatus.LOAD_BIZ_LOAD_ERROR_LOAD_FAILED) {
            errorContentLayout.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
            errorTitleView.setText(LoadBizModuleStatus.titleOf(currentLoadBizStatus));
            if (loggingEnabled) {
                errorDescView.setText(LoadBizModuleStatus.descriptionOf(currentLoadBizStatus));
            }
        }
    }

    public final void closeActivity() {
        finish();
        // Passing zero for both animations lets the splash disappear without a transition
        // animation.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, or its findViewById calls return null. initData
        // runs before initDebugPanel because showDebugInfo displays mBizName.
        setContentView(R.layout.ysunimp_splash_layout);
        initView();
        initData();
        if (loggingEnabled) {
            initDebugPanel();
        }
        // Loading starts before the EventBus registration below, and a LoadMessage posted before
        // register runs is not delivered to this activity.
        startLoadUni();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();

        if (viewId == R.id.ysunimp_splash_close) {
            LogUtil.i(("close load uni splash activity by user, biz:" + mBizName));
            closeActivity();
        } else if (viewId == R.id.ysunimp_splash_retry_button) {
            LogUtil.i(("reload uni by user, biz:" + mBizName));
            // Retry resets the screen to the spinner and then runs loadBiz's callback chain,
            // rather than calling LoadUniManager again.
            currentLoadBizStatus = LoadBizModuleStatus.LOAD_BIZ_IDLE;
            updateStatusView();
            loadBiz();
        }
    }

    public final void startLoadUni() {
        LoadUniManager.startLoadUniRes(mBizName, this, extras);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so events stop reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveLoadMessage(LoadMessage msg) {

        LogUtil.d(msg.getActionType());

        // action types: 3 close, 2 show error, 1 show biz info
        if (msg.getActionType() == 3) {
            closeActivity();
        } else if (msg.getActionType() == 2) {
            handleLoadError(msg.getErrorType(), msg.getErrorMessage());
        } else if (msg.getActionType() == 1) {
            // Type 1 only refreshes the debug panel, which does nothing unless logging is on; any
            // other type is ignored.
            showDebugInfo(msg.getBizInfo());
        }

    }

    public final void loadBiz() {
        // A null or empty name fails at once with the generic error and sends no log action.
        if (TextUtils.isEmpty(mBizName)) {
            currentLoadBizStatus = LoadBizModuleStatus.LOAD_BIZ_LOAD_ERROR_OTHER;
            updateStatusView();
            return;
        }

        DcLogHelper.sentDcLogSuccessAction(mBizName, DcLogHelper.LoadActions.ACTION_INIT_LOAD);

        // Each stage starts only from the previous stage's onSuccess, and each stage's onFail goes
        // to handleLoadError.
        LoadManager.getResWorkingDir(mBizName, new LoadCallback<LoadBizInfo>() {
            @Override
            public void onSuccess(LoadBizInfo loadBizInfo) {
                showDebugInfo(loadBizInfo);
                DcLogHelper.sentDcLogSuccessAction(mBizName, DcLogHelper.LoadActions.ACTION_GET_WORKING_DIR);
                LoadManager.syncRunningDir(loadBizInfo, new LoadCallback<LoadBizInfo>() {
                    @Override
                    public void onSuccess(LoadBizInfo loadBizInfo) {
                        DcLogHelper.sentDcLogSuccessAction(mBizName, DcLogHelper.LoadActions.ACTION_PREPARE_RES);
                        // loadUniWithBiz takes two callbacks: the first reports the load itself
                        // and the second reports the first render. Only a successful render closes
                        // the splash.
                        LoadManager.loadUniWithBiz(YsUniSplashScreenActivity.this, loadBizInfo, new LoadCallback<LoadBizInfo>() {
                            @Override
                            public void onSuccess(LoadBizInfo loadBizInfo) {
                                DcLogHelper.sentDcLogSuccessAction(mBizName, DcLogHelper.LoadActions.ACTION_LOAD_UNI);
                            }

                            @Override
                            public void onFail(int errorType, String errorMessage) {
                                handleLoadError(errorType, errorMessage);
                            }
                        }, extras, new LoadCallback<LoadBizInfo>() {
                            @Override
                            public void onSuccess(LoadBizInfo loadBizInfo) {
                                DcLogHelper.sentDcLogSuccessAction(mBizName, DcLogHelper.LoadActions.ACTION_START_RENDER);
                                closeActivity();
                            }

                            @Override
                            public void onFail(int errorType, String errorMessage) {
                            }
                        });
                    }

                    @Override
                    public void onFail(int errorType, String errorMessage) {
                        handleLoadError(errorType, errorMessage);
                    }
                });
            }

            @Override
            public void onFail(int errorType, String errorMessage) {
                handleLoadError(errorType, errorMessage);
            }
        });

    }

    public final void handleLoadError(int errorCode, String errorMessage) {
        LogUtil.d("handleLoadError=> errorCode" + errorCode +  "errorMessage:" + errorMessage);

        // Example: code -6 sets LOAD_BIZ_LOAD_ERROR_LOAD_FAILED, logs a failure for
        // ACTION_START_RENDER, and the error area then shows that constant's title. Code 3 sets
        // DOWNLOADING without logging, which updateStatusView leaves unchanged on screen. Any
        // unlisted code keeps the previous status but still redraws.
        if (errorCode == -1) { // 资源不存在
            currentLoadBizStatus = LoadBizModuleStatus.LOAD_BIZ_LOAD_ERROR_NOT_FOUND;
            DcLogHelper.sentDclogFailAction(mBizName, DcLogHelper.LoadActions.ACTION_LOAD_RES, 1, errorMessage);
        } else if (errorCode == -2) { // 资源更新失败
            currentLoadBizStatus = LoadBizModuleStatus.LOAD_BIZ_LOAD_ERROR_LOAD_FAILED;
            DcLogHelper.sentDclogFailAction(mBizName, DcLogHelper.LoadActions.ACTION_GET_WORKING_DIR, 1, errorMessage);
        } else if (errorCode == -4) { // 同步资源失败
            currentLoadBizStatus = LoadBizModuleStatus.LOAD_BIZ_LOAD_ERROR_LOAD_FAILED;
            DcLogHelper.sentDclogFailAction(mBizName, DcLogHelper.LoadActions.ACTION_PREPARE_RES, 1, errorMessage);
        } else if (errorCode == -5) { //业务运行失败
            currentLoadBizStatus = LoadBizModuleStatus.LOAD_BIZ_LOAD_ERROR_RUNTIME;
            DcLogHelper.sentDclogFailAction(mBizName, DcLogHelper.LoadActions.ACTION_LOAD_UNI, 1, errorMessage);
        } else if (errorCode == -6) { //渲染失败
            currentLoadBizStatus = LoadBizModuleStatus.LOAD_BIZ_LOAD_ERROR_LOAD_FAILED;
            DcLogHelper.sentDclogFailAction(mBizName, DcLogHelper.LoadActions.ACTION_START_RENDER, 1, errorMessage);
        } else if (errorCode == 3) { // 下载中
            currentLoadBizStatus = LoadBizModuleStatus.LOAD_BIZ_DOWNLOADING;
        }

        updateStatusView();
    }

    public LinearLayoutCompat debugPanel;
    public TextView debugBizView;
    public TextView debugVersionView;

    public final void initDebugPanel() {
        debugPanel = findViewById(R.id.ysunimp_splash_debug_panel);
        debugBizView = findViewById(R.id.ysunimp_splash_debug_biz);
        debugVersionView = findViewById(R.id.ysunimp_splash_debug_version);
        showDebugInfo(null);
    }

    public final void showDebugInfo(LoadBizInfo loadBizInfo) {
        if (loggingEnabled) {
            debugPanel.setVisibility(View.VISIBLE);
            debugBizView.setText(mBizName);
            // The version is shown only when resource info is present; initDebugPanel passes null,
            // so at first only the business name appears.
            if (loadBizInfo != null && loadBizInfo.getResInfo() != null) {
                debugVersionView.setText(String.valueOf(loadBizInfo.getResInfo().getVersionCode()));
            }
        }
    }
}
