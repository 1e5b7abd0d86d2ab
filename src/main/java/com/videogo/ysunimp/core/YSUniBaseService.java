/*
 * Lets other components drive the mini-app layer by sending messages to this service. onBind hands
 * back the binder of one Messenger, whose handler switches on msg.what. Each command reads its own
 * Bundle keys and then does one of six things: start a mini-app, start a native page through the
 * configured navigator, open a URL, forward a log string, close the current mini-app, or start a
 * payment. Empty or malformed payloads are dropped without a reply. Exceptions from navigation are
 * printed and swallowed, so a bad request never reaches the sender.
 */
package com.videogo.ysunimp.core;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.videogo.util.LocalInfo;
import com.videogo.ysunimp.api.YsUnimp;
import com.videogo.ysunimp.api.YsUnimpConfig;
import com.videogo.ysunimp.module.nativemodules.activity.UniPayActivity;

import io.dcloud.feature.sdk.Interface.IUniMP;

import org.json.JSONException;
import org.json.JSONObject;

public class YSUniBaseService extends Service {

    /**
     * Built when the service is constructed, so the handler uses the looper of the main thread
     * that creates services. Messages are therefore handled there one at a time.
     */
    public final Messenger messenger = new Messenger(new UniMessengerHandler());

    /**
     * Clients must send these exact what values. Any other value falls to the default branch and
     * is ignored.
     */
    public static final int MESSAGE_FROM_CLIENT_START_UNI = 101;
    public static final int MESSAGE_FROM_CLIENT_START_RN = 102;
    public static final int MESSAGE_FROM_CLIENT_START_URL = 103;
    public static final int MESSAGE_FROM_CLIENT_DCLOG = 104;
    public static final int MESSAGE_FROM_CLIENT_CLOSE_UNI = 105;
    public static final int MESSAGE_FROM_CLIENT_START_PAY = 106;

    public static class UniMessengerHandler extends Handler {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MESSAGE_FROM_CLIENT_START_UNI: {
                    Bundle data = msg.getData();
                    if (data == null) return;
                    String biz = data.getString("biz");
                    String entry = data.getString("entry");
                    Bundle params = data.getBundle("params");
                    // Only biz is required. entry and params may be null and are passed on
                    // unchanged.
                    if (TextUtils.isEmpty(biz)) return;
                    try {
                        YsUnimp.navigateTo(biz, entry, params);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
                case MESSAGE_FROM_CLIENT_START_RN: {
                    Bundle data = msg.getData();
                    if (data == null) return;
                    String biz = data.getString("biz");
                    String entry = data.getString("entry");
                    Bundle params = data.getBundle("params");
                    if (TextUtils.isEmpty(biz)) return;
                    // getInstance() never returns null, so the check that matters is the
                    // navigator. With none set, the request is silently dropped.
                    if (YsUnimpConfig.getInstance() != null
                            && YsUnimpConfig.getInstance().getNavigator() != null) {
                        YsUnimpConfig.getInstance().getNavigator().navigateToRn(biz, entry, params);
                    }
                    break;
                }
                case MESSAGE_FROM_CLIENT_START_URL: {
                    Bundle data = msg.getData();
                    if (data == null) return;
                    String url = data.getString("url");
                    if (TextUtils.isEmpty(url)) return;
                    try {
                        YsUnimp.navigateTo(url);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
                case MESSAGE_FROM_CLIENT_DCLOG: {
                    Bundle data = msg.getData();
                    if (data == null) return;
                    String params = data.getString("params");
                    if (TextUtils.isEmpty(params)) return;
                    // The logger is null only if setDcLogger(null) was called. In that case the
                    // string is dropped.
                    if (YsUnimpConfig.getInstance().getDcLogger() != null) {
                        YsUnimpConfig.getInstance().getDcLogger().log(params);
                    }
                    break;
                }
                case MESSAGE_FROM_CLIENT_CLOSE_UNI: {
                    // Needs no payload. If no mini-app is currently running, nothing happens.
                    IUniMP uniMP = YsUnimp.getCurrentUniMP();
                    if (uniMP != null) {
                        uniMP.closeUniMP();
                    }
                    break;
                }
                case MESSAGE_FROM_CLIENT_START_PAY: {
                    Bundle data = msg.getData();
                    if (data == null) return;
                    String params = data.getString("params");
                    if (TextUtils.isEmpty(params)) return;

                    // Starting either payment screen needs a context from LocalInfo. Without one,
                    // the request is dropped before parsing.
                    if (LocalInfo.getInstance().getContext() == null) {
                        return;
                    }

                    try {
                        // params must be a JSON object with "type" and "content". If either is
                        // missing, getString throws JSONException, which the outer catch prints,
                        // and nothing is started.
                        JSONObject param = new JSONObject(params);
                        String payChannel = param.getString("type");
                        String content = param.getString("content");
                        String callback = null;
                        // "ext" is optional. When it is absent, callback stays null and is still
                        // put as an extra.
                        try {
                            callback = param.getString("ext");
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                        // Content whose URI scheme is alipays is opened directly with ACTION_VIEW.
                        // Anything else, including content with no scheme where getScheme() is
                        // null, goes to UniPayActivity with the content, type and ext extras.
                        Uri uri = Uri.parse(content);
                        if (TextUtils.equals("alipays", uri.getScheme())) {
                            try {
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                // The context comes from LocalInfo and need not be an activity, so
                                // starting an activity from it requires FLAG_ACTIVITY_NEW_TASK.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                LocalInfo.getInstance().getContext().startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            Intent intent = new Intent(LocalInfo.getInstance().getContext(), UniPayActivity.class);
                            intent.putExtra("com.videogo.EXTRA_PAY_CONTENT", content);
                            intent.putExtra("com.videogo.EXTRA_PAY_TYPE", payChannel);
                            intent.putExtra("com.videogo.EXTRA_PAY_EXT", callback);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            LocalInfo.getInstance().getContext().startActivity(intent);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // If the process is killed, a service that was started is not recreated. Work arrives only
        // through bound messages.
        return START_NOT_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Every client that binds gets the binder of the same Messenger, so all of them feed one
        // handler.
        return messenger.getBinder();
    }
}
