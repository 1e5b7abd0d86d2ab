package com.pelrorex.device.view.upgrade;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.oblatix.talvitro.cloudapi.CloudStore;
import com.pelrorex.device.R;
import com.pelrorex.device.SignedInProgram;
import com.pelrorex.device.WatchStandIn;
import com.pelrorex.flutter.FlutterChannelSupport;
import com.pelrorex.flutter.plugins.ezlink.FlutterEzLinkPlugin;
import com.videogo.ezlink.EzLinkNetworkStandIn;
import com.videogo.widget.oblatix.dialog.EZDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;

/**
 * A watch's firmware upgrade from the Flutter device page: the cloud offers a newer firmware, the user
 * starts it, the phone joins the watch's Wi-Fi and pairs over the local link, downloads the firmware
 * and asks the watch to take it (0x0401 with its version, MD5 and size), then answers the ranges the watch
 * asks for with the firmware's bytes; a watch under half charged,
 * or one that refuses the local link, is not upgraded; a watch on the newest firmware is told so.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceUpgradeActivityTest {
    private SignedInProgram program;
    private WatchStandIn watch;
    private JsonObject offer;
    private final byte[] firmware = new byte[300_000];

    @After
    public void stop() {
        program.stop();
        program.cloud.store().firmware.remove(offer);
        EzLinkNetworkStandIn.network.clear();
        EzLinkNetworkStandIn.paired.clear();
    }

    /**
     * The upgrade page of a watch with this battery level, opened from the Flutter device page, once it
     * shows the firmware the cloud offers; the watch answers the local link with pairCode.
     */
    private DeviceUpgradeActivity openOffer(String address, String serial, int battery, String pairCode) throws Exception {
        DeviceUpgradeActivity upgrade = open(address, serial, battery, pairCode, "1.1.0");
        TextView newVersion = upgrade.findViewById(R.id.tv_new_version_name);
        SignedInProgram.await(() -> "1.1.0".contentEquals(newVersion.getText()));
        return upgrade;
    }

    /** The upgrade page of a watch while the cloud holds firmware `offered` for its model. */
    private DeviceUpgradeActivity open(String address, String serial, int battery, String pairCode, String offered) throws Exception {
        program = SignedInProgram.start();
        watch = program.boundWatch(address, serial);
        CloudStore.Device device = program.cloud.store().devices.get(watch.serial);
        watch.secret = device.secret;
        for (int i = 0; i < firmware.length; i++) {
            firmware[i] = (byte) (i * 7 + i / 251);
        }
        String path = program.cloud.store().saveFile("WA1-" + offered + ".bin", firmware);
        offer = JsonParser.parseString("{\"productModel\":\"" + device.model
                + "\",\"version\":\"" + offered + "\",\"pkg\":{\"packageUrl\":\"" + program.cloud.address() + path
                + "\",\"packageMd5\":\"" + hex(md5()) + "\",\"packageSize\":" + firmware.length
                + ",\"firmwareVersion\":\"" + offered + "\"},\"pkgDesc\":{\"packageDesc\":\"Sleep stages\"}}").getAsJsonObject();
        program.cloud.store().firmware.add(offer);
        // the battery; the watch's hotspot; ready to take the firmware
        watch.answers.put(0x000B, in -> WatchStandIn.payload(0x000B, battery, 0));
        watch.messageAnswers.put(0x020C, in -> tlvs("WA1-AP", "ap-pass-931264"));
        watch.answers.put(0x0401, in -> WatchStandIn.payload(0x0401, 0));
        // the phone is on the watch's hotspot, where the watch answers the local link
        WifiManager wifi = (WifiManager) program.app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        WifiInfo onHotspot = ShadowWifiInfo.newInstance();
        shadowOf(onHotspot).setSSID("\"WA1-AP\"");
        shadowOf(wifi).setConnectionInfo(onHotspot);
        EzLinkNetworkStandIn.network.put(EzLinkNetworkStandIn.device(watch.serial, "192.168.43.1", device.model), pairCode);
        program.linkWatch(watch);
        // Dart starts the local link as the app's Flutter pages do
        FlutterChannelSupport.call(FlutterChannelSupport.dart(FlutterChannelSupport.engineWith(new FlutterEzLinkPlugin()),
                "ez_link_channel"), "startEzLink", null);

        Intent started = SignedInProgram.flutterPageCall("{\"page_name\":\"DeviceWatch.UpgradePage\",\"page_params\":\"" + watch.serial + "\"}");
        return Robolectric.buildActivity(DeviceUpgradeActivity.class, started).setup().get();
    }

    private byte[] md5() throws Exception {
        return MessageDigest.getInstance("MD5").digest(firmware);
    }

    @Test
    public void theOfferedFirmwareIsDownloadedAndHandedToTheWatch() throws Exception {
        // the watch's code on the local link is its hotspot password's last six characters
        DeviceUpgradeActivity upgrade = openOffer("00:11:22:33:55:31", "WA1000931", 80, "931264");
        // the version the watch runs, as it told the cloud when it authenticated
        assertEquals(program.cloud.store().devices.get(watch.serial).version,
                ((TextView) upgrade.findViewById(R.id.tv_curr_version_name)).getText().toString());

        upgrade.findViewById(R.id.btn_start_upgrade).performClick();
        SignedInProgram.await(() -> !watch.receivedWith(0x0401).isEmpty());
        assertEquals(Arrays.asList(watch.serial), EzLinkNetworkStandIn.paired);
        ByteArrayOutputStream expected = new ByteArrayOutputStream();
        expected.write(new byte[] {0x01, 0x04, 1, 5});
        expected.write("1.1.0".getBytes(StandardCharsets.UTF_8));
        expected.write(new byte[] {2, 16});
        expected.write(md5());
        expected.write(new byte[] {3, 4, (byte) 0xE0, (byte) 0x93, 0x04, 0});
        assertArrayEquals(expected.toByteArray(), watch.receivedWith(0x0401).get(0));

        // the watch took it (0x0401 answered 0) and asks for the firmware by ranges (0x0300: offset,
        // length); the last one runs past the end of the file
        View transferring = upgrade.findViewById(R.id.layout_start_transfer);
        SignedInProgram.await(() -> transferring.getVisibility() == View.VISIBLE);
        watch.request(range(0, 4096));
        watch.request(range(296_000, 8192));
        SignedInProgram.await(() -> watch.receivedWith(0x0300).size() == 2);
        ByteArrayOutputStream got = new ByteArrayOutputStream();
        for (byte[] answer : watch.receivedWith(0x0300)) {
            got.write(answer, 2, answer.length - 2);
        }
        ByteArrayOutputStream sent = new ByteArrayOutputStream();
        sent.write(firmware, 0, 4096);
        sent.write(firmware, 296_000, 4000);
        assertArrayEquals(sent.toByteArray(), got.toByteArray());
    }

    /** The watch's request for a range of the firmware. */
    private static byte[] range(int offset, int length) {
        return ByteBuffer.allocate(10).order(ByteOrder.LITTLE_ENDIAN).putShort((short) 0x0300).putInt(offset).putInt(length).array();
    }

    @Test
    public void aWatchOnTheNewestFirmwareIsToldItIsUpToDate() throws Exception {
        // the cloud's firmware for the model is older than the one the watch runs
        DeviceUpgradeActivity upgrade = open("00:11:22:33:55:34", "WA1000934", 80, "931264", "0.9.0");

        View latest = upgrade.findViewById(R.id.layout_latest_version_already);
        SignedInProgram.await(() -> latest.getVisibility() == View.VISIBLE);
        assertEquals(upgrade.getString(R.string.curr_version_with_title,
                program.cloud.store().devices.get(watch.serial).version),
                ((TextView) upgrade.findViewById(R.id.tv_latest_device_version)).getText().toString());
        assertEquals(View.GONE, upgrade.findViewById(R.id.layout_upgrade_fail).getVisibility());
        assertEquals(View.GONE, upgrade.findViewById(R.id.layout_start_upgrade).getVisibility());
    }

    @Test
    public void aWatchUnderHalfChargedIsAskedToChargeFirst() throws Exception {
        DeviceUpgradeActivity upgrade = openOffer("00:11:22:33:55:32", "WA1000932", 49, "931264");

        upgrade.findViewById(R.id.btn_start_upgrade).performClick();
        SignedInProgram.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(upgrade.getString(R.string.upgrade_battery_low_help),
                ((EZDialog) ShadowDialog.getLatestDialog()).messageView.getText().toString());
        assertTrue(EzLinkNetworkStandIn.paired.isEmpty());
        assertTrue(watch.receivedWith(0x0401).isEmpty());
    }

    @Test
    public void aLocalLinkTheWatchRefusesEndsTheUpgrade() throws Exception {
        DeviceUpgradeActivity upgrade = openOffer("00:11:22:33:55:33", "WA1000933", 80, "000000");

        upgrade.findViewById(R.id.btn_start_upgrade).performClick();
        SignedInProgram.await(() -> upgrade.getString(R.string.device_ez_link_connect_failed).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(EzLinkNetworkStandIn.paired.isEmpty());
        assertTrue(watch.receivedWith(0x0401).isEmpty());
    }

    private static String hex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    /** The hotspot's name (TLV 1) and password (TLV 2). */
    private static byte[] tlvs(String ssid, String password) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(1);
        out.write(ssid.length());
        out.writeBytes(ssid.getBytes(StandardCharsets.UTF_8));
        out.write(2);
        out.write(password.length());
        out.writeBytes(password.getBytes(StandardCharsets.UTF_8));
        return out.toByteArray();
    }
}
