/*
 * Runs a dialog-styled screen that puts a GT3 captcha in front of sending an SMS code to the phone
 * number passed in the intent. A tap on the captcha button starts the first server check through
 * the presenter. Its status either loads the captcha with the returned data, or first routes
 * through VerifyCodeActivity and then loads it. The captcha answer is posted back in a second
 * server check, and the outcome reaches the caller as result code 101 with suc, errorCode and
 * errorMsg extras. The pageDestroyed flag and isActivityAlive let late network callbacks drop
 * their work once the screen is gone.
 */
package com.videogo.user.forgotpassword;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.geetest.sdk.GT3ConfigBean;
import com.geetest.sdk.GT3ErrorBean;
import com.geetest.sdk.GT3GeetestUtils;
import com.geetest.sdk.GT3Listener;
import com.geetest.sdk.views.GT3GeetestButton;
import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.http.bean.v3.BaseRespV3;
import com.videogo.stat.HikStat;
import com.videogo.ui.BaseActivity;
import com.videogo.user.R;
import com.videogo.user.VerifyCodeActivity;
import com.videogo.user.http.bean.FirstAuthInfoResp;
import com.videogo.user.http.model.FirstAuthInfo;
import com.videogo.util.LocalInfo;
import com.videogo.util.LogUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.json.JSONException;
import org.json.JSONObject;

public class SendVerifySmsAuthDialogActivity extends BaseActivity<SendVerifySmsAuthDialogActivityContract.Presenter> implements SendVerifySmsAuthDialogActivityContract.View {

