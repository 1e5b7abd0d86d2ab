package com.cydalin.common;

import com.cydalin.param.model.EcdhKeyInfo;
import com.ez.stream.EZStreamClientManager;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.spec.ECGenParameterSpec;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The stream SDK's manager, shared by the middleware, with the listeners of its global events
 * (preconnect results, device events), the ping check address and the app's ECDH key.
 */
public final class StreamClientManager {

    public interface GlobalListener {
        void onPreconnectResult(String szDevSerial, int clientType, boolean isSuccess);

        void onEvent(String szDevSerial, int eventType, String data);
    }

    public static final EZStreamClientManager ezStreamClientManager = EZStreamClientManager.create();
    /** Set while the app is in the background and its links were cleared. */
    public static volatile boolean isBackgroundClear;

    private static final CopyOnWriteArrayList<GlobalListener> listeners = new CopyOnWriteArrayList<>();
    private static volatile String pingCheckUrl;
    private static EcdhKeyInfo ecdhKey;

    static {
        ezStreamClientManager.setCallback(new EZStreamClientManager.Callback() {
            @Override
            public void onPreconnectResult(String deviceSerial, int clientType, boolean success) {
                for (GlobalListener l : listeners) {
                    l.onPreconnectResult(deviceSerial, clientType, success);
                }
            }

            @Override
            public void onEvent(String deviceSerial, int eventType, String data) {
                for (GlobalListener l : listeners) {
                    l.onEvent(deviceSerial, eventType, data);
                }
            }
        });
    }

    private StreamClientManager() {
    }

    public static EZStreamClientManager getEzStreamClientManager() {
        return ezStreamClientManager;
    }

    public static void registerListener(GlobalListener listener) {
        listeners.addIfAbsent(listener);
    }

    public static void unregisterListener(GlobalListener listener) {
        listeners.remove(listener);
    }

    public static String getPingCheckUrl() {
        return pingCheckUrl;
    }

    public static void setPingCheckUrl(String value) {
        pingCheckUrl = value;
    }

    /** The app's ECDH key pair (P-256), made once. */
    public static synchronized EcdhKeyInfo getEcdhKey() {
        if (ecdhKey == null) {
            try {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
                generator.initialize(new ECGenParameterSpec("secp256r1"));
                KeyPair pair = generator.generateKeyPair();
                ecdhKey = new EcdhKeyInfo(pair.getPublic().getEncoded(), pair.getPrivate().getEncoded());
            } catch (Exception e) {
                return null;
            }
        }
        return ecdhKey;
    }
}
