package com.oblatix.talvitro.cloudapi;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Base64;

/**
 * The voice input's speech recognition of the cloud stand-in (POST v3/talvitro/asr/recognitions). The
 * cloud's recognition engine is not rebuilt: this is a plain stand-in for it. The request is checked as
 * the cloud checks it (a session, "audioBase64" that decodes, a "mimeType" it reads: 16-bit PCM WAV), and
 * the audio's energy is measured: audio with no speech energy is recognised as an empty text; audio with
 * speech is refused (HTTP 503), since no engine here can tell its words.
 */
final class SpeechRoutes {
    /** The root-mean-square sample level (of 32767) from which audio holds speech. */
    static final double SPEECH_LEVEL = 300;

    private SpeechRoutes() {
    }

    static void register(CloudApiServer s) {
        s.on("POST", "v3/talvitro/asr/recognitions", true, c -> {
            String mimeType = c.required("mimeType");
            byte[] audio;
            try {
                audio = Base64.getDecoder().decode(c.required("audioBase64"));
            } catch (IllegalArgumentException e) {
                throw CloudError.of(CloudError.PARAM_ERROR, "audioBase64 is not Base64");
            }
            if (!mimeType.equals("audio/wav") && !mimeType.equals("audio/x-wav")) {
                throw CloudError.of(CloudError.PARAM_ERROR, "unsupported mimeType " + mimeType);
            }
            if (level(audio) >= SPEECH_LEVEL) {
                throw new CloudError(503, 503, "the speech recognition engine is not part of this stand-in");
            }
            return Json.obj("data", Json.obj("text", "", "requestId", CloudStore.newId(), "model", "stand-in"));
        });
    }

    /** The root-mean-square level of a 16-bit PCM WAV's samples. */
    private static double level(byte[] wav) throws CloudError {
        ByteBuffer in = ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN);
        if (wav.length < 12 || in.getInt(0) != 0x46464952 || in.getInt(8) != 0x45564157) { // "RIFF", "WAVE"
            throw CloudError.of(CloudError.PARAM_ERROR, "the audio is not a WAV file");
        }
        boolean pcm16 = false;
        for (int at = 12; at + 8 <= wav.length; ) {
            int id = in.getInt(at);
            int size = in.getInt(at + 4);
            if (size < 0 || at + 8 + size > wav.length) {
                break;
            }
            if (id == 0x20746d66 && size >= 16) { // "fmt "
                pcm16 = in.getShort(at + 8) == 1 && in.getShort(at + 22) == 16;
            } else if (id == 0x61746164 && pcm16) { // "data"
                double sum = 0;
                for (int i = at + 8; i + 1 < at + 8 + size; i += 2) {
                    sum += (double) in.getShort(i) * in.getShort(i);
                }
                return size < 2 ? 0 : Math.sqrt(sum / (size / 2));
            }
            at += 8 + size + (size & 1);
        }
        throw CloudError.of(CloudError.PARAM_ERROR, "the audio is not 16-bit PCM");
    }
}
