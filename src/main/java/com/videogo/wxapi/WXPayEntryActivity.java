/*
 * Receives the WeChat Pay result through the WeChat open SDK. It maps the SDK error code to a
 * StatusPay, notifies the static pay listener once, and records the outcome twice: as an instant
 * PayLog entry and as a backend report keyed by Utils.payment_id and Utils.session_id. It then
 * either closes or shows a failure dialog. The static report helpers can also be called from
 * outside the activity, for example with APPCALL when the WeChat app is launched.
 */
package com.videogo.wxapi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;

import com.videogo.ezvizlog.OblatixLog;
import com.videogo.ezvizlog.LogType;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.videogo.http.data.PaymentRepository;
import com.videogo.log.PayLog;
import com.videogo.open.R;
import com.videogo.util.LogUtil;
import com.videogo.util.Utils;
import com.videogo.xrouter.service.OpenService;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Created in onCreate and reused by onNewIntent, so each intent that reaches this activity is
     * routed back to onReq or onResp.
     */
    public IWXAPI wxApi;
    /**
     * Static and set by callers before a payment starts; onResp calls it at most once and then
     * nulls it, so a later response with no fresh listener notifies nobody.
     */
    public static OpenService.OnPayListener onPayListener;

    /**
     * getState() is the text sent as the flag in both reports; APPCALL marks the app-launch step
     * rather than a final payment result.
     */
    public enum StatusPay {
        SUCCESS("success"), FAIL("fail"), CANCEL("cancel"), APPCALL("appcall");
        private String state;

        StatusPay(String state) {
            this.state = state;
        }

        public String getState() {
            return state;
        }
    }

    /**
     * Fire-and-forget report to the backend on the io scheduler; errors are only logged. Nothing
     * is sent when either Utils.payment_id or Utils.session_id is empty.
     */
    public static void reportPayLog(StatusPay statusPay, String result, boolean isPayByActivity) {
        LogUtil.debugLog("", "statusPay = " + statusPay + ",result = " + result + ",callAppResp" + isPayByActivity);
        if (TextUtils.isEmpty(Utils.payment_id) || TextUtils.isEmpty(Utils.session_id)) {
            LogUtil.debugLog("uploadPayLog", "payment_id 或者 session_id 为空，不做上报操作...");
            return;
        }
        // For APPCALL the code is 0 when isPayByActivity is true and 1 otherwise; for every other
        // status it is 0 only for SUCCESS, so CANCEL gives 1 and APPCALL with false gives 1.
        int code = StatusPay.APPCALL == statusPay ? (isPayByActivity ? 0 : 1) : (StatusPay.SUCCESS == statusPay ? 0 : 1);
        LogUtil.debugLog("uploadPayLog", "session_id = " + Utils.session_id + ",payment_id = " + Utils.payment_id + ",result" + result + ",flag = " + statusPay.getState() + ",code = " + code);
        PaymentRepository.reportPayResult(Utils.session_id, Utils.payment_id, result, statusPay.getState(), code)
                .rxGet()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.errorLog("payresutlt", "onError:" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        LogUtil.errorLog("payresutlt", "onCompleted:");
                    }
                });

        // Only non-APPCALL reports clear the stored upload info, so the ids survive an APPCALL
        // report and are still there for the final result report.
        if (StatusPay.APPCALL != statusPay) {
            Utils.clearPayUploadInfo();
        }
    }

    public static void uploadPayLog(StatusPay statusPay, String result) {
        reportPayLog(statusPay, result, false);
    }

    public static void uploadPayLog(StatusPay statusPay, boolean isPayByActivity) {
        reportPayLog(statusPay, "", isPayByActivity);
    }

    /**
     * @param channel payment channel, 1 for WeChat Pay
     */
    public static void uploadPayLogToDclog(int channel, StatusPay statusPay, String msg, boolean isPayByActivity) {
        // Uses the same code rule as reportPayLog, so FAIL gives code 1 and SUCCESS gives 0; the
        // message is whatever the caller passes, here the error code as text.
        PayLog log = new PayLog();
        log.setPaymentId(Utils.payment_id);
        log.setChannel(channel);
        log.setFlag(statusPay.getState());
        int code = statusPay == StatusPay.APPCALL ? (isPayByActivity ? 0 : 1) : (statusPay == StatusPay.SUCCESS ? 0 : 1);
        log.setMsg(msg);
        log.setCode(code);
        log.setBusinessType(Utils.businessType);
        OblatixLog.log(log, LogType.INSTANT);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);

        try {
            // Dispatches the WeChat result carried by the launching intent to this handler;
            // exceptions are only printed, leaving the result layout on screen.
            wxApi.handleIntent(getIntent(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        try {
            // Replacing the stored intent first keeps getIntent() consistent with the intent being
            // handled.
            setIntent(intent);
            wxApi.handleIntent(intent, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        LogUtil.debugLog("WXPayEntryActivity", "onPayFinish, errCode = " + resp.errCode);
        int errCode = resp.errCode;

        // Error code 0 maps to SUCCESS, -2 to CANCEL, and anything else to FAIL; for example, -1
        // gives FAIL.
        StatusPay status;
        // success
        if (errCode == 0) {
            status = StatusPay.SUCCESS;
        } else if (errCode == -2) {
            // canceled
            status = StatusPay.CANCEL;
        } else {
            // failed
            status = StatusPay.FAIL;
        }

        if (onPayListener != null) {
            // The listener gets a success flag, the raw error code as a string, and a fixed third
            // argument of 0.
            onPayListener.onComplete(status == StatusPay.SUCCESS, String.valueOf(errCode), 0);
            onPayListener = null;
        }
        // Channel 1 means WeChat Pay, per the javadoc above.
        uploadPayLogToDclog(1, status, "" + resp.errCode, false);
        uploadPayLog(status, "" + resp.errCode);
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // Success and cancel close at once; any other error on a pay response shows a dialog
            // with the code formatted into the message.
            if (errCode == 0 || errCode == -2) {
                finish();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(getString(R.string.wx_pai_failed, resp
                        .errCode));
                builder.setTitle(R.string.wx_pay_result_title);
                builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                });
                // Not cancelable, so only the confirm button dismisses the dialog and finishes the
                // activity.
                builder.setCancelable(false);
                AlertDialog dialog = builder.create();
                Window window = dialog.getWindow();
                if (window != null) {
                    window.setGravity(Gravity.CENTER);
                }
                dialog.show();
            }
        } else {
            // Responses that are not of the pay type close without a dialog.
            finish();
        }
    }
}
