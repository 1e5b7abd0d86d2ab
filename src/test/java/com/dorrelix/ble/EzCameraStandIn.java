package com.dorrelix.ble;

import com.dorrelix.ble.device.impl.DorreLixBleDevice;
import com.dorrelix.ble.model.DorreLixBleResp;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * Test stand-in for a sport camera on the EZ GATT service ({@link GattPeerStandIn}, advertised as
 * "Camera " and its serial, with transparent data "1"): it reads the frames the app writes and answers each command with the
 * JSON that its handler for that command gives (no handler: no answer).
 */
public class EzCameraStandIn extends GattPeerStandIn {
    public final Map<Integer, Function<JsonObject, JsonObject>> answers = new HashMap<>();
    private final ByteArrayOutputStream partial = new ByteArrayOutputStream();

    public EzCameraStandIn(String address, String serial) throws Exception {
        // manufacturer data of company 0x2B19: transparent data (TLV type 2) "1", which the camera's scan for Dart looks for
        super(address, "Camera " + serial, serial, new byte[]{6, (byte) 0xFF, 0x19, 0x2B, 2, 1, '1'});
    }

    /** A JSON answer with code 0 and this data. */
    public static JsonObject ok(Object data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 0);
        answer.add("data", new com.google.gson.Gson().toJsonTree(data));
        return answer;
    }

    public static JsonObject error(int code) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        return answer;
    }

    @Override
    protected synchronized void receive(byte[] frame) {
        DorreLixBleResp request = DorreLixBleResp.parse(frame);
        if (request == null) {
            return;
        }
        partial.write(request.data, 0, request.data.length);
        if (request.totalFrame > 0 && request.currFrame < request.totalFrame - 1) {
            return;
        }
        JsonObject body = JsonParser.parseString(new String(partial.toByteArray(), StandardCharsets.UTF_8)).getAsJsonObject();
        partial.reset();
        Function<JsonObject, JsonObject> handler = answers.get(request.cmd);
        if (handler != null) {
            JsonObject answer = handler.apply(body);
            if (answer != null) {
                send(request.sequence, request.cmd, answer);
            }
        }
    }

    /** Notifies a message of the device's own (or an answer) in as many frames as the MTU needs. */
    public void send(int sequence, int cmd, JsonObject message) {
        List<byte[]> frames = DorreLixBleDevice.Companion.buildFrames(sequence, cmd,
                message.toString().getBytes(StandardCharsets.UTF_8), 244);
        for (byte[] frame : frames) {
            notifyFrame(frame);
        }
    }
}
