package com.ez.stream;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the maker's stream SDK (not served; the house rules keep the maker's SDKs out). It
 * creates clients and keeps the preconnections: a preconnect opens a TCP connection to the device's
 * local command address (a loopback test device here) on a worker thread and reports the result
 * through the {@link Callback}, client type 0 for a direct link. No stream protocol is spoken.
 */
public class EZStreamClientManager {

    public interface Callback {
        void onPreconnectResult(String deviceSerial, int clientType, boolean success);

        void onEvent(String deviceSerial, int eventType, String data);
    }

    private static EZStreamClientManager instance;

    private final Map<String, Socket> preconnections = new ConcurrentHashMap<>();
    private final Set<String> preconnecting = ConcurrentHashMap.newKeySet();
    private final Set<String> playing = ConcurrentHashMap.newKeySet();
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private volatile Callback callback;

    public static synchronized EZStreamClientManager create() {
        if (instance == null) {
            instance = new EZStreamClientManager();
        }
        return instance;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public EZStreamClient createCASClient() {
        return new EZStreamClient(new InitParam());
    }

    public EZStreamClient createClient(InitParam initParam) {
        return new EZStreamClient(initParam);
    }

    public void startPreconnect(InitParam initParam) {
        String serial = initParam.szDevSerial;
        preconnecting.add(serial);
        worker.execute(() -> {
            Socket socket = new Socket();
            boolean success;
            try {
                socket.connect(new InetSocketAddress(initParam.szDevLocalIP, initParam.iDevCmdLocalPort), 3000);
                success = preconnecting.contains(serial);
            } catch (IOException | IllegalArgumentException e) {
                success = false;
            }
            preconnecting.remove(serial);
            if (success) {
                preconnections.put(serial, socket);
            } else {
                closeQuietly(socket);
            }
            Callback cb = callback;
            if (cb != null) {
                cb.onPreconnectResult(serial, 0, success);
            }
        });
    }

    public boolean isPreconnecting(String deviceSerial) {
        return preconnecting.contains(deviceSerial);
    }

    public boolean isPreconnected(String deviceSerial) {
        return preconnections.containsKey(deviceSerial);
    }

    /** A stream of the device is playing over its preconnection. */
    public void setPlaying(String deviceSerial, boolean isPlaying) {
        if (isPlaying) {
            playing.add(deviceSerial);
        } else {
            playing.remove(deviceSerial);
        }
    }

    public boolean isPlayingWithPreconnect(String deviceSerial) {
        return playing.contains(deviceSerial) && preconnections.containsKey(deviceSerial);
    }

    public void clearPreconnectInfo(String deviceSerial) {
        preconnecting.remove(deviceSerial);
        Socket socket = preconnections.remove(deviceSerial);
        if (socket != null) {
            closeQuietly(socket);
        }
    }

    private static void closeQuietly(Socket socket) {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }
}
