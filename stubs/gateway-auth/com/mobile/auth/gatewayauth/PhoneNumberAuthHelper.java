package com.mobile.auth.gatewayauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.oblatix.talvitro.cloudapi.CloudApiServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

/**
 * Stand-in for the carrier one-tap sign-in SDK (not served; a carrier sign-in service is not
 * rebuilt). The carrier's gateway knows the number of the SIM that the phone uses; here that is
 * the SIM's own number as the phone reports it (TelephonyManager's line 1 number). Pre-fetching
 * succeeds when there is one. The auth page ({@link LoginAuthActivity}) shows the masked number;
 * its sign-in button hands out a new access token for that number, which the stand-in registers
 * with the cloud stand-in ({@code CloudStore.carrierTokens}, token to phone), so that the cloud
 * can tell the number behind it. Results are JSON texts with the codes named below.
 */
public final class PhoneNumberAuthHelper {
    /** a login token is in "token" */
    public static final String CODE_TOKEN = "600000";
    /** the auth page is shown */
    public static final String CODE_PAGE_SHOWN = "600001";
    /** the auth page could not be opened */
    public static final String CODE_PAGE_FAILED = "600002";
    /** no SIM number can be had (no SIM, or no cellular data) */
    public static final String CODE_NO_NUMBER = "600008";
    /** the user closed the auth page */
    public static final String CODE_USER_CANCEL = "700000";
    /** the user chose another way of signing in */
    public static final String CODE_USER_SWITCH = "700001";

    private static PhoneNumberAuthHelper instance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private TokenResultListener listener;
    AuthRegisterXmlConfig pageConfig;
    AuthRegisterXmlConfig alertConfig;
    boolean privacyChecked;

    private PhoneNumberAuthHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new PhoneNumberAuthHelper(context);
        }
        instance.listener = listener;
        return instance;
    }

    static PhoneNumberAuthHelper current() {
        return instance;
    }

    public void setAuthListener(TokenResultListener listener) {
        this.listener = listener;
    }

    /** The name of the carrier of the SIM, or "" without one. */
    public String getCurrentCarrierName() {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String name = tm == null ? null : tm.getSimOperatorName();
        return name == null ? "" : name;
    }

    /** Whether the gateway can tell the number behind this phone. */
    public boolean checkEnvAvailable() {
        return simNumber() != null;
    }

    /** Fetches the number ahead of the auth page; the listener hears the result on the main thread. */
    public void accelerateLoginPage(int timeoutMs, final PreLoginResultListener preListener) {
        final String vendor = getCurrentCarrierName();
        final boolean available = checkEnvAvailable();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (available) {
                    preListener.onTokenSuccess(vendor);
                } else {
                    preListener.onTokenFailed(vendor, result(CODE_NO_NUMBER, "no SIM number", null));
                }
            }
        });
    }

    public void addAuthRegisterXmlConfig(AuthRegisterXmlConfig config) {
        pageConfig = config;
    }

    public void addPrivacyAlertRegisterXmlConfig(AuthRegisterXmlConfig config) {
        alertConfig = config;
    }

    public void removeAuthRegisterXmlConfig() {
        pageConfig = null;
        alertConfig = null;
    }

    /** Whether the privacy box of the auth page starts ticked. */
    public void setPrivacyState(boolean checked) {
        privacyChecked = checked;
    }

    /** Opens the auth page; without a SIM number the listener hears CODE_NO_NUMBER instead. */
    public void getLoginToken(Context from, int timeoutMs) {
        if (simNumber() == null) {
            fail(result(CODE_NO_NUMBER, "no SIM number", null));
            return;
        }
        Intent intent = new Intent(from, LoginAuthActivity.class);
        if (!(from instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            from.startActivity(intent);
        } catch (RuntimeException e) {
            fail(result(CODE_PAGE_FAILED, String.valueOf(e.getMessage()), null));
        }
    }

    public void quitLoginPage() {
        LoginAuthActivity page = LoginAuthActivity.shown;
        if (page != null && !page.isFinishing()) {
            page.finish();
        }
    }

    public void hideLoginLoading() {
        LoginAuthActivity page = LoginAuthActivity.shown;
        if (page != null) {
            page.setLoading(false);
        }
    }

    String simNumber() {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String number;
        try {
            number = tm == null ? null : tm.getLine1Number();
        } catch (SecurityException e) {
            number = null;
        }
        return TextUtils.isEmpty(number) ? null : number;
    }

    /** The gateway hands out a token for the SIM's number and tells the cloud which number it stands for. */
    String issueToken() throws java.io.IOException {
        String phone = simNumber();
        if (phone == null) {
            return null;
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        CloudApiServer cloud = CloudApiServer.shared();
        synchronized (cloud.store()) {
            cloud.store().carrierTokens.put(token, phone);
        }
        return token;
    }

    void succeed(String result) {
        if (listener != null) {
            listener.onTokenSuccess(result);
        }
    }

    void fail(String result) {
        if (listener != null) {
            listener.onTokenFailed(result);
        }
    }

    static String result(String code, String msg, String token) {
        try {
            JSONObject json = new JSONObject().put("code", code).put("msg", msg);
            if (token != null) {
                json.put("token", token);
            }
            return json.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
