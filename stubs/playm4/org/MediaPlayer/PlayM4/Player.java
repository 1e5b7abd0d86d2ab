package org.MediaPlayer.PlayM4;

import android.graphics.SurfaceTexture;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the maker's native PlayM4 player (not served; the house rules keep the maker's SDKs
 * out). The decoder and renderer are not rebuilt: it keeps the ports and their state (open file or
 * stream, playing, paused, sound, callbacks) and buffers the data it is fed, so that the app's
 * code runs; the display callback is told of each block of stream data played, with a size of
 * 0 x 0 since nothing is decoded. Calls on a port that is not open answer false.
 */
public class Player {
    private static final int MAX_PORTS = 32;
    private static final Player INSTANCE = new Player();

    private static final class Port {
        boolean fileOpen;
        boolean streamOpen;
        boolean playing;
        boolean paused;
        int streamOpenMode;
        int hardDecode;
        SurfaceTexture window;
        final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        PlayerCallBack.PlayerDisplayCB displayCB;
        PlayerCallBack.PlayerResChangeCB resChangeCB;
        PlayerCallBack.RealTimeRenderFrameRateCB frameRateCB;
    }

    private final Map<Integer, Port> ports = new HashMap<>();
    private int soundPort = -1;

    public static Player getInstance() {
        return INSTANCE;
    }

    public String getSdkVersion() {
        return "stand-in";
    }

    /** A free port number, or -1 when all are taken. */
    public synchronized int getPort() {
        for (int i = 0; i < MAX_PORTS; i++) {
            if (!ports.containsKey(i)) {
                ports.put(i, new Port());
                return i;
            }
        }
        return -1;
    }

    public synchronized boolean freePort(int port) {
        if (soundPort == port) {
            soundPort = -1;
        }
        return ports.remove(port) != null;
    }

    private Port port(int port) {
        return ports.get(port);
    }

    public synchronized boolean setStreamOpenMode(int port, int mode) {
        Port p = port(port);
        if (p == null) return false;
        p.streamOpenMode = mode;
        return true;
    }

    public synchronized boolean openFile(int port, String path) {
        Port p = port(port);
        if (p == null || path == null || !new File(path).isFile()) return false;
        try (InputStream in = new FileInputStream(path)) {
            byte[] chunk = new byte[8192];
            int n;
            while ((n = in.read(chunk)) > 0) {
                p.buffer.write(chunk, 0, n);
            }
        } catch (IOException e) {
            return false;
        }
        p.fileOpen = true;
        return true;
    }

    public synchronized boolean closeFile(int port) {
        Port p = port(port);
        if (p == null || !p.fileOpen) return false;
        p.fileOpen = false;
        p.buffer.reset();
        return true;
    }

    public synchronized boolean openStream(int port, byte[] header, int headerLength, int bufferSize) {
        Port p = port(port);
        if (p == null || header == null || headerLength <= 0 || bufferSize <= 0) return false;
        p.streamOpen = true;
        return true;
    }

    public synchronized boolean closeStream(int port) {
        Port p = port(port);
        if (p == null || !p.streamOpen) return false;
        p.streamOpen = false;
        p.buffer.reset();
        return true;
    }

    public synchronized boolean inputData(int port, byte[] data, int length) {
        Port p = port(port);
        if (p == null || !p.streamOpen || data == null || length <= 0) return false;
        p.buffer.write(data, 0, Math.min(length, data.length));
        if (p.playing && !p.paused && p.displayCB != null) {
            p.displayCB.onDisplay(port, data, length, 0, 0, 0, 0, 0);
        }
        return true;
    }

    public synchronized boolean setHardDecode(int port, int hardDecode) {
        Port p = port(port);
        if (p == null) return false;
        p.hardDecode = hardDecode;
        return true;
    }

    public synchronized boolean setDisplayCB(int port, PlayerCallBack.PlayerDisplayCB callback) {
        Port p = port(port);
        if (p == null) return false;
        p.displayCB = callback;
        return true;
    }

    public synchronized boolean setResChangeCallback(int port, PlayerCallBack.PlayerResChangeCB callback) {
        Port p = port(port);
        if (p == null) return false;
        p.resChangeCB = callback;
        return true;
    }

    public synchronized boolean setRealTimeRenderFrameRateCB(int port, PlayerCallBack.RealTimeRenderFrameRateCB callback) {
        Port p = port(port);
        if (p == null) return false;
        p.frameRateCB = callback;
        return true;
    }

    public synchronized boolean playEx(int port, SurfaceTexture window) {
        Port p = port(port);
        if (p == null || (!p.fileOpen && !p.streamOpen)) return false;
        p.window = window;
        p.playing = true;
        p.paused = false;
        return true;
    }

    public synchronized boolean playMultiTrack(int port, int trackNumber) {
        Port p = port(port);
        if (p == null || (!p.fileOpen && !p.streamOpen)) return false;
        p.playing = true;
        return true;
    }

    public synchronized boolean setVideoWindowExMultiTrack(int port, int region, SurfaceTexture window, int track) {
        Port p = port(port);
        if (p == null) return false;
        if (track == 0) {
            p.window = window;
        }
        return true;
    }

    public synchronized boolean pause(int port, int pause) {
        Port p = port(port);
        if (p == null || !p.playing) return false;
        p.paused = pause != 0;
        return true;
    }

    public synchronized boolean stop(int port) {
        Port p = port(port);
        if (p == null) return false;
        p.playing = false;
        p.paused = false;
        p.window = null;
        return true;
    }

    public synchronized boolean playSound(int port) {
        if (port(port) == null) return false;
        soundPort = port;
        return true;
    }

    public synchronized boolean stopSound() {
        soundPort = -1;
        return true;
    }

    /** Bytes held in the port's buffer (any buffer kind: the stand-in keeps one). */
    public synchronized int getBufferValue(int port, int bufferType) {
        Port p = port(port);
        return p == null ? -1 : p.buffer.size();
    }

    public synchronized boolean resetBuffer(int port, int bufferType) {
        Port p = port(port);
        if (p == null) return false;
        p.buffer.reset();
        return true;
    }
}
