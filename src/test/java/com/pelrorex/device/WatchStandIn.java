package com.pelrorex.device;

import com.dorrelix.ble.GattPeerStandIn;
import com.pelrorex.btprotocol.device.EZProtocolDataController;
import com.pelrorex.btprotocol.model.EZDataPacket;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * Test stand-in for a watch on the EZ GATT service ({@link GattPeerStandIn}). It keeps the watch
 * frames the app writes (the payload of a 0x0501 message begins with its opcode, low byte first) and
 * answers an opcode with the payload its handler gives (no handler: no answer); {@link #request}
 * sends a request of the watch's own.
 */
public class WatchStandIn extends GattPeerStandIn {
    /** Answers by opcode: the payload after the opcode in, the whole answer payload out. */
    public final Map<Integer, Function<byte[], byte[]>> answers = new HashMap<>();
    /** The 0x0501 payloads the app wrote, in order. */
    public final List<byte[]> received = new ArrayList<>();
    private final EZProtocolDataController codec;
    private int ownSequence = 200;
    private final ByteArrayOutputStream partial = new ByteArrayOutputStream();

    public WatchStandIn(String address, String name, String serial) throws Exception {
        super(address, name, serial);
        codec = new EZProtocolDataController(address, main);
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
        synchronized (received) {
            received.add(payload);
        }
        int opcode = opcode(payload);
        Function<byte[], byte[]> handler = answers.get(opcode);
        if (handler != null) {
            byte[] answer = handler.apply(java.util.Arrays.copyOfRange(payload, 2, payload.length));
            if (answer != null) {
                notifyFrame(codec.buildFrame(packet.getSequenceNumber(), 0x0501, 0, 0, answer));
            }
        }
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

    /** The watch asks the app something of its own (a 0x0501 message with this payload). */
    public void request(byte[] payload) {
        notifyFrame(codec.buildFrame(ownSequence++ & 0xFF, 0x0501, 0, 0, payload));
    }
}
