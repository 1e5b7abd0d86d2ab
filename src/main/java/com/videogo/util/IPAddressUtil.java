package com.videogo.util;

import java.net.Inet6Address;
import java.net.InetAddress;

/**
 * Addresses.
 */
public class IPAddressUtil {

    /** "https://host:port" of a host (a host given with its scheme keeps it). */
    public static String getUrlAddress(String host, int port) {
        String url = host.contains("://") ? host : "https://" + host;
        return port > 0 ? url + ":" + port : url;
    }

    /** An address that is no usable address of this device on a network (loopback, link-local, IPv6...). */
    public static boolean isReservedAddr(InetAddress addr) {
        return addr == null || addr.isAnyLocalAddress() || addr.isLoopbackAddress() || addr.isLinkLocalAddress()
                || addr.isMulticastAddress() || addr instanceof Inet6Address;
    }
}
