/*
 * Collects report events in a bounded in-memory list and sends them to a fixed HTTPS endpoint, one
 * POST per batch, off the caller's thread. Callers hand lists to a(List, boolean). Priority lists
 * go straight to the two-thread pool, and the rest wait in E until flush() schedules a drain. A
 * drain takes the buffer under its lock and does the network work outside it: it turns the events
 * into a JSON array, wraps that in a form body with a fixed keyid, and posts it with five-second
 * timeouts. Failures are logged and the batch is dropped without retry.
 */
package com.tencent.mm.opensdk.a;

import com.tencent.mm.opensdk.utils.Log;
import com.videogo.privacy.PrivacyMethod;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

// Buffers pay report events and posts them as a form-encoded JSON batch.
public final class b implements a_2 {
    /**
     * Pool of two worker threads that runs the send and drain tasks, so no network I/O happens on
     * the reporting thread.
     */
    private final ExecutorService D;
    /**
     * Pending non-priority events. Every access is synchronized on the list itself, and its size
     * is kept at 200 or fewer.
     */
    private final List<f> E;

    public b() {
        E = new ArrayList<f>();
        D = Executors.newFixedThreadPool(2, new c(this));
    }

    /**
     * Copies and clears the buffer while holding the lock, so events added meanwhile land in a
     * fresh batch. It then sends outside the lock, so a slow network call never blocks callers of
     * a(List, boolean). An empty buffer sends nothing.
     */
    public static void a(b reporter) {
        List<f> toSend;
        synchronized (reporter.E) {
            if (reporter.E.isEmpty()) {
                return;
            }
            toSend = new ArrayList<>(reporter.E);
            reporter.E.clear();
        }
        a(toSend);
    }

    /**
     * Reads the response stream to its end, discards the bytes and closes it. Errors in either
     * step are swallowed because the status code has already decided the outcome.
     */
    private static void a(InputStream in) {
        if (in == null) {
            return;
        }
        try {
            byte[] buf = new byte[512];
            while (in.read(buf) != -1) {
            }
        } catch (Throwable ignored) {
        } finally {
            try {
                in.close();
            } catch (Throwable ignoredClose) {
            }
        }
    }

    /**
     * A null from either build step ends the pipeline quietly, so a batch where no event yields a
     * JSON object makes no request.
     */
    private static void a(List<f> events) {
        String json = b(events);
        if (json == null) {
            return;
        }
        String body = b(json);
        if (body == null) {
            return;
        }
        c(body);
    }

    /**
     * Both values are URL-encoded as UTF-8, so the JSON's brackets and quotes survive form
     * encoding. For example, a leading "[{" becomes %5B%7B in the events field.
     */
    private static String b(String eventsJson) {
        try {
            return "keyid=" + URLEncoder.encode("YOUR_REPORT_KEY_ID", "UTF-8") + "&events=" + URLEncoder.encode(eventsJson, "UTF-8");
        } catch (Throwable th) {
            Log.w("MicroMsg.SDK.PayReport", "buildBody fail: " + th.getMessage());
            return null;
        }
    }

    /**
     * Skips null events and events whose b() returns null. It returns null rather than "[]" when
     * nothing remains, for example for a list of two nulls.
     */
    private static String b(List<f> events) {
        try {
            JSONArray arr = new JSONArray();
            for (int i = 0; i < events.size(); i++) {
                f evt = events.get(i);
                if (evt != null) {
                    JSONObject obj = evt.b();
                    if (obj != null) {
                        arr.put(obj);
                    }
                }
            }
            return arr.length() == 0 ? null : arr.toString();
        } catch (Throwable th) {
            Log.w("MicroMsg.SDK.PayReport", "buildEventsJson fail: " + th.getMessage());
            return null;
        }
    }

    /**
     * Sends the given list right away on the calling thread, bypassing the buffer and the pool.
     */
    public static void c(List<f> events) {
        a(events);
    }

    /**
     * The parameter is the finished form body, not raw JSON. The method returns true only for a
     * 2xx status. I/O and other errors are logged and give false, and the finally block closes the
     * output stream and disconnects on every path.
     */
    private static boolean c(String json) {
        HttpURLConnection conn = null;
        OutputStream out = null;
        boolean ok = false;
        try {
            conn = (HttpURLConnection) PrivacyMethod.openConnection(new URL("https://log.wechatpay.cn/mmpayendpointreport/opensdkreport"));
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // Content-Length is the UTF-8 byte count, not the character count. A 10-character body
            // containing one two-byte character is 11 bytes.
            byte[] body = json.getBytes("UTF-8");
            conn.setRequestProperty("Content-Length", String.valueOf(body.length));
            out = conn.getOutputStream();
            out.write(body);
            out.flush();
            int code = conn.getResponseCode();
            ok = code >= 200 && code < 300;
            // For a non-2xx status the body comes from getErrorStream, which may be null;
            // a(InputStream) accepts null.
            InputStream in = ok ? conn.getInputStream() : conn.getErrorStream();
            a(in);
            if (!ok) {
                Log.w("MicroMsg.SDK.PayReport", "report http code=" + code);
            }
        } catch (IOException e) {
            Log.w("MicroMsg.SDK.PayReport", "report io ex: " + e.getMessage());
            return false;
        } catch (Throwable th) {
            Log.w("MicroMsg.SDK.PayReport", "report ex: " + th.getMessage());
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Throwable th2) {
                }
            }
            if (conn != null) {
                try {
                    conn.disconnect();
                } catch (Throwable th3) {
                }
            }
        }
        return ok;
    }

    @Override
    public final void a(List<f> list, boolean priority) {
        if (list == null || list.isEmpty()) {
            return;
        }
        try {
            if (priority) {
                D.execute(new d(this, new ArrayList<>(list)));
            } else {
                synchronized (E) {
                    E.addAll(list);
                    while (E.size() > 200) {
                        E.remove(0);
                    }
                }
            }
        } catch (Throwable th) {
            Log.w("MicroMsg.SDK.PayReport", "report drop: " + th.getMessage());
        }
    }

    @Override
    public final void flush() {
        try {
            D.execute(new e(this));
        } catch (Throwable th) {
            Log.w("MicroMsg.SDK.PayReport", "flush drop: " + th.getMessage());
        }
    }
}
