/*
 * Reports the device's network state and addresses through static helpers that query Android's
 * ConnectivityManager and WifiManager, the list of network interfaces, a remote URL and the system
 * ping command. getConnectionType decides the path: getLocalIpAddress, getLocalIpV4Address and
 * getMacAddress call it first. They take the Wi-Fi address when it reports WIFI, and otherwise
 * scan the interfaces for the first address that IPAddressUtil does not treat as reserved. Wi-Fi
 * details are read through PrivacyMethod wrappers rather than straight from WifiInfo and
 * WifiManager. No state is kept between calls, and most helpers catch exceptions, print the trace
 * and fall back to a default value.
 */
package com.videogo.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.videogo.privacy.PrivacyMethod;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URL;
import java.nio.ByteOrder;
import java.util.Enumeration;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NetworkUtil {
    /**
     * Connection-type codes returned by getConnectionType. NO_NETWORK covers a null context, no
     * active network, a mobile network without extra info, any other network type and any
     * exception.
     */
    public static final int WIFI = 3;
    public static final int CMNET = 1;
    public static final int CMWAP = 2;
    public static final int NO_NETWORK = -1;
    /**
     * Has the same value, -1, as NO_NETWORK, so a caller cannot tell the two apart by value alone.
     */
    public static final int GET_MAT_TYPE_FAIL = -1;
    public static final int FULL_CONE_NAT = 1;
    public static final int RESTRICTED_CONE_NAT = 2;
    public static final int RESTRICTED_PORT_NAT = 3;
    public static final int SYMMETRIC_NAT = 4;
    public static final int SYMMETRIC_FIREWALL = 6;
    public static final int OPEN_INTERNET = 5;
    public static final int UDP_BLOCKED = 7;
    public static final int UNKNOWN_NAT = 8;

    /**
     * Walks every interface and each of its addresses in enumeration order and returns the first
     * one that IPAddressUtil.isReservedAddr does not flag. The result may be IPv4 or IPv6, and it
     * is null when no address qualifies or enumeration throws.
     */
    public static InetAddress getFirstNonReservedAddress() {
        try {
            NetworkInterface iface;
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                iface = en.nextElement();
                for (Enumeration<InetAddress> ifaddrs = iface.getInetAddresses(); ifaddrs.hasMoreElements(); ) {
                    InetAddress addr = ifaddrs.nextElement();
                    if (IPAddressUtil.isReservedAddr(addr)) continue;
                    return addr;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Uses the same scan as getFirstNonReservedAddress but skips IPv6, so an earlier non-reserved
     * IPv6 address is passed over for a later IPv4 one.
     */
    public static InetAddress getFirstNonReservedIpv4Address() {
        try {
            NetworkInterface iface;
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                iface = en.nextElement();
                for (Enumeration<InetAddress> ifaddrs = iface.getInetAddresses(); ifaddrs.hasMoreElements(); ) {
                    InetAddress addr = ifaddrs.nextElement();
                    if (!IPAddressUtil.isReservedAddr(addr)) {
                        if (addr instanceof Inet4Address) {
                            return addr;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Builds an InetAddress from the int address that WifiInfo reports. Any failure, including a
     * missing Wi-Fi service, prints the trace and yields null.
     */
    public static InetAddress getWifiIpAddress(final Context context) {
        try {
            final WifiManager wifi = (WifiManager) context
                    .getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = PrivacyMethod.getConnectionInfo(wifi);
            int ipAddress = PrivacyMethod.getIpAddress(info);
            // Reverses the int on little-endian hosts before BigInteger turns it into big-endian
            // bytes for InetAddress.getByAddress.
            if (ByteOrder.nativeOrder().equals(ByteOrder.LITTLE_ENDIAN)) {
                ipAddress = Integer.reverseBytes(ipAddress);
            }
            byte[] ipByteArray = BigInteger.valueOf(ipAddress).toByteArray();
            return InetAddress.getByAddress(ipByteArray);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns true only when the mobile network is connected or connecting while Wi-Fi is neither.
     * A null context, a missing service or missing mobile NetworkInfo gives false, and so does any
     * exception thrown while reading the Wi-Fi state.
     */
    public static boolean checkNetworkState(Context context) {
        if (context == null) {
            return false;
        }

        ConnectivityManager connectivityManager;
        NetworkInfo.State mobile;
        NetworkInfo.State wifi;
        boolean isReadyFor3G = true;
        try {
            connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager == null) {
                return false;
            }

            if (connectivityManager
                    .getNetworkInfo(ConnectivityManager.TYPE_MOBILE) == null) {
                return false;
            }

            // retrieve the state of mobile
            mobile = connectivityManager.getNetworkInfo(
                    ConnectivityManager.TYPE_MOBILE).getState();
            // set flag true
            if (mobile == NetworkInfo.State.CONNECTED
                    || mobile == NetworkInfo.State.CONNECTING) {
                isReadyFor3G = true;
            } else {
                isReadyFor3G = false;
            }

            // retrieve the state of wifi
            wifi = connectivityManager.getNetworkInfo(
                    ConnectivityManager.TYPE_WIFI).getState();
            // set flag true
            if (wifi == NetworkInfo.State.CONNECTED
                    || wifi == NetworkInfo.State.CONNECTING) {
                // A connected or connecting Wi-Fi overrides the mobile result, so mobile and Wi-Fi
                // both up gives false.
                isReadyFor3G = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return isReadyFor3G;
    }

    /**
     * Classifies only the active network: Wi-Fi gives WIFI, and mobile gives CMNET or CMWAP from
     * its extra info. Anything else keeps NO_NETWORK.
     */
    public static int getConnectionType(final Context context) {
        if (context == null) {
            return NO_NETWORK;
        }

        int retVal = NO_NETWORK;
        ConnectivityManager connectivityManager;
        try {
            connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager == null) {
                return NO_NETWORK;
            }

            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo == null) {
                return NO_NETWORK;
            }
            int nType = networkInfo.getType();

            if (nType == ConnectivityManager.TYPE_MOBILE) {
                String extraInfo = networkInfo.getExtraInfo();
                if (extraInfo != null) {
                    // The extra info is lower-cased with the default locale and compared exactly,
                    // so only cmnet in any letter case gives CMNET. Every other non-null value
                    // becomes CMWAP, and a null value keeps NO_NETWORK.
                    if (extraInfo.toLowerCase(Locale.getDefault()).equals("cmnet")) {
                        retVal = CMNET;
                    } else {
                        retVal = CMWAP;
                    }
                }
            } else if (nType == ConnectivityManager.TYPE_WIFI) {
                retVal = WIFI;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return retVal;
    }

    public static String getLocalIpAddress(Context context) {
        int nConnectType = getConnectionType(context);
        InetAddress inetAddress;

        if (nConnectType == WIFI) {
            inetAddress = getWifiIpAddress(context);
        } else {
            inetAddress = getFirstNonReservedAddress();
        }

        String ip = null;
        if (inetAddress != null) {
            ip = inetAddress.getHostAddress();
        }
        if (!TextUtils.isEmpty(ip)) {
            // Drops an IPv6 scope suffix, e.g. fe80::1%wlan0 becomes fe80::1. The index > 0 test
            // leaves a string that starts with '%' unchanged.
            int index = ip.indexOf('%');
            if (index > 0) {
                ip = ip.substring(0, index);
            }
        } else {
            ip = "127.0.0.1";
        }
        return ip;
    }

    public static String getLocalIpV4Address(Context context) {
        int nConnectType = getConnectionType(context);
        InetAddress inetAddress;

        if (nConnectType == WIFI) {
            inetAddress = getWifiIpAddress(context);
        } else {
            inetAddress = getFirstNonReservedIpv4Address();
        }

        String ip = null;
        if (inetAddress != null) {
            ip = inetAddress.getHostAddress();
        }
        if (!TextUtils.isEmpty(ip)) {
            int index = ip.indexOf('%');
            if (index > 0) {
                ip = ip.substring(0, index);
            }
        } else {
            ip = "0.0.0.0";
        }
        return ip;
    }

    /**
     * Below Android M the address comes from WifiInfo and needs Wi-Fi enabled. From M on it is
     * read from the hardware address of the interface that owns the local address, chosen as in
     * getLocalIpAddress. Any failure leaves null.
     */
    public static String getMacAddress(Context context) {
        String macStr = null;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            WifiInfo wifiInfo = getWifiInfo(context);
            if (wifiInfo != null) {
                macStr = PrivacyMethod.getMacAddress(wifiInfo);
            }
        } else {
            try {
                InetAddress inetAddress;
                int nConnectType = getConnectionType(context);
                if (nConnectType == WIFI) {
                    inetAddress = getWifiIpAddress(context);
                } else {
                    inetAddress = getFirstNonReservedAddress();
                }

                if (inetAddress != null) {
                    NetworkInterface ne = NetworkInterface.getByInetAddress(inetAddress);
                    byte[] macByte = PrivacyMethod.getHardwareAddress(ne);
                    StringBuffer sb = new StringBuffer();
                    // Formats each byte as two hex digits joined by colons. The & 0xFF keeps
                    // negative bytes from printing as eight-digit values, and 0 + s is string
                    // concatenation that pads a single digit, so byte 0x0A gives 0a, then 0A after
                    // upper-casing.
                    for (int i = 0; i < macByte.length; i++) {
                        if (i != 0) {
                            sb.append(':');
                        }
                        String s = Integer.toHexString(macByte[i] & 0xFF);
                        sb.append(s.length() == 1 ? 0 + s : s);
                    }
                    //字符串转换成大写
                    macStr = sb.toString().toUpperCase();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return macStr;
    }

    /**
     * Returns the type name for Wi-Fi and the subtype name for mobile. Other types, no active
     * network, a null context or any exception give UNKNOWN.
     */
    public static String getNetTypeName(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                if (networkInfo != null) {
                    int nType = networkInfo.getType();

                    if (nType == ConnectivityManager.TYPE_WIFI) {
                        return networkInfo.getTypeName();
                    } else if (nType == ConnectivityManager.TYPE_MOBILE) {
                        return networkInfo.getSubtypeName();
                    }

                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "UNKNOWN";
    }

    /**
     * Fetches the page at urlPath and extracts the first dotted IPv4 address in its body. A
     * non-200 status, any exception or any Error returns the empty string.
     */
    public static String getNetworkIp(String urlPath) {
        String netIp = "";
        InputStream inputStream = null;
        HttpURLConnection connection = null;
        try {
            URL url = new URL(urlPath);
            connection = (HttpURLConnection) PrivacyMethod.openConnection(url);
            int responseCode = connection.getResponseCode();
            if (responseCode != HttpURLConnection.HTTP_OK) {
                return netIp;
            }
            inputStream = connection.getInputStream();
            // The body is decoded as GBK and rebuilt with a newline after each line before
            // matching.
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "gbk"));
            StringBuilder stringBuilder = new StringBuilder();

            String line = bufferedReader.readLine();
            while (line != null) {
                stringBuilder.append(line + "\n");
                line = bufferedReader.readLine();
            }

            String regex = "(25[0-5]|2[0-4]\\d|[0-1]?\\d?\\d)(\\.(25[0-5]|2[0-4]\\d|[0-1]?\\d?\\d)){3}";
            Pattern stringPattern = Pattern.compile(regex);
            Matcher stringMatcher = stringPattern.matcher(stringBuilder.toString());
            boolean isMatch = stringMatcher.find();
            if (isMatch) {
                netIp = stringMatcher.group();
            } else {
                // Without an IPv4 match, the text between the first '[' and the first ']' is
                // taken, and with no '[' the text runs from the start up to ']'. When ']' is
                // missing or comes before '[', substring throws, which is caught and leaves netIp
                // empty.
                netIp = stringBuilder.substring(stringBuilder.indexOf("[") + 1, stringBuilder.indexOf("]"));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } catch (Error ex) {
            ex.printStackTrace();
        } finally {
            // Closes the stream before disconnecting, and both also run after the early non-200
            // return.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (connection != null) {
                    connection.disconnect();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        return netIp;
    }

    /**
     * Returns the current connection info only when the Wi-Fi service exists and Wi-Fi is enabled,
     * after logging its SSID and BSSID. A null context, disabled Wi-Fi or any exception gives
     * null.
     */
    public static WifiInfo getWifiInfo(Context context) {
        if (context == null) {
            return null;
        }
        WifiInfo retInfo = null;
        try {
            WifiManager wifiManager = (WifiManager) context
                    .getSystemService(Context.WIFI_SERVICE);
            if (wifiManager != null && PrivacyMethod.isWifiEnabled(wifiManager)) {
                WifiInfo wifiInfo = PrivacyMethod.getConnectionInfo(wifiManager);
                String netName = PrivacyMethod.getSSID(wifiInfo);
                String netMac = PrivacyMethod.getBSSID(wifiInfo);
                Log.d("getWifiMacAddress", "---netName:" + netName);
                Log.d("getWifiMacAddress", "---netMac:" + netMac);
                retInfo = wifiInfo;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retInfo;
    }

    /**
     * Returns the BSSID, which is the access point's MAC rather than this device's. The result is
     * empty when Wi-Fi info is unavailable.
     */
    public static String getWifiMacAddress(Context context) {
        String retStr = "";
        WifiInfo wi = getWifiInfo(context);
        if (wi != null) {
            retStr = PrivacyMethod.getBSSID(wi);
        }
        return retStr;
    }

    public static String getWifiMacAddress(WifiInfo wi) {
        String retStr = "";
        if (wi != null) {
            retStr = PrivacyMethod.getBSSID(wi);
        }
        return retStr;
    }

    /**
     * Strips the double quotes the platform puts around UTF-8 SSIDs, e.g. "Home" becomes Home. The
     * length > 2 test keeps a bare pair of quotes as it is.
     */
    public static String getWifiSSID(Context context) {
        String retStr = "";
        WifiInfo wi = getWifiInfo(context);
        if (wi != null) {
            String ssid = PrivacyMethod.getSSID(wi);
            if (ssid != null) {
                retStr = ssid;
                if (retStr.length() > 2 && retStr.startsWith("\"") && retStr.endsWith("\"")) {
                    retStr = retStr.substring(1, retStr.length() - 1);
                }
            }
        }
        return retStr;
    }

    /**
     * Applies the same quote stripping as the Context overload to a WifiInfo the caller already
     * holds.
     */
    public static String getWifiSSID(WifiInfo wi) {
        String retStr = "";
        if (wi != null) {
            String ssid = PrivacyMethod.getSSID(wi);
            if (ssid != null) {
                retStr = ssid;
                if (retStr.length() > 2 && retStr.startsWith("\"") && retStr.endsWith("\"")) {
                    retStr = retStr.substring(1, retStr.length() - 1);
                }
            }
        }
        return retStr;
    }

    /**
     * Defaults to true whenever the answer cannot be determined: a null context, a missing service
     * or an exception. Only an active network that is not connected, or no active network at all,
     * gives false.
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return true;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) {
                return true;
            }
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info != null) {
                return info.isConnected();
            }
            return false;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return true;
    }

    public static boolean isNetworkUnavailable(Context context) {
        return !isNetworkAvailable(context);
    }


    /**
     * Blocks while it opens and closes a stream to a fixed HTTPS host. Any exception gives false,
     * including NetworkOnMainThreadException when called on Android's main thread.
     */
    public static boolean isOnline() {
        try {
            URL url = new URL("https://www.baidu.com");
            url.openStream().close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * True only for an active, connected network of Wi-Fi type. A null context or service throws
     * inside the try and gives false.
     */
    public static boolean isWifi(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            return activeNetworkInfo != null && activeNetworkInfo.isConnected() &&
                    activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Turns Wi-Fi on only when it is off, and errors are printed and dropped.
     */
    public static void openWifi(Context context) {
        try {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            boolean wifiEnabled = PrivacyMethod.isWifiEnabled(wifiManager);
            if (!wifiEnabled) {
                wifiManager.setWifiEnabled(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the system ping command against a fixed host with three packets and a 100-second
     * deadline, blocking until it exits. Only exit status 0 gives true.
     */
    public static final boolean ping() {

        String result = null;
        Process p = null;
        try {
            String pingIP = "www.baidu.com";
            int status = 0;
            String ip = "ping -c 3 -w 100 " + pingIP;
            p = Runtime.getRuntime().exec(ip);
            InputStream input = p.getInputStream();
            BufferedReader in = new BufferedReader(new InputStreamReader(input));
            StringBuffer stringBuffer = new StringBuffer();
            String content = "";
            // Output is drained before waitFor so the child cannot stall on a full pipe, and it is
            // used only for logging.
            while ((content = in.readLine()) != null) {
                stringBuffer.append(content);
            }
            Log.d("NetworkUtil", "result content : " + stringBuffer.toString());
            status = p.waitFor();
            if (status == 0) {
                result = "success";
                return true;
            } else {
                result = "failed";
            }
        } catch (IOException e) {
            result = "IOException";
        } catch (InterruptedException e) {
            result = "InterruptedException";
        } finally {
            // Runs on every path, including the successful return, so the process is destroyed and
            // the outcome logged each time.
            if (p != null) {
                p.destroy();
            }
            Log.d("NetworkUtil", "result = " + result);
        }
        return false;
    }

    /**
     * Returns at once for a null context. Wi-Fi details are read only while Wi-Fi is enabled, and
     * exceptions are printed.
     */
    public static void recordWifiInfo(Context context) {
        if (context == null) {
            return;
        }
        try {
            long curMillis = System.currentTimeMillis();
            WifiManager wifiManager = (WifiManager) context
                    .getSystemService(Context.WIFI_SERVICE);
            if (wifiManager != null && PrivacyMethod.isWifiEnabled(wifiManager)) {
                WifiInfo wifiInfo = PrivacyMethod.getConnectionInfo(wifiManager);
                String netName = PrivacyMethod.getSSID(wifiInfo);
                String netMac = PrivacyMethod.getBSSID(wifiInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
