package com.videogo.ezlink;

import com.videogo.ezlink.bean.OtapMessageInfo;
import com.videogo.ezlink.bean.PairDeviceInfo;
import com.videogo.ezlink.bean.store.StoreData;
import com.videogo.ezlink.bean.store.StoreMessage;
import com.videogo.ezlink.bean.stream.StreamData;
import com.videogo.ezlink.bean.stream.StreamStopMessage;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.AbstractMap;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;

/**
 * Stand-in for the local link's native libraries (ezlinkapp, ezlinksdk) and the devices on the phone's
 * Wi-Fi: a Robolectric shadow of EzLinkManager's native calls, part of the host's set-up that every run
 * has (robolectric.properties names it; stubs/ezlink joins the class path of the runs that Robolectric
 * hosts, as a shadow needs its annotations). The network starts empty: with no camera, a pairing answers
 * the link's 6805, a message -1, a stream or store session 1. The modules start; a query
 * reports each device of {@link #network} through the manager's own callback (on another thread, as
 * the library does); a pairing succeeds with the device's pair code; a message to a device is
 * answered with the body its entry in {@link #replies} gives, after the send returns. The link to a
 * device that updateTcpInfo names comes up (TCP state 1), pairs over it and reports the device
 * online; it drops (TCP state 2, device offline) when it is let go or the test switches the device
 * off. A paired, linked camera streams to one preview or playback at a time: the header {@link #HEADER},
 * then frames of opaque bytes every 40 ms (preview: I then P until stopped; playback: {@link #RECORDED}
 * frames, then its end); switched off, it reports the stream stopped. A paired, linked camera opens one store
 * session at a time and keeps what the phone writes into it ({@link #stored}); {@link #sendFile} is the camera
 * sending a file over its store session (its name, its data, its end). A test puts its cameras in
 * {@link #network} and calls {@link #reset()} after it.
 */