    private static final String TAG = "SendVerifySmsAuthDialogActivity";
    private SendVerifySmsAuthDialogActivityPresenter present;
    private GT3GeetestButton geetestButton;
    // gt相关变量
    private GT3GeetestUtils geetestUtils;
    private GT3ConfigBean geetestConfig;
    /**
     * Captcha answer fields, filled in RequestAPI2 and sent in the second check. validate is also
     * set from VerifyCodeActivity's result, because RequestAPI2 only overwrites it when authStatus
     * is 1.
     */
    private String challenge, validate, seccode;
    private String phoneNumber;
    /**
     * Raw data string from the first check, kept so onActivityResult can parse it again into the
     * captcha config after the VerifyCodeActivity round trip.
     */
    private String api1Data;
    /**
     * Status from the first check: 1 loads the captcha directly, 0 detours through
     * VerifyCodeActivity. It is also sent as the code type of the second check, and it decides
     * whether RequestAPI2 reads geetest_validate.
     */
    private int authStatus;
    private String bizType;
    private Button cancelButton;
    private boolean pageDestroyed = false; // 页面是否已销毁/退出，用于异步回调安全判定
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initGeetest must run before setGeetestUtils below, or the button would be handed a null
        // geetestUtils.
        initGeetest();
        setContentView(R.layout.send_verify_sms_auth_dialog);
        geetestButton = (GT3GeetestButton) findViewById(R.id.btn_geetest);
        phoneNumber = getIntent().getStringExtra("phone_number");
        bizType = getIntent().getStringExtra("GEETEST_VERIFY_BIZTYPE");
        cancelButton = (Button) findViewById(R.id.btn_cancel);
        geetestButton.setGeetestUtils(geetestUtils);
        cancelButton.setOnClickListener(this::onCancelClicked);
        TextView messageView = (TextView) findViewById(R.id.message);
        // Shows the masked number, e.g. 13812345678 appears as 138****5678.
        messageView.setText(getString(R.string.retrieve_send_sms_verify_prompt, maskPhone(phoneNumber)));
        // The presenter is created last and kept as its concrete type in present, which both async
        // tasks check for null before calling it.
        setPresenter(new SendVerifySmsAuthDialogActivityPresenter(this, this));
        present = (SendVerifySmsAuthDialogActivityPresenter) getPresenter();
    }

    @Override
    public void setStatusBar() {
        Window window = getWindow();
        // 透明状态栏和导航栏，内容延伸到系统栏下方
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);
        // These layout flags place the content under the status and navigation bars while the bars
        // stay visible, which matches the transparent colors set above.
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        );
    }

    /**
     * User cancel: logs a stat event chosen by bizType (none for other values), then returns
     * result 101 with suc false and fromClick true, which sets this apart from the failures sent
     * by sendAuthResult.
     */
    private void onCancelClicked(View view){
        if ("RETRIEVE_PASSWORD".equals(bizType)){
            HikStat.onEvent(19676);
        } else if ("USER_REGISTRATION".equals(bizType)){
            HikStat.onEvent(19664);
        }
        Intent sucIntent = new Intent();
        sucIntent.putExtra("fromClick", true);
        sucIntent.putExtra("suc", false);
        setResult(101, sucIntent);
        finish();
    }

    /**
     * Replaces characters 3 to 6 with four asterisks, so a 7-character input such as 1234567
     * becomes 123****. Null, empty or shorter strings are returned unchanged.
     */
    private String maskPhone(String phone) {
        if (!TextUtils.isEmpty(phone) && phone.length() >= 7) {
            StringBuilder builder = new StringBuilder(phone);
            builder.replace(3, 7, "****");
            return builder.toString();
        }
        return phone;
    }

    /**
     * Any status other than "success" shows the failure dialog. Exceptions from the SDK are caught
     * and only logged.
     */
    private void showGeetestResultDialog(String status){
        if (!isActivityAlive()) {
            LogUtil.w(TAG, "api2 结果回调时页面已退出，放弃展示极验结果弹窗");
            return;
        }
        try {
            if ("success".equals(status)) {
                geetestUtils.showSuccessDialog();
            } else {
                geetestUtils.showFailedDialog();
            }
        }catch(Exception e){
            LogUtil.e(TAG, "show geetest result dialog failed: "+e);
        }
    }

    /**
     * Builds the SDK helper and config once per activity. The listener wires captcha events to the
     * server checks: onButtonClick starts the first check, onDialogResult feeds the captcha answer
     * into the second, and onSuccess returns a success result.
     */
    private void initGeetest() {
        geetestUtils = new GT3GeetestUtils(this);

        geetestConfig = new GT3ConfigBean();
        // 设置验证模式
        geetestConfig.setPattern(2);
        // 设置点击灰色区域是否消失
        geetestConfig.setCanceledOnTouchOutside(false);
        // 设置语言
        geetestConfig.setLang("zh");
        // 设置超时时间，单位毫秒
        geetestConfig.setTimeout(10000);
        // 设置webview加载超时，单位毫秒
        geetestConfig.setWebviewTimeout(10000);
        // 设置回调监听
        geetestConfig.setListener(new GT3Listener() {

            /**
             * url回调监听
             * @param url
             */
            @Override
            public void onDialogReady(String url) {
                LogUtil.i(TAG, "GT3BaseListener-->onDialogReady-->" + url);
            }

            /**
             * 验证结果回调监听
             * @param result
             */
            @Override
            public void onDialogResult(String result) {
                LogUtil.i(TAG, "GT3BaseListener-->onDialogResult-->" + result);

                if (!TextUtils.isEmpty(result)) {
                    // Empty results are ignored, so no second check runs for them.
                    new RequestAPI2().execute(result);
                }
            }

            /**
             * 统计回调监听
             * @param result
             */
            @Override
            public void onStatistics(String result) {
                LogUtil.i(TAG, "GT3BaseListener-->onStatistics-->" + result);
            }

            /**
             * 验证码被关闭的回调监听
             * @param num
             */
            @Override
            public void onClosed(int num) {
                LogUtil.i(TAG, "GT3BaseListener-->onClosed-->" + num);
            }

            /**
             * 验证成功的回调监听
             * @param result
             */
            @Override
            public void onSuccess(String result) {
                LogUtil.i(TAG, "GT3BaseListener-->onSuccess-->" + result);
                // Returns suc true with error code -1 and an empty message, then finishes.
                sendAuthResultWithoutMessage(true, -1);
            }

            /**
             * 验证失败的回调监听
             * @param errorBean
             */
            @Override
            public void onFailed(GT3ErrorBean errorBean) {
                LogUtil.i(TAG, "GT3BaseListener-->onFailed-->" + errorBean.toString());
                if (errorBean.errorDesc.startsWith("api1 result is null")) {
                }
            }

            /**
             * 验证码回调监听
             * @param num
             */
            @Override
            public void onReceiveCaptchaCode(int num) {
                LogUtil.i(TAG, "GT3BaseListener-->onReceiveCaptchaCode-->" + num);
            }

            /**
             * 按钮被点击的回调监听
             */
            @Override
            public void onButtonClick() {
                LogUtil.i(TAG, "GT3BaseListener-->onButtonClick-->");
                // The task's doInBackground only subscribes; the response arrives later on the
                // main thread in the observer inside RequestAPI1.
                RequestAPI1 requestApi1 = new RequestAPI1();
                requestApi1.execute();
                if ("RETRIEVE_PASSWORD".equals(bizType)){
                    HikStat.onEvent(19675);
                } else if ("USER_REGISTRATION".equals(bizType)){
                    HikStat.onEvent(19663);
                }
            }
        });
        geetestUtils.init(geetestConfig);
    }

    private boolean isActivityAlive() {
        // False when the SDK helper is gone, onDestroy has run, or the activity is finishing. The
        // api1 callbacks, showGeetestResultDialog and onActivityResult check this before touching
        // the SDK.
        return geetestUtils != null && !pageDestroyed && !isFinishing();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Set before the SDK is released, so callbacks arriving during or after teardown see the
        // page as gone and skip their work.
        pageDestroyed = true;
        if (geetestUtils != null) {
            try {
                // Dismiss, then destroy. Errors are logged so that super.onDestroy still runs.
                geetestUtils.dismissGeetestDialog();
                geetestUtils.destory();
            } catch (Exception e) {
                LogUtil.w(TAG, "release geetest failed: "+e);
            }
        }
        super.onDestroy();
    }

    /**
     * First server check. The presenter subscribes on its own thread pool and observes on the main
     * thread, so doInBackground returns null at once and onPostExecute always logs null. The real
     * result is handled in the observer.
     */
    class RequestAPI1 extends AsyncTask<Void, Void, JSONObject>{
        @Override
        protected JSONObject doInBackground(Void... unused) {
            // Stops before subscribing if the presenter is missing or the page is already
            // destroyed.
            if (present == null || pageDestroyed) {
                return null;
            }
            try {
                present.getFirstAuthResult("geetest", "YOUR_GEETEST_CAPTCHA_ID", "native", new Observer<FirstAuthInfoResp>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // 订阅成功
                    }

                    @Override
                    public void onNext(FirstAuthInfoResp firstAuthInfoResp) {
                        LogUtil.i(TAG,"onNext(FirstAuthInfoResp firstAuthInfoResp)");
                        if (!isActivityAlive()) {
                            LogUtil.w(TAG, "api1 回调返回时页面已退出，忽略结果");
                            return;
                        }
                        // A non-200 meta code ends the flow: the server's code and message go back
                        // to the caller as a failure. A null response or null meta falls through
                        // to the status check below.
                        if (firstAuthInfoResp !=null && firstAuthInfoResp.meta != null &&firstAuthInfoResp.meta.code != 200){
                            LogUtil.i(TAG, "api1 校验返回的code = "+firstAuthInfoResp.meta.code);
                            sendAuthResult(false, firstAuthInfoResp.meta.code, firstAuthInfoResp.meta.message);
                            return;
                        }
                        // Without SMS verification data nothing happens, and the captcha is not
                        // loaded.
                        if (firstAuthInfoResp !=null && firstAuthInfoResp.getSmsVerfication() != null) {
                            FirstAuthInfo firstAuthInfo = firstAuthInfoResp.getSmsVerfication();
                            try {
                                authStatus = firstAuthInfo.getStatus();
                                api1Data = firstAuthInfo.getData();
                                // Status 1 hands the parsed data to the SDK and opens the captcha.
                                // Status 0 opens VerifyCodeActivity first, and the captcha is
                                // loaded later in onActivityResult. Any other status does nothing.
                                // JSON or SDK errors are printed and swallowed.
                                if (authStatus == 1){
                                    JSONObject api1Json = new JSONObject(api1Data);
                                    geetestConfig.setApi1Json(api1Json);
                                    geetestUtils.getGeetest();
                                }else if (authStatus == 0){
                                    startVerifyCodeActivity();
                                }
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        LogUtil.w(TAG, "api1 接口校验异常："+throwable);
                        if (!isActivityAlive()) {
                            LogUtil.w(TAG, "api1 异常返回时页面已退出，忽略结果");
                            return;
                        }
                        // On a network error the captcha is still opened, with no first-check data
                        // in the config.
                        geetestConfig.setApi1Json(null);
                        geetestUtils.getGeetest();
                    }

                    @Override
                    public void onComplete() {
                        // 完成
                    }
                });
            } catch (Exception e) {
                LogUtil.e(TAG, "requestApi1 failed: "+e);
            }
            return null;
        }
        @Override
        protected void onPostExecute(JSONObject result) {
            LogUtil.i(TAG, "RequestAPI1-->onPostExecute: " + result);
        }
    }

    /**
     * 发起二次验证
     */
    class RequestAPI2 extends AsyncTask<String, Void, String>{
        @Override
        protected String doInBackground(String... params) {
            // Nothing is sent for missing parameters, a missing presenter, a destroyed page or an
            // empty result string.
            if (params == null || params.length == 0 || present == null || pageDestroyed) {
                return null;
            }
            if (TextUtils.isEmpty(params[0])) {
                return null;
            }
            String result = params[0];
            try {
                // optString gives an empty string for a missing key. A parse error is ignored,
                // which leaves the three fields with their earlier values.
                JSONObject result_json = new JSONObject(result);
                challenge = result_json.optString("geetest_challenge");
                // For status 0, validate keeps the value set in onActivityResult.
                if (authStatus == 1){
                    validate = result_json.optString("geetest_validate");
                }
                seccode = result_json.optString("geetest_seccode");
            } catch (Exception e) {
            }
            try {
                // Argument order matters. The third argument fills the presenter parameter named
                // bizType, authStatus goes to codeType, and this activity's bizType goes to
                // geetestVerifyType.
                present.getSecondAuthInfo("geetest", "YOUR_GEETEST_CAPTCHA_ID", "native", challenge, validate, seccode, phoneNumber, authStatus, bizType, new Observer<BaseRespV3>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // 二次订阅成功
                    }

                    @Override
                    public void onNext(BaseRespV3 baseRespV3) {
                        String res = baseRespV3.body;
                        try {
                            // The meta object is read back as a string and parsed again. A missing
                            // meta or an unparsable body throws, which shows only the failure
                            // dialog and sends no result.
                            JSONObject final_object = new JSONObject(res);
                            String meta = final_object.optString("meta");
                            JSONObject meta_object = new JSONObject(meta);
                            int code = meta_object.optInt("code");
                            String message = meta_object.optString("message");

                            LogUtil.i(TAG, "api 2 校验后返回的code = "+code);

                            // Code 200 only shows the success dialog; no activity result is set on
                            // this path. Other codes show the failure dialog and return the code
                            // and message as a failure.
                            if (code == 200) {
                                // 第二次服务器验证成功，展示验证成功结果
                                showGeetestResultDialog("success");
                            } else {
                                showGeetestResultDialog("fail");
                                sendAuthResult(false, code, message);
                            }
                        }catch (Exception e){
                            showGeetestResultDialog("fail");
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        LogUtil.i(TAG, "api2 接口校验异常："+throwable.toString());
                        showGeetestResultDialog("fail");
                        // Only VideoGoNetSDKException carries a code and description to return.
                        // Other errors show the failure dialog and leave the screen open.
                        if (throwable instanceof VideoGoNetSDKException){
                            VideoGoNetSDKException dataException = (VideoGoNetSDKException) throwable;
                            int errorCode = dataException.getErrorCode();
                            String errorMsg = dataException.getResultDes();
                            sendAuthResult(false, errorCode, errorMsg);
                        }
                    }

                    @Override
                    public void onComplete() {
                        // 第二次完成
                    }
                });
            } catch (Exception e) {
                LogUtil.e(TAG, "requestApi2 failed: "+e);
            }
            return null;
        }
        @Override
        protected void onPostExecute(String result) {
            LogUtil.i(TAG, "RequestAPI2-->onPostExecute: " + result);
        }
    }

    private void sendAuthResultWithoutMessage(boolean bSuc, int errorCode){
        sendAuthResult(bSuc, errorCode, "");
    }

    /**
     * Sets result 101, then finishes unless already finishing. Code 1041 swaps the server message
     * for a fixed "too frequent" notice: code 1041 with message "x" returns the notice, not "x".
     */
    private void sendAuthResult(boolean bSuc, int errorCode, String message) {
        LogUtil.i(TAG, "校验是否成功：" + bSuc
                + " second接口校验错误码：" + errorCode);
        Intent sucIntent = new Intent();
        sucIntent.putExtra("suc", bSuc);
        sucIntent.putExtra("errorCode", errorCode);
        if (errorCode == 1041){
            sucIntent.putExtra("errorMsg", "操作过于频繁,休息一下再试吧");
        }else {
            sucIntent.putExtra("errorMsg", message);
        }
        setResult(101, sucIntent);
        if (!isFinishing()){
            finish();
        }
    }

    /**
     * Sends the stored phone, password and a from_jiyan flag to VerifyCodeActivity under request
     * code 102, which onActivityResult waits for.
     */
    private void startVerifyCodeActivity(){
        Bundle args = new Bundle();
        String username = LocalInfo.getInstance().getUserPhone();
        String password = LocalInfo.getInstance().getPassword();
        args.putString("userName", username);
        args.putString("password", password);
        args.putBoolean("from_jiyan", true);
        Intent intent = new Intent(this, VerifyCodeActivity.class);
        intent.putExtras(args);
        startActivityForResult(intent, 102);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 102 with non-null data resumes the flow; the result code itself is not
        // checked.
        if (requestCode == 102 && data != null) {
            if (!isActivityAlive()) {
                LogUtil.w(TAG, "宕机模式回填时页面已退出，放弃拉起极验弹窗");
                return;
            }
            // RequestAPI2 later sends this value, since for status 0 it does not read validate
            // from the captcha answer.
            validate = data.getStringExtra("GEETEST_VALIDATE");
            JSONObject api1JSObject = null;
            try {
                // If parsing fails, null is put into the SDK config.
                api1JSObject =  new JSONObject(api1Data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            geetestConfig.setApi1Json(api1JSObject);
            geetestUtils.getGeetest();
        }
    }

    /**
     * The contract's view callbacks stay empty; results reach this screen through the observers
     * handed to the presenter.
     */
    @Override
    public void onFirstAuthSuccess(FirstAuthInfoResp resp) {
    }

    @Override
    public void onFirstAuthFail(VideoGoNetSDKException e) {
    }

    @Override
    public void onSecondAuthSuccess(String userName) {
    }

    @Override
    public void onSecondAuthFail(VideoGoNetSDKException e) {
    }
}
