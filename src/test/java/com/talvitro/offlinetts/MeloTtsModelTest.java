package com.talvitro.offlinetts;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The voice model's loading and running code on ONNX Runtime, on a model the test makes: no voice
 * model ships with the app (the real one is a 52 MB download). The made model declares MeloTTS's
 * inputs and metadata and answers with its phoneme ids times the length scale.
 */
public class MeloTtsModelTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static void varint(ByteArrayOutputStream out, long value) {
        for (; (value & ~0x7fL) != 0; value >>>= 7) {
            out.write((int) (value & 0x7f) | 0x80);
        }
        out.write((int) value);
    }

    /** A protobuf message of fields: a number field's value is a Long, any other field's a string or message. */
    private static byte[] message(Object... fields) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < fields.length; i += 2) {
            int number = (Integer) fields[i];
            Object value = fields[i + 1];
            if (value instanceof Long) {
                varint(out, number << 3);
                varint(out, (Long) value);
            } else {
                byte[] bytes = value instanceof String ? ((String) value).getBytes(StandardCharsets.UTF_8) : (byte[]) value;
                varint(out, number << 3 | 2);
                varint(out, bytes.length);
                out.writeBytes(bytes);
            }
        }
        return out.toByteArray();
    }

    /** A graph input or output: a tensor of that element type (1 float, 7 int64). */
    private static byte[] tensor(String name, long type) {
        return message(1, name, 2, message(1, message(1, type)));
    }

    /** y = float(x) * length_scale, with MeloTTS's other inputs declared and its metadata. */
    private static byte[] melo() {
        byte[] cast = message(1, "x", 2, "xf", 4, "Cast", 5, message(1, "to", 3, 1L, 20, 2L));
        byte[] mul = message(1, "xf", 1, "length_scale", 2, "y", 4, "Mul");
        byte[] graph = message(1, cast, 1, mul, 2, "melo", 11, tensor("x", 7), 11, tensor("x_lengths", 7),
                11, tensor("tones", 7), 11, tensor("sid", 7), 11, tensor("noise_scale", 1),
                11, tensor("length_scale", 1), 11, tensor("noise_scale_w", 1), 12, tensor("y", 1));
        return message(1, 8L, 7, graph, 8, message(2, 17L), 14, message(1, "sample_rate", 2, "16000"),
                14, message(1, "add_blank", 2, "1"));
    }

    @Test
    public void aModelLoadsSpeaksWithBlanksAndSpeedAndReloadsFromItsOptimizedCopy() throws Exception {
        File model = folder.newFile("model.int8.onnx");
        Files.write(model.toPath(), melo());
        File cache = folder.newFolder("cache");
        MeloTtsFrontend.Sentence said = new MeloTtsFrontend.Sentence(new long[]{1, 2}, new long[]{3, 3});
        OfflineTtsParams twiceAsFast = new OfflineTtsParams(2f, 1f, 1f, 1f, 0.7f, 0.65f, 0.3f, 80, 0);
        // the blank 0 around each phoneme; the length scale is one over the speed
        float[] spoken = {0f, 0.5f, 0f, 1f, 0f};

        try (MeloTtsModel first = MeloTtsModel.Companion.load(model, 1, cache)) {
            assertFalse(first.getFromOptimizedCache());
            assertEquals(16000, first.getSampleRate());
            assertArrayEquals(spoken, first.synthesize(said, twiceAsFast), 0f);
        }
        try (MeloTtsModel again = MeloTtsModel.Companion.load(model, 1, cache)) {
            assertTrue(again.getFromOptimizedCache());
            assertEquals(16000, again.getSampleRate());
            assertArrayEquals(spoken, again.synthesize(said, twiceAsFast), 0f);
        }
    }
}