@Implements(EzLinkManager.class)
public class EzLinkNetworkStandIn {
    /** The devices on the Wi-Fi network, each with the code it pairs with. */
    public static final Map<PairDeviceInfo, String> network = new ConcurrentHashMap<>();
    /** The serials of the pairings that succeeded, in order. */
    public static final List<String> paired = new CopyOnWriteArrayList<>();
    /** The devices' answers by "domain/identifier": the message's body in, the answer's body out (none: no answer). */
    public static final Map<String, Function<String, String>> replies = new ConcurrentHashMap<>();
    /** The playback control codes received, in order. */
    public static final List<Integer> controls = new CopyOnWriteArrayList<>();
    /** The stream's header (its bytes mean nothing), a frame's length and the frames of a recording. */
    public static final byte[] HEADER = {'S', 'T', 'A', 'N', 'D', '-', 'I', 'N'};
    public static final int FRAME = 64;
    public static final int RECORDED = 5;
    /** What the phone wrote into the store session: each write's data type and bytes, in order. */
    public static final List<Map.Entry<Integer, byte[]>> stored = new CopyOnWriteArrayList<>();
    /** The camera of the open store session ("" for none). */
    private static volatile String storeTarget = "";
    /** The thread sending the stream and the serial it comes from (none: null, ""). */
    private static volatile Thread stream;
    public static volatile String streaming = "";
    /** The library's callback thread. */
    private static final ExecutorService library = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "ezlink-stand-in");
        thread.setDaemon(true);
        return thread;
    });
    /** The serial the link is set to ("" for none), and whether it is up. */
    private static volatile String linkTarget = "";
    private static volatile boolean linkUp;

    @RealObject
    private EzLinkManager manager;

    /** A device on the network at this address. */
    public static PairDeviceInfo device(String serial, String ip, String model) {
        PairDeviceInfo device = new PairDeviceInfo();
        device.deviceSerial = serial;
        device.deviceIP = ip;
        device.deviceModel = model;
        device.deviceRand = Integer.toHexString(serial.hashCode());
        return device;
    }

    /** The phone links to the camera at this address and pairs over the link, as Dart's connectEzLink ends (the link started). */
    public static void link(String serial, String ip, String pairCode) {
        EzLinkManager.getInstance().updateEzLinkTcpInfo(ip, serial);
        int paired = EzLinkManager.getInstance().doPairDevice(device(serial, ip, "CS-X1"), pairCode, (code, device) -> { });
        if (paired != 0) {
            throw new AssertionError("pairing failed: " + paired);
        }
    }

    @Implementation
    protected int initEzLink(String appKey, String accessKey, String tenantCode, String secretKey, String configPath) {
        return 0;
    }

    @Implementation
    protected int initEzLinkPair() {
        return 0;
    }

    @Implementation
    protected int initStreamModule() {
        return 0;
    }

    @Implementation
    protected int initStoreModule() {
        return 1;
    }

    @Implementation
    protected int startEzLinkPairQuery() {
        new Thread(() -> {
            for (PairDeviceInfo device : network.keySet()) {
                PairDeviceInfo found = new PairDeviceInfo();
                found.copyFrom(device);
                manager.onQueryDeviceCallback(found);
            }
        }).start();
        return 0;
    }

    /** The link to the device at this address with this serial; an empty address lets the link go. */
    @Implementation
    protected void updateTcpInfo(String address, String serial) {
        boolean reached = network.keySet().stream()
                .anyMatch(device -> device.deviceSerial.equals(serial) && device.deviceIP.equals(address));
        String previous = linkTarget;
        boolean wasUp = linkUp;
        linkTarget = address.isEmpty() ? "" : serial;
        linkUp = reached;
        library.execute(() -> {
            if (wasUp && !(reached && previous.equals(serial))) {
                manager.onTcpStateChange(2);
                manager.onDeviceStatusChanged(previous, 0);
            }
            if (reached) {
                manager.onTcpStateChange(1);
            }
        });
    }

    @Implementation
    protected int doEzLinkPair(String deviceSerial, String deviceIp, String deviceRand, String pairCode, int seqId) {
        for (Map.Entry<PairDeviceInfo, String> device : network.entrySet()) {
            // over the open link the device needs no query's random
            boolean overLink = linkUp && linkTarget.equals(deviceSerial);
            if (device.getKey().deviceSerial.equals(deviceSerial) && device.getKey().deviceIP.equals(deviceIp)
                    && (overLink || device.getKey().deviceRand.equals(deviceRand))) {
                if (!device.getValue().equals(pairCode)) {
                    return 6810;
                }
                paired.add(deviceSerial);
                if (overLink) {
                    // online once the manager has stored the pairing this call returns
                    PairDeviceInfo before = manager.queryPairedDevices.get(deviceSerial);
                    library.execute(() -> {
                        try {
                            for (long end = System.nanoTime() + 30_000_000_000L; System.nanoTime() < end
                                    && manager.queryPairedDevices.get(deviceSerial) == before; ) {
                                Thread.sleep(5);
                            }
                        } catch (InterruptedException e) {
                            return;
                        }
                        manager.onDeviceStatusChanged(deviceSerial, 1);
                    });
                }
                return 0;
            }
        }
        return 6805;
    }

    /** The device is switched off: it leaves the network, its stream stops, and a link to it drops. */
    public static void switchOff(String serial) {
        network.keySet().removeIf(device -> device.deviceSerial.equals(serial));
        if (streaming.equals(serial)) {
            endStream();
            StreamStopMessage stopped = new StreamStopMessage();
            stopped.devId = serial;
            stopped.errorCode = 5;
            EzLinkManager.getInstance().onStreamStopMessageCallback(stopped);
        }
        if (linkUp && linkTarget.equals(serial)) {
            linkUp = false;
            EzLinkManager.getInstance().onTcpStateChange(2);
            EzLinkManager.getInstance().onDeviceStatusChanged(serial, 0);
        }
    }

    /** The device is switched on again: back on the network, and the link set to it comes up. */
    public static void switchOn(PairDeviceInfo device, String pairCode) {
        network.put(device, pairCode);
        if (!linkUp && linkTarget.equals(device.deviceSerial)) {
            linkUp = true;
            EzLinkManager.getInstance().onTcpStateChange(1);
            EzLinkManager.getInstance().onDeviceStatusChanged(device.deviceSerial, 1);
        }
    }

    @Implementation
    protected int sendMsg(String deviceSerial, String subDeviceSerial, String deviceIP, String resourceId,
                          String resourceType, String domain, String identifier, String body, int seqId,
                          int cmdType, String otapMsgField) {
        boolean reached = false;
        for (PairDeviceInfo device : network.keySet()) {
            reached |= device.deviceSerial.equals(deviceSerial) && device.deviceIP.equals(deviceIP);
        }
        if (!reached) {
            return -1;
        }
        Function<String, String> reply = replies.get(domain + "/" + identifier);
        if (reply != null) {
            OtapMessageInfo answer = new OtapMessageInfo();
            answer.deviceSerial = deviceSerial;
            answer.resourceId = resourceId;
            answer.resourceType = resourceType;
            answer.domain = domain;
            answer.identifier = identifier;
            answer.msgSeq = seqId;
            answer.body = reply.apply(body);
            // the manager's single send thread: the answer comes once this send is done with
            manager.executor.execute(() -> manager.onMessageResult(answer));
        }
        return 0;
    }

    @Implementation
    protected int startPreview(String deviceSerial, int seqId, int channelId) {
        return startStream(deviceSerial, false);
    }

    @Implementation
    protected int startPlayback(String deviceSerial, String beginTime, String endTime, int seqId) {
        return startStream(deviceSerial, true);
    }

    @Implementation
    protected int controlPlayback(String deviceSerial, int controlCode, String controlTime, String speed, int controlType, int seqId) {
        controls.add(controlCode);
        return streaming.equals(deviceSerial) ? 0 : 1;
    }

    @Implementation
    protected int stopPreview(int seqId) {
        return endStream();
    }

    @Implementation
    protected int stopPlayback(int seqId) {
        return endStream();
    }

    @Implementation
    protected int releaseStreamModule() {
        endStream();
        return 0;
    }

    /** A paired camera on the link opens its store session (0); any other has none (1). */
    @Implementation
    protected int createStoreSession(String serial, int type) {
        if (!reachable(serial)) {
            return 1;
        }
        storeTarget = serial;
        return 0;
    }

    @Implementation
    protected int writeStoreData(int type, byte[] data, int length) {
        if (storeTarget.isEmpty() || !reachable(storeTarget)) {
            return 1;
        }
        stored.add(new AbstractMap.SimpleEntry<>(type, Arrays.copyOf(data, length)));
        return 0;
    }

    @Implementation
    protected int releaseStoreSession() {
        boolean open = !storeTarget.isEmpty();
        storeTarget = "";
        return open ? 0 : 1;
    }

    @Implementation
    protected int releaseStoreModule() {
        storeTarget = "";
        return 0;
    }

    /** The camera sends a file in session sid on the library's thread: its name (type 5), its data (type 4), its end (message 2). */
    public static void sendFile(String serial, int sid, String name, byte[] bytes) {
        library.execute(() -> {
            EzLinkManager manager = EzLinkManager.getInstance();
            manager.onStoreDataCallback(storeData(serial, sid, 5, name.getBytes(StandardCharsets.UTF_8)));
            manager.onStoreDataCallback(storeData(serial, sid, 4, bytes));
            StoreMessage end = new StoreMessage();
            end.peerDeviceId = serial;
            end.sid = sid;
            end.type = 2;
            try {
                manager.onStoreMessageCallback(end);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    private static StoreData storeData(String serial, int sid, int type, byte[] bytes) {
        StoreData data = new StoreData();
        data.peerDeviceId = serial;
        data.sid = sid;
        data.type = type;
        data.data = bytes;
        data.len = bytes.length;
        return data;
    }

    /** The camera is paired and the link to it is up. */
    private static boolean reachable(String serial) {
        return linkUp && linkTarget.equals(serial) && paired.contains(serial);
    }

    /** A paired camera on the link streams (0); any other has no session (1). */
    private int startStream(String serial, boolean playback) {
        if (!reachable(serial)) {
            return 1;
        }
        endStream();
        Thread sender = new Thread(() -> {
            try {
                send(serial, 0, HEADER);
                for (int frame = 0; !playback || frame < RECORDED; frame++) {
                    Thread.sleep(40);
                    send(serial, playback ? 3 : frame == 0 ? 1 : 2, new byte[FRAME]);
                }
                send(serial, 6, new byte[0]);
            } catch (InterruptedException e) {
                // stopped
            }
        }, "ezlink-stream");
        sender.setDaemon(true);
        stream = sender;
        streaming = serial;
        sender.start();
        return 0;
    }

    private static void send(String serial, int type, byte[] bytes) throws InterruptedException {
        if (stream != Thread.currentThread()) {
            throw new InterruptedException();
        }
        StreamData data = new StreamData();
        data.devId = serial;
        data.dataType = type;
        data.byteData = bytes;
        data.dataLen = bytes.length;
        EzLinkManager.getInstance().onStreamDataCallback(data);
    }

    /** The running stream, if any, ends (its thread is gone on return). */
    private static int endStream() {
        Thread sender = stream;
        stream = null;
        streaming = "";
        if (sender != null) {
            sender.interrupt();
            try {
                sender.join(30_000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return 0;
    }

    /** No devices, pairings, replies, link, stream or store session: as before the test. */
    public static void reset() {
        endStream();
        stored.clear();
        storeTarget = "";
        network.clear();
        paired.clear();
        replies.clear();
        controls.clear();
        linkTarget = "";
        linkUp = false;
    }
}
