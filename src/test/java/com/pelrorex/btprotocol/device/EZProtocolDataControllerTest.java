package com.pelrorex.btprotocol.device;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import com.pelrorex.btprotocol.callback.EZProtocolDataNotifyListener;
import com.pelrorex.btprotocol.callback.EZProtocolSendDataCallback;
import com.pelrorex.btprotocol.model.EZDataPacket;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The watch protocol's framing: a message longer than one frame is cut into numbered frames, and
 * the frames that come back, however the link splits or joins them, are put together again and
 * handed to the request's callback (or, unasked, to the push listeners).
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class EZProtocolDataControllerTest {
    private EZProtocolDataController link;

    /** A device has a primary external storage (HealthApplication reads it); Robolectric starts with none. */
    @Before
    public void setUp() {
        ShadowEnvironment.addExternalDir("sdcard");
        com.facebook.soloader.SoLoader.setInTestMode();
        link = new EZProtocolDataController("C0:FF:EE:00:00:01", new Handler(Looper.getMainLooper()));
    }

    private static byte[] payload(int length) {
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++) {
            bytes[i] = (byte) (i * 7 + 3);
        }
        return bytes;
    }

    /** What the link delivers: all frames joined, then cut at the given sizes. */
    private void receive(List<byte[]> frames, int... chunkSizes) throws Exception {
        ByteArrayOutputStream all = new ByteArrayOutputStream();
        for (byte[] frame : frames) {
            all.write(frame, 0, frame.length);
        }
        byte[] stream = all.toByteArray();
        int offset = 0;
        for (int i = 0; offset < stream.length; i++) {
            int size = i < chunkSizes.length ? Math.min(chunkSizes[i], stream.length - offset) : stream.length - offset;
            byte[] chunk = new byte[size];
            System.arraycopy(stream, offset, chunk, 0, size);
            link.sppReceiveListener.onReceiveData(chunk);
            offset += size;
        }
        // the link parses on its single-thread executor: a task after the chunks runs once they are parsed
        link.executor.submit(() -> { }).get(30, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static final class Reply implements EZProtocolSendDataCallback {
        final AtomicReference<EZDataPacket> packet = new AtomicReference<>();

        @Override
        public void onSuccess(EZDataPacket ezDataPacket) {
            packet.set(ezDataPacket);
        }

        @Override
        public void onError(int errorCode) {
        }
    }

    @Test
    public void aLongMessageIsFramedAndItsSplitAndJoinedFramesAreReassembled() throws Exception {
        byte[] message = payload(600);
        Reply reply = new Reply();
        List<byte[]> frames = link.buildPackets(0x0301, message, reply);

        assertEquals(3, frames.size());
        for (byte[] frame : frames) {
            assertEquals((byte) 0xAA, frame[0]);
            assertEquals((byte) 0x55, frame[1]);
            assertEquals(frame.length - 3, frame[2] & 0xFF);
        }
        // the watch answers with the same frames; the link cuts them across frame boundaries
        receive(frames, 100, 2, 300, 1, 50);

        assertNotNull(reply.packet.get());
        assertEquals(0x0301, reply.packet.get().getMessageId());
        assertArrayEquals(message, reply.packet.get().getPayloadBytes());
    }

    @Test
    public void aFragmentedFileCommandKeepsItsOpcodeOnceAndAnUnaskedMessageGoesToTheListeners() throws Exception {
        byte[] message = payload(520);
        message[0] = 0x21; // the opcode, low byte first
        message[1] = 0x00;
        List<byte[]> frames = link.buildPackets(0x0501, message, null);
        assertEquals(3, frames.size());

        List<EZDataPacket> pushed = new ArrayList<>();
        link.registerDataNotifyListener(new EZProtocolDataNotifyListener() {
            @Override
            public void onDataNotify(EZDataPacket packet) {
                pushed.add(packet);
            }
        });
        // a frame arrives twice: the repeat is dropped
        List<byte[]> withRepeat = new ArrayList<>(frames);
        withRepeat.add(1, frames.get(0));
        receive(withRepeat);

        assertEquals(1, pushed.size());
        assertEquals(0x21, pushed.get(0).getOpCode());
        assertArrayEquals(message, pushed.get(0).getPayloadBytes());
    }
}
