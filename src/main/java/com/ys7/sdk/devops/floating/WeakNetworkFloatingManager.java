package com.ys7.sdk.devops.floating;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.ys7.sdk.devops.R;
import com.ys7.sdk.devops.log.data.FilePreference;
import com.ys7.sdk.devops.log.http.okhttp.WeakNetwork.WeakNetworkSettingActivity;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.Request;

/**
 * The weak-network simulation: its setting (off, time out, no network, or a delay before each call),
 * which HttpLoggingInterceptor applies to the calls it passes on, and a floating label that shows
 * the setting while it is on (a tap opens WeakNetworkSettingActivity).
 */
public class WeakNetworkFloatingManager extends BaseFloating {

    public static final int MODE_OFF = 0;
    public static final int MODE_TIMEOUT = 1;
    public static final int MODE_NO_NETWORK = 2;
    public static final int MODE_DELAY = 3;

    private static final String KEY_MODE = "weakNetworkMode";
    private static final String KEY_DELAY = "weakNetworkDelayMs";

    private static final WeakNetworkFloatingManager instance = new WeakNetworkFloatingManager();

    private TextView label;

    public static WeakNetworkFloatingManager get() {
        return instance;
    }

    private SharedPreferences settings() {
        return preferences != null ? preferences : FilePreference.getInstance().getPreferences();
    }

    public int getMode() {
        return settings().getInt(KEY_MODE, MODE_OFF);
    }

    public long getDelayMs() {
        return settings().getLong(KEY_DELAY, 3000L);
    }

    /** Saves the setting; the label shows while a mode is on. */
    public void setMode(int mode, long delayMs) {
        settings().edit().putInt(KEY_MODE, mode).putLong(KEY_DELAY, delayMs).apply();
        if (application == null) {
            return;
        }
        if (mode == MODE_OFF) {
            hide();
        } else {
            show();
            updateLabel();
        }
    }

    /** Applies the setting to a call about to go out: fails it, or holds it for the delay. */
    public void simulate(Request request) throws IOException {
        switch (getMode()) {
            case MODE_TIMEOUT:
                throw new SocketTimeoutException("weak network: timeout (" + request.url().host() + ")");
            case MODE_NO_NETWORK:
                throw new UnknownHostException("weak network: no network (" + request.url().host() + ")");
            case MODE_DELAY:
                try {
                    Thread.sleep(getDelayMs());
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    throw new IOException("weak network: interrupted", e);
                }
                break;
            default:
                break;
        }
    }

    public static String describe(int mode, long delayMs) {
        switch (mode) {
            case MODE_TIMEOUT:
                return "弱网:超时";
            case MODE_NO_NETWORK:
                return "弱网:断网";
            case MODE_DELAY:
                return "弱网:延迟" + delayMs + "ms";
            default:
                return "弱网:关闭";
        }
    }

    @Override
    public void init(Application application) {
        super.init(application);
        if (getMode() == MODE_OFF && isShowing()) {
            hide();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.mdp_weak_network_floating;
    }

    @Override
    public void initView(View view) {
        label = view.findViewById(R.id.tv_weak_network);
        updateLabel();
    }

    private void updateLabel() {
        if (label != null) {
            label.setText(describe(getMode(), getDelayMs()));
        }
    }

    @Override
    public void onClick(int viewId) {
        Intent intent = new Intent(application, WeakNetworkSettingActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        application.startActivity(intent);
    }

    @Override
    public void onLongClick(int viewId) {
    }
}
