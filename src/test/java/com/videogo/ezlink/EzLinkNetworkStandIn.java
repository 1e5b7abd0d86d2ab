package com.videogo.ezlink;

import com.videogo.ezlink.bean.PairDeviceInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Test stand-in for the local link's native libraries (ezlinkapp, ezlinksdk) and the devices on the
 * phone's Wi-Fi: a Robolectric shadow of EzLinkManager's native calls. The modules start; a query
 * reports each device of {@link #network} through the manager's own callback (on another thread, as
 * the library does); a pairing succeeds with the device's pair code. Add it with
 * {@code @Config(shadows = EzLinkNetworkStandIn.class)}.
 */
@Implements(EzLinkManager.class)
public class EzLinkNetworkStandIn {
    /** The devices on the Wi-Fi network, each with the code it pairs with. */
    public static final Map<PairDeviceInfo, String> network = new ConcurrentHashMap<>();
    /** The serials of the pairings that succeeded, in order. */
    public static final List<String> paired = new CopyOnWriteArrayList<>();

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

    @Implementation
    protected int doEzLinkPair(String deviceSerial, String deviceIp, String deviceRand, String pairCode, int seqId) {
        for (Map.Entry<PairDeviceInfo, String> device : network.entrySet()) {
            if (device.getKey().deviceSerial.equals(deviceSerial) && device.getKey().deviceIP.equals(deviceIp)
                    && device.getKey().deviceRand.equals(deviceRand)) {
                if (!device.getValue().equals(pairCode)) {
                    return 6810;
                }
                paired.add(deviceSerial);
                return 0;
            }
        }
        return 6805;
    }
}
