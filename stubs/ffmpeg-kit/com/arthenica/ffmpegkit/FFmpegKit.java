package com.arthenica.ffmpegkit;

import android.graphics.Bitmap;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaMuxer;
import android.os.ParcelFileDescriptor;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for FFmpegKit (not served on Maven Central; an FFmpeg build would outgrow its callers).
 * It runs the two commands that the app gives, with Android's own media classes:
 * "-f concat -safe 0 -i LIST -c copy OUT" joins the files of a concat list without re-encoding
 * (MediaExtractor to MediaMuxer), and "-ss S ... -i IN -frames:v 1 [-vf scale=W:-1...] ... OUT"
 * writes one frame as a JPEG (MediaMetadataRetriever). Any other command fails with code 1.
 */
public final class FFmpegKit {
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    private FFmpegKit() {
    }

    public static FFmpegSession executeAsync(String command, FFmpegSessionCompleteCallback completeCallback,
                                             LogCallback logCallback, StatisticsCallback statisticsCallback) {
        FFmpegSession session = new FFmpegSession(command);
        executor.execute(() -> {
            session.running();
            String failure;
            try {
                List<String> args = parseArguments(command);
                if (args.contains("concat")) {
                    concat(session, args);
                } else if (args.contains("-frames:v")) {
                    frame(args);
                } else {
                    throw new IOException("unsupported command: " + command);
                }
                failure = session.cancelled ? "cancelled" : null;
            } catch (Exception e) {
                failure = e.toString();
                session.appendOutput(failure);
                if (logCallback != null) {
                    logCallback.apply(new Log(Level.AV_LOG_ERROR, failure));
                }
            }
            session.complete(failure == null ? ReturnCode.SUCCESS : session.cancelled ? ReturnCode.CANCEL : 1, failure);
            if (statisticsCallback != null && failure == null) {
                statisticsCallback.apply(new Statistics(0));
            }
            if (completeCallback != null) {
                completeCallback.apply(session);
            }
        });
        return session;
    }

    /** Splits a command line at spaces, keeping quoted parts whole (quotes removed). */
    static List<String> parseArguments(String command) {
        List<String> args = new ArrayList<>();
        StringBuilder current = new StringBuilder();
        char quote = 0;
        boolean inArg = false;
        for (char c : command.toCharArray()) {
            if (quote != 0) {
                if (c == quote) {
                    quote = 0;
                } else {
                    current.append(c);
                }
            } else if (c == '"' || c == '\'') {
                quote = c;
                inArg = true;
            } else if (c == ' ') {
                if (inArg) {
                    args.add(current.toString());
                    current.setLength(0);
                    inArg = false;
                }
            } else {
                current.append(c);
                inArg = true;
            }
        }
        if (inArg) {
            args.add(current.toString());
        }
        return args;
    }

    private static String option(List<String> args, String name) {
        int i = args.indexOf(name);
        return i >= 0 && i + 1 < args.size() ? args.get(i + 1) : null;
    }

    private static void concat(FFmpegSession session, List<String> args) throws IOException {
        List<String> inputs = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new FileReader(option(args, "-i")))) {
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (line.startsWith("file ")) {
                    inputs.add(parseArguments(line).get(1));
                }
            }
        }
        String output = args.get(args.size() - 1);
        MediaMuxer muxer = new MediaMuxer(output, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        Map<String, Integer> tracks = new HashMap<>();
        long offsetUs = 0;
        ByteBuffer buffer = ByteBuffer.allocate(4 * 1024 * 1024);
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        try {
            for (int n = 0; n < inputs.size() && !session.cancelled; n++) {
                MediaExtractor extractor = new MediaExtractor();
                try {
                    extractor.setDataSource(inputs.get(n));
                    long endUs = offsetUs;
                    for (int t = 0; t < extractor.getTrackCount(); t++) {
                        MediaFormat format = extractor.getTrackFormat(t);
                        String mime = format.getString(MediaFormat.KEY_MIME);
                        if (n == 0) {
                            tracks.put(mime, muxer.addTrack(format));
                        }
                        if (tracks.containsKey(mime)) {
                            extractor.selectTrack(t);
                        }
                    }
                    if (n == 0) {
                        muxer.start();
                    }
                    int size;
                    while (!session.cancelled && (size = extractor.readSampleData(buffer, 0)) >= 0) {
                        Integer track = tracks.get(extractor.getTrackFormat(extractor.getSampleTrackIndex()).getString(MediaFormat.KEY_MIME));
                        info.set(0, size, offsetUs + extractor.getSampleTime(), extractor.getSampleFlags());
                        muxer.writeSampleData(track, buffer, info);
                        endUs = Math.max(endUs, info.presentationTimeUs);
                        extractor.advance();
                    }
                    offsetUs = endUs + 1;
                } finally {
                    extractor.release();
                }
            }
        } finally {
            try {
                muxer.stop();
            } finally {
                muxer.release();
            }
        }
        if (!new File(output).exists()) {
            throw new IOException("no output " + output);
        }
    }

    private static void frame(List<String> args) throws IOException {
        String input = option(args, "-i");
        String seek = option(args, "-ss");
        String filter = option(args, "-vf");
        String output = args.get(args.size() - 1);
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        Bitmap bitmap;
        try {
            ParcelFileDescriptor pfd = FFmpegKitConfig.safDescriptor(input);
            if (pfd != null) {
                retriever.setDataSource(pfd.getFileDescriptor());
            } else if (input.startsWith("http://") || input.startsWith("https://")) {
                retriever.setDataSource(input, new HashMap<>());
            } else {
                retriever.setDataSource(input);
            }
            long timeUs = seek != null ? (long) (Double.parseDouble(seek) * 1_000_000) : 0;
            bitmap = retriever.getFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        } finally {
            retriever.release();
        }
        if (bitmap == null) {
            throw new IOException("no frame in " + input);
        }
        if (filter != null && filter.startsWith("scale=")) {
            String[] size = filter.substring(6).split("[:,]");
            int width = Integer.parseInt(size[0]);
            if (width > 0 && bitmap.getWidth() > 0) {
                int height = Math.max(1, bitmap.getHeight() * width / bitmap.getWidth());
                bitmap = Bitmap.createScaledBitmap(bitmap, width, height, false);
            }
        }
        try (OutputStream out = new FileOutputStream(output)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        }
    }
}
