package com.talvitro;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the maker's PS-to-MP4 converter, the native library AkSystransLib that can't be had: a
 * Robolectric shadow of SystemTransformJNI's native calls, part of the host's set-up that every run has
 * (robolectric.properties names it; stubs/ak-systrans joins the class path of the runs that Robolectric
 * hosts, as a shadow needs its annotations). A handle is made for an MP4 target;
 * starting converts at once: a source that does not begin with a program stream's pack header is a
 * file error, else its bytes are written as the media data of an MP4 file (an ftyp box, then an mdat
 * box); nothing is demuxed or encoded. The percent counts the bytes written.
 */
@Implements(SystemTransformJNI.class)
public class SystemTransformStandIn {
    private static final int PACK_START_CODE = 0x000001BA;
    private static final AtomicLong lastHandle = new AtomicLong();
    /** The open handles and their percent done. */
    private static final Map<Long, Integer> percents = new ConcurrentHashMap<>();

    @Implementation
    protected static int getVersion() {
        return 1;
    }

    @Implementation
    protected static long createHandle(int srcInfoLen, int tgtType, int tgtPackSize, int srcDemuxSize,
                                       int aggregate, int messageStreamId, int chunkStreamId) {
        if (tgtType != SystemTransformJNI.TRANS_SYSTEM_MPEG4) {
            return 0;
        }
        long handle = lastHandle.incrementAndGet();
        percents.put(handle, 0);
        return handle;
    }

    @Implementation
    protected static int startConvert(long handle, String psPath, String mpegPath) {
        if (!percents.containsKey(handle)) {
            return SystemTransformJNI.SYSTRANS_E_HANDLE;
        }
        long total = new File(psPath).length();
        try (DataInputStream in = new DataInputStream(new FileInputStream(psPath));
             DataOutputStream out = new DataOutputStream(new FileOutputStream(mpegPath))) {
            if (total < 4 || in.readInt() != PACK_START_CODE) {
                return SystemTransformJNI.SYSTRANS_E_FILE;
            }
            out.writeInt(24);
            out.write("ftypisom".getBytes(StandardCharsets.US_ASCII));
            out.writeInt(0x200);
            out.write("isommp41".getBytes(StandardCharsets.US_ASCII));
            out.writeInt(1);
            out.write("mdat".getBytes(StandardCharsets.US_ASCII));
            out.writeLong(16 + total);
            out.writeInt(PACK_START_CODE);
            byte[] buffer = new byte[8192];
            long written = 4;
            for (int read; (read = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, read);
                written += read;
                percents.put(handle, (int) Math.min(99, written * 100 / total));
            }
        } catch (IOException e) {
            return SystemTransformJNI.SYSTRANS_E_FILE;
        }
        percents.put(handle, 100);
        return SystemTransformJNI.SYSTRANS_OK;
    }

    @Implementation
    protected static int stopConvert(long handle) {
        return percents.containsKey(handle) ? SystemTransformJNI.SYSTRANS_OK : SystemTransformJNI.SYSTRANS_E_HANDLE;
    }

    @Implementation
    protected static int getConvertPercent(long handle) {
        return percents.getOrDefault(handle, 0);
    }

    @Implementation
    protected static int releaseHandle(long handle) {
        return percents.remove(handle) != null ? SystemTransformJNI.SYSTRANS_OK : SystemTransformJNI.SYSTRANS_E_HANDLE;
    }
}
