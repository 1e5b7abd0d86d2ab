package com.pelrorex.device;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import com.dorrelix.ble.GattPeerStandIn;
import com.pelrorex.btnative.BluetoothSppClient;
import com.pelrorex.btprotocol.device.EZProtocolDataController;
import com.pelrorex.btprotocol.model.BtAdUnit;
import com.pelrorex.btprotocol.model.EZDataPacket;
import com.pelrorex.btprotocol.util.BytesFormatUtil;

import cn.hutool.core.util.HexUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PipedOutputStream;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.AbstractSet;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Test stand-in for a watch on the EZ GATT service ({@link GattPeerStandIn}). It keeps the watch
 * frames the app writes (the payload of a 0x0501 message begins with its opcode, low byte first) and
 * answers an opcode with the payload its handler gives (no handler: no answer); {@link #request}
 * sends a request of the watch's own.
 */
public class WatchStandIn extends GattPeerStandIn {
    /** Answers by opcode: the payload after the opcode in, the whole answer payload out. */
    public final Map<Integer, Function<byte[], byte[]>> answers = new HashMap<>();
    /** Answers to messages other than 0x0501, by message id: the payload in, the answer payload out. */
    public final Map<Integer, Function<byte[], byte[]>> messageAnswers = new HashMap<>();
    /** The 0x0501 payloads the app wrote, in order. */
    public final List<byte[]> received = new ArrayList<>();
    private final EZProtocolDataController codec;
    private int ownSequence = 200;
    private final ByteArrayOutputStream partial = new ByteArrayOutputStream();
    /** The secret the cloud stand-in gave this watch (CloudStore#addFactoryDevice); null: it can't authenticate. */
    public String secret;
    /** The watch's model (device info TLV 09) and whether it says it is bound (TLV 07). */
    public String model = "WATCH-A";
    public boolean bound;
    private String lastCipher;
    /** The classic side's SPP socket (Robolectric's: one for every device) and the stream that feeds the app's end. */
    private BluetoothSocket sppSocket;
    private PipedOutputStream sppFeeder;

    public WatchStandIn(String address, String name, String serial) throws Exception {
        super(address, name, serial);
        codec = new EZProtocolDataController(address, main);
    }

    /**
     * The watch's classic side at this address: it tells the address when asked (0x0002), accepts the
     * phone's bond (the adapter lists it once bonded) and its SPP link (Robolectric's socket): each
     * frame the app writes there is answered as over GATT, and while the link is up the watch sends there.
     */
    public BluetoothDevice classicSide(String address) throws IOException {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice classic = adapter.getRemoteDevice(address);
        shadowOf(classic).setCreatedBond(true);
        shadowOf(adapter).setBondedDevices(new AbstractSet<BluetoothDevice>() {
            private Set<BluetoothDevice> now() {
                return classic.getBondState() == BluetoothDevice.BOND_BONDED ? Collections.singleton(classic) : Collections.emptySet();
            }

            @Override
            public Iterator<BluetoothDevice> iterator() {
                return now().iterator();
            }

            @Override
            public int size() {
                return now().size();
            }
        });
        sppSocket = classic.createRfcommSocketToServiceRecord(BluetoothSppClient.SPP_UUID);
        sppFeeder = shadowOf(sppSocket).getInputStreamFeeder();
        shadowOf(sppSocket).setOutputStream(new PipedOutputStream() {
            @Override
            public void write(byte[] frame, int offset, int length) {
                receive(java.util.Arrays.copyOfRange(frame, offset, offset + length));
            }
        });
        byte[] mac = HexUtil.decodeHex(address.replace(":", ""));
        answers.put(0x0002, in -> {
            byte[] answer = java.util.Arrays.copyOf(payload(0x0002), 2 + mac.length);
            System.arraycopy(mac, 0, answer, 2, mac.length);
            return answer;
        });
        return classic;
    }

    /** The opcode of a payload (its first two bytes, low byte first). */
    public static int opcode(byte[] payload) {
        return (payload[0] & 0xFF) | (payload[1] & 0xFF) << 8;
    }

    /** The payloads the app wrote with this opcode. */
    public List<byte[]> receivedWith(int opcode) {
        List<byte[]> found = new ArrayList<>();
        synchronized (received) {
            for (byte[] payload : received) {
                if (payload.length >= 2 && opcode(payload) == opcode) {
                    found.add(payload);
                }
            }
        }
        return found;
    }

    @Override
    protected synchronized void receive(byte[] frame) {
        EZDataPacket packet = codec.parsePacketAt(3, frame);
        if (packet != null && secret != null && authenticate(packet)) {
            return;
        }
        Function<byte[], byte[]> other = packet == null ? null : messageAnswers.get(packet.getMessageId());
        if (other != null) {
            notifyFrame(codec.buildFrame(packet.getSequenceNumber(), packet.getMessageId(), 0, 0, other.apply(packet.getPayloadBytes())));
            return;
        }
        if (packet == null || packet.getMessageId() != 0x0501 || packet.getPayloadBytes().length < 2) {
            return;
        }
        byte[] payload = packet.getPayloadBytes();
        if (packet.getTotalFragment() > 1) {
            // fragments 1..n of one message: each after the first repeats the opcode
            partial.write(payload, packet.getCurrFragment() == 1 ? 0 : 2, packet.getCurrFragment() == 1 ? payload.length : payload.length - 2);
            if (packet.getCurrFragment() < packet.getTotalFragment()) {
                return;
            }
            payload = partial.toByteArray();
            partial.reset();
        }
        int opcode = opcode(payload);
        Function<byte[], byte[]> handler = answers.get(opcode);
        if (handler != null) {
            byte[] answer = handler.apply(java.util.Arrays.copyOfRange(payload, 2, payload.length));
            if (answer != null) {
                notifyFrame(codec.buildFrame(packet.getSequenceNumber(), 0x0501, 0, 0, answer));
            }
        }
        // kept once its answer is on its way (the app writes on another thread): what a test does after seeing it comes after the answer
        synchronized (received) {
            received.add(payload);
        }
    }

    /**
     * Device authentication: message 6 (device info TLVs), 0x2002 (the cloud's random in; its
     * cipher hex(HMAC-SHA256(secret, random)) as raw bytes in TLV 01 and the serial in TLV 02 out)
     * and 0x2003 (the cloud's cipher of that cipher in TLV 01; 0 when it checks, else 1).
     */
    private boolean authenticate(EZDataPacket packet) {
        byte[] in = packet.getPayloadBytes() == null ? new byte[0] : packet.getPayloadBytes();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        switch (packet.getMessageId()) {
            case 6:
                tlv(out, 1, serial.getBytes(StandardCharsets.UTF_8));
                tlv(out, 3, model.getBytes(StandardCharsets.UTF_8));
                tlv(out, 4, device.getName() == null ? new byte[0] : device.getName().getBytes(StandardCharsets.UTF_8));
                tlv(out, 6, new byte[] {1, 0, 0, 24, 1, 1});
                tlv(out, 7, new byte[] {(byte) (bound ? 1 : 0)});
                tlv(out, 9, model.getBytes(StandardCharsets.UTF_8));
                break;
            case 0x2002:
                lastCipher = hmac(new String(in, StandardCharsets.UTF_8));
                tlv(out, 1, hex(lastCipher));
                tlv(out, 2, serial.getBytes(StandardCharsets.UTF_8));
                break;
            case 0x2003:
                List<BtAdUnit> units = new ArrayList<>();
                BytesFormatUtil.parseTLVArrays(units, 0, in);
                boolean proved = false;
                for (BtAdUnit unit : units) {
                    if (unit.getType().equals("01") && lastCipher != null) {
                        proved = hmac(lastCipher).equals(HexUtil.encodeHexStr(unit.getValues()));
                    }
                }
                out.write(proved ? 0 : 1);
                break;
            default:
                return false;
        }
        notifyFrame(codec.buildFrame(packet.getSequenceNumber(), packet.getMessageId(), 0, 0, out.toByteArray()));
        return true;
    }

    @Override
    protected void notifyFrame(byte[] frame) {
        if (sppSocket == null || !sppSocket.isConnected()) {
            super.notifyFrame(frame);
            return;
        }
        // written from the main thread, as GATT notifies: the app's reader takes a dead writer for a broken link
        main.post(() -> {
            try {
                sppFeeder.write(frame);
                sppFeeder.flush();
            } catch (IOException e) {
                // the app closed its end meanwhile: the frame is lost, as on air
            }
        });
    }

    private static void tlv(ByteArrayOutputStream out, int type, byte[] value) {
        out.write(type);
        out.write(value.length);
        out.write(value, 0, value.length);
    }

    private String hmac(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return HexUtil.encodeHexStr(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] hex(String text) {
        return HexUtil.decodeHex(text);
    }

    /** An answer payload: the opcode, low byte first, then these bytes. */
    public static byte[] payload(int opcode, int... data) {
        byte[] payload = new byte[2 + data.length];
        payload[0] = (byte) opcode;
        payload[1] = (byte) (opcode >> 8);
        for (int i = 0; i < data.length; i++) {
            payload[2 + i] = (byte) data[i];
        }
        return payload;
    }

    /**
     * The watch fetches the face that a 0x0508 command names (after the opcode: id, URL and digest,
     * each a length byte and its text, then 0x04 and the size, 4 bytes low first) from that URL itself
     * and pushes its progress (0x0509: percent, error code, the id) as the bytes come; the last push is
     * 100 when the bytes' SHA-256 is the digest, else error 1. Returns the bytes it got.
     */
    public byte[] downloadFace(byte[] command) throws Exception {
        ByteBuffer in = ByteBuffer.wrap(command, 2, command.length - 2).order(ByteOrder.LITTLE_ENDIAN);
        String id = text(in);
        String url = text(in);
        String digest = text(in);
        in.get();
        int size = in.getInt();
        ByteArrayOutputStream face = new ByteArrayOutputStream();
        try (InputStream body = new URL(url).openStream()) {
            byte[] chunk = new byte[1024];
            for (int read = body.read(chunk); read > 0; read = body.read(chunk)) {
                face.write(chunk, 0, read);
                if (face.size() < size) {
                    pushProgress(id, face.size() * 100 / size, 0);
                }
            }
        }
        boolean whole = HexUtil.encodeHexStr(MessageDigest.getInstance("SHA-256").digest(face.toByteArray())).equals(digest);
        pushProgress(id, whole ? 100 : 0, whole ? 0 : 1);
        return face.toByteArray();
    }

    private static String text(ByteBuffer in) {
        byte[] value = new byte[in.get() & 0xFF];
        in.get(value);
        return new String(value, StandardCharsets.UTF_8);
    }

    private void pushProgress(String id, int percent, int error) {
        byte[] dial = id.getBytes(StandardCharsets.UTF_8);
        byte[] push = java.util.Arrays.copyOf(payload(0x0509, percent, error), 4 + dial.length);
        System.arraycopy(dial, 0, push, 4, dial.length);
        request(push);
    }

    /** The watch asks the app something of its own (a 0x0501 message with this payload). */
    public void request(byte[] payload) {
        notifyFrame(codec.buildFrame(ownSequence++ & 0xFF, 0x0501, 0, 0, payload));
    }
}
