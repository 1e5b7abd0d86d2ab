/*
 * Binds the app process to the cellular network so its sockets use mobile data even while another
 * network is the default, and later removes that binding. useLteInMainProcess asks
 * ConnectivityManager for a cellular network with internet capability; the callback kept in
 * networkCallback binds the process when that network becomes available and reports each event to
 * a BindLteListener. The static bound flag records whether a bind succeeded and gates both the
 * request and further binds, while cleanLteInMainProcess unregisters the callback and then
 * unbinds. bindToNetwork chooses the binding API by Android version, and binding does nothing
 * below Lollipop.
 */
package com.videogo.util;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.videogo.push.EzPushUtils;

import java.lang.reflect.Method;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class CustomNetUtils {
    private static final String TAG = "CustomNetUtils";

    /**
     * Shared by the request callback and the public helpers: set from each bind result, and reset
     * by unbindNetwork and onLost.
     */
    public static boolean bound;
    /**
     * Holds the one registered request callback so it can be unregistered later; null when no
     * request is active.
     */
    public static ConnectivityManager.NetworkCallback networkCallback;
    public static BroadcastReceiver receiver;

    public static boolean isBound() {
        return bound;
    }

    /**
     * Returns the value it stored, so a caller can set and test the flag in one expression.
     */
    public static boolean setBound(boolean bound) {
        CustomNetUtils.bound = bound;
        return bound;
    }

    /**
     * 注销移动网络回调并解除进程的网络绑定
     */
    @SuppressLint("NewApi")
    public static void cleanLteInMainProcess() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        LogUtil.d(TAG, "cleanLteInMainProcess");
        ConnectivityManager connectivityManager = (ConnectivityManager) LocalInfo.getInstance()
                .getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // With no callback registered it returns before unbinding, so a binding made only
            // through bindToMobileNet stays in place.
            if (null == networkCallback) {
                return;
            }
            // The callback is unregistered before the unbind so that a later callback event cannot
            // bind the process again afterwards.
            connectivityManager.unregisterNetworkCallback(networkCallback);
            networkCallback = null;
        } else {
            if (null == receiver) {
                return;
            }
            LocalInfo.getInstance().getContext().unregisterReceiver(receiver);
            receiver = null;
        }

        unbindNetwork(connectivityManager);
    }

    /**
     * Unlike cleanLteInMainProcess, this unbinds without touching the network callback, so a later
     * callback event can bind again.
     */
    public static boolean clearNetworkBinding(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return false;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return unbindNetwork(connectivityManager);
    }

    @SuppressLint("NewApi")
    public static boolean bindToNetwork(ConnectivityManager connectivityManager, Network network) {
        // A null network clears the binding. API 23 and up use bindProcessToNetwork, 21 and 22 the
        // static setProcessDefaultNetwork, and older versions return false without binding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//23
            //只修改自身，不影响系统
            return connectivityManager.bindProcessToNetwork(network);

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {//21,22
            //绑定自身及系统
            return ConnectivityManager.setProcessDefaultNetwork(network);
        }
        return false;
    }

    public static boolean unbindNetwork(ConnectivityManager connectivityManager) {
        boolean result = bindToNetwork(connectivityManager, null);
        LogUtil.d(TAG, "clearNetworkBinding " + result);
        // The flag is reset even when the unbind call itself returns false.
        CustomNetUtils.bound = false;
        return result;
    }

    @SuppressLint("NewApi")
    public static Network getBoundNetwork(ConnectivityManager connectivityManager) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return connectivityManager.getBoundNetworkForProcess();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {//5.0-6.0
            return ConnectivityManager.getProcessDefaultNetwork();
        } else {
            return null;
        }
    }

    /**
     * callBackMethodName is the name of the NetworkCallback event, such as "onAvailable" or
     * "onLost", and result is the bound flag at the moment of that event.
     */
    public interface BindLteListener {
        void onBindForResult(String callBackMethodName, boolean result);
    }

    /**
     * 只绑定MOBILE网络
     */
    @SuppressLint("NewApi")
    public static boolean bindToMobileNet(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return false;
        }
        LogUtil.d(TAG, "bindToMobileNet");
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // -1 matches no network type, so when nothing is bound the check in the loop below lets a
        // mobile network through.
        int boundNetInProcessType = -1;
        Network boundNetwork = getBoundNetwork(connectivityManager);
        if (boundNetwork != null) {
            NetworkInfo networkInfo = connectivityManager.getNetworkInfo(boundNetwork);
            if (networkInfo != null) {
                boundNetInProcessType = networkInfo.getType();
            }
        }

        LogUtil.d(TAG, "boundNetInProcessType is " + boundNetInProcessType);
        boolean bindResult = false;
        Network[] allNetworks = connectivityManager.getAllNetworks();
        if (allNetworks == null) {
            return bindResult;
        }
        LogUtil.d(TAG, "networks.length is " + allNetworks.length);
        for (Network network : allNetworks) {
            NetworkInfo networkInfo = connectivityManager.getNetworkInfo(network);
            if (networkInfo != null) {
                LogUtil.d(TAG, "NetworkType is " + networkInfo.getTypeName());
                // Binds the first mobile network found, and only when the process is not already
                // bound to a mobile one: bound to a TYPE_WIFI network with a cellular network
                // listed, it binds to cellular; already bound to cellular, it returns false
                // without binding.
                if (boundNetInProcessType != ConnectivityManager.TYPE_MOBILE
                        && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    bindResult = bindToNetwork(connectivityManager, network);
                    LogUtil.d(TAG, "bindToRequiredNetwork " + bindResult);
                    break;
                }
            }
        }
        // The bound flag is not updated here, so isBound and useLteInMainProcess do not see this
        // binding.
        return bindResult;
    }

    public static boolean bindNetwork(ConnectivityManager connectivityManager, Network network) {
        // Same as bindToNetwork; the request callback binds through this.
        return bindToNetwork(connectivityManager, network);
    }

    /**
     * 只请求MOBILE网络
     */
    public static void requestMobileNet(Context ctx, BindLteListener listener) {
        LogUtil.d(TAG, "requestMobileNet");
        // Below Lollipop nothing is requested and the listener is never called.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            requestNetwork(ctx, listener);
        }
    }

    public static boolean getDataEnabled(Context ctx) {
        TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        String methodName = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? "getDataEnabled"
                : "getMobileDataEnabled";
        // Defaults to true, so a failed reflective lookup or call reads as mobile data being on
        // and does not block the request in useLteInMainProcess.
        boolean isMobileEnable = true;
        try {
            // From Lollipop the TelephonyManager method is used, before that the
            // ConnectivityManager one; both are found by name through reflection, so a missing
            // method only ends up in the catch block.
            Class<?> classCM = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? tm.getClass()
                    : cm.getClass();
            Method getDataEnabled = classCM.getMethod(methodName);
            isMobileEnable = (boolean) getDataEnabled.invoke(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? tm : cm);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isMobileEnable;
    }

    /**
     * Tries to switch mobile data on through the same reflective pair of classes; any failure,
     * such as a missing method or a denied permission, is printed and ignored.
     */
    public static void setDataEnable(Context ctx) {
        TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        String methodName = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? "setDataEnabled"
                : "setMobileDataEnabled";
        try {
            Class<?> classCM = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? tm.getClass()
                    : cm.getClass();
            Method getDataEnabled = classCM.getMethod(methodName,  boolean.class);
            //开启
            getDataEnabled.invoke(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? tm : cm, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("NewApi")
    private static void requestNetwork(final Context ctx, final BindLteListener listener) {
        final ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only one request is kept: an earlier callback is unregistered before a new one replaces
        // it in networkCallback.
        if (networkCallback != null) {
            LogUtil.e(TAG, "mCallback is not null!");
            cm.unregisterNetworkCallback(networkCallback);
            networkCallback = null;
        }
        NetworkRequest.Builder builder = new NetworkRequest.Builder();
        //要求网络具备访问互联网的能力
        builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        //设置数据网络传输
        builder.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
        // The callback is stored in networkCallback in the same expression that registers it, so
        // cleanLteInMainProcess can find it; the request stays active until it is unregistered.
        cm.requestNetwork(builder.build(), networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                super.onAvailable(network);
                ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = cm.getNetworkInfo(network);
                // Binds only while no binding is recorded, so a repeated onAvailable does not
                // rebind; the listener then receives the bind result.
                if (networkInfo != null && !CustomNetUtils.isBound()) {
                    LogUtil.d(TAG, "onAvailable type " + networkInfo.getType() + networkInfo.getSubtypeName());
                    CustomNetUtils.setBound(bindNetwork(cm, network));
                    listener.onBindForResult("onAvailable", CustomNetUtils.isBound());
                    LogUtil.d(TAG, "onAvailable bindToRequiredNetwork result " + CustomNetUtils.isBound());
                }
            }

            @Override
            public void onLosing(Network network, int maxMsToLive) {
                super.onLosing(network, maxMsToLive);
                // Losing a network only reports the current flag; the binding stays until onLost.
                listener.onBindForResult("onLosing", CustomNetUtils.isBound());
            }

            /**
             * Called when the framework has a hard loss of the network or when the
             * graceful failure ends.
             */
            @Override
            public void onLost(Network network) {
                super.onLost(network);
                // The listener gets the bound value from before the reset on the next line.
                listener.onBindForResult("onLost", CustomNetUtils.isBound());
                CustomNetUtils.setBound(false);
            }

            @Override
            public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
                super.onCapabilitiesChanged(network, networkCapabilities);
                // Rebinds on every capability change without checking bound, and unlike
                // onAvailable it does not notify the listener.
                CustomNetUtils.setBound(bindNetwork((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE), network));
                LogUtil.d(TAG, "onCapabilitiesChanged bindToRequiredNetwork result " + CustomNetUtils.isBound());
            }

            @Override
            public void onLinkPropertiesChanged(Network network, LinkProperties linkProperties) {
                super.onLinkPropertiesChanged(network, linkProperties);
                // Link changes only report the current flag and leave the binding as it is.
                listener.onBindForResult("onLinkPropertiesChanged", CustomNetUtils.isBound());
            }
        });
    }

    /**
     * 在主进程请求并绑定移动网络，绑定成功后按需启动推送服务
     */
    public static void useLteInMainProcess() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        LogUtil.d(TAG, "useLteInMainProcess");
        // A request is made only when no binding is recorded and mobile data appears to be
        // enabled.
        if (!CustomNetUtils.bound && CustomNetUtils.getDataEnabled(LocalInfo.getInstance().getContext())) {
            CustomNetUtils.requestMobileNet(LocalInfo.getInstance().getContext(), new BindLteListener() {
                @Override
                public void onBindForResult(final String callBackMethodName, final boolean connected) {
                    // The listener can be invoked on a framework callback thread; the Observable
                    // carries the result to the main thread before LocalInfo is read and push is
                    // started.
                    Observable.create(new ObservableOnSubscribe<Boolean>() {
                        @Override
                        public void subscribe(ObservableEmitter<Boolean> e) {
                            e.onNext(connected);
                            e.onComplete();
                        }

                    }).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<Boolean>() {
                                @Override
                                public void onSubscribe(Disposable d) {
                                }

                                @Override
                                public void onNext(Boolean connected) {
                                    LogUtil.d(TAG, callBackMethodName + " " + connected.toString());
                                    // Only a successful onAvailable bind starts push, and only
                                    // when message push is enabled and a user is logged in; every
                                    // other event is just logged.
                                    if (connected && "onAvailable".equals(callBackMethodName)) {
                                        final LocalInfo localInfo = LocalInfo.getInstance();
                                        if (localInfo.isMessagePush() && localInfo.getIsLogin()) {
                                            EzPushUtils.startPushServer(localInfo.getContext());
                                            LogUtil.d(TAG, "startPushServer");
                                        }
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // Errors are only logged; nothing is retried.
                                    LogUtil.d(TAG, e.toString());
                                }

                                @Override
                                public void onComplete() {
                                }
                            });
                }
            });
        }
    }
}
