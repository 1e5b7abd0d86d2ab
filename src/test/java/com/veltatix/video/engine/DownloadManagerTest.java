package com.veltatix.video.engine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pelrorex.device.SignedInProgram;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.veltatix.video.base.utils.Utils;
import com.veltatix.video.engine.observer.DownLoadObserver;
import com.veltatix.video.logic.utils.NvsServerClient;
import com.veltatix.video.net.custom.BaseResponse;
import com.veltatix.video.net.custom.RequestCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;
import java.util.TreeMap;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Cloud assets: the editor's download manager and its server client, against a server on this
 * machine, which checks the signature of the mall's public requests with the secret it issued.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class DownloadManagerTest {
    private static final byte[] PACKAGE = "asset package bytes".getBytes(StandardCharsets.UTF_8);
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private HttpServer server;
    private String base;

    @Before
    public void setUp() throws Exception {
        // a device with its primary external storage (HealthApplication reads it)
        ShadowEnvironment.addExternalDir("sdcard");
        com.facebook.soloader.SoLoader.setInTestMode();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] body;
            int status = 200;
            if (path.endsWith(".zip")) {
                body = PACKAGE;
                status = path.contains("missing") ? 404 : 200;
            } else if (path.endsWith("material/list-class-tree")) {
                boolean signed = signedWith("editor-key", exchange);
                body = (signed ? "{\"code\":0,\"data\":[]}" : "{\"meta\":{\"code\":401,\"message\":\"bad signature\"}}")
                        .getBytes(StandardCharsets.UTF_8);
            } else if ("id=job7".equals(exchange.getRequestURI().getQuery()) && "t1".equals(exchange.getRequestHeaders().getFirst("token"))) {
                body = "{\"code\":0,\"data\":{\"jobId\":\"job7\",\"progress\":40}}".getBytes(StandardCharsets.UTF_8);
            } else {
                body = "{\"meta\":{\"code\":401,\"message\":\"no session\"}}".getBytes(StandardCharsets.UTF_8);
            }
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        NvsServerClient.get().initConfig(RuntimeEnvironment.getApplication(), base);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        SignedInProgram.await(condition);
    }

    @Test
    public void downloadsEveryFileOfATaskThenReportsItDone() throws Exception {
        File dir = folder.newFolder("assets");
        DownloadManager.DownloadParam<String> param = new DownloadManager.DownloadParam<>("task1");
        param.appendParam(new DownloadManager.Param(base + "a/one.zip", dir.getAbsolutePath()));
        param.appendParam(new DownloadManager.Param(base + "b/two.zip", dir.getAbsolutePath()));
        List<String> done = new ArrayList<>();
        new DownloadManager().downloadFile(param, 100, new DownLoadObserver<String>() {
            @Override
            public void onSuccess(String tag, DownloadManager.DownloadParam<String> p, DownloadManager.Param baseParam) {
                done.add(baseParam == null ? "all" : new File(baseParam.dstFile).getName());
            }
        });
        waitFor(() -> done.contains("all"));
        assertEquals(3, done.size());
        assertArrayEquals(PACKAGE, Files.readAllBytes(new File(dir, "one.zip").toPath()));
        assertArrayEquals(PACKAGE, Files.readAllBytes(new File(dir, "two.zip").toPath()));

        // Downloaded files are not fetched again: the task is done at once.
        List<String> again = new ArrayList<>();
        DownloadManager.DownloadParam<String> repeat = new DownloadManager.DownloadParam<>("task2");
        repeat.appendParam(new DownloadManager.Param(base + "a/one.zip", dir.getAbsolutePath()));
        new DownloadManager().downloadFile(repeat, 100, new DownLoadObserver<String>() {
            @Override
            public void onSuccess(String tag, DownloadManager.DownloadParam<String> p, DownloadManager.Param baseParam) {
                again.add(baseParam == null ? "all" : "file");
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, again.size());
        assertEquals("all", again.get(0));
    }

    @Test
    public void aFileThatFailsFailsTheTask() throws Exception {
        File dir = folder.newFolder("failing");
        DownloadManager.DownloadParam<String> param = new DownloadManager.DownloadParam<>("task3");
        param.appendParam(new DownloadManager.Param(base + "missing/pack.zip", dir.getAbsolutePath()));
        List<String> failed = new ArrayList<>();
        new DownloadManager().downloadFile(param, 100, new DownLoadObserver<String>() {
            @Override
            public void onFailed(String tag, DownloadManager.Param baseParam) {
                failed.add(tag);
            }
        });
        waitFor(() -> !failed.isEmpty());
        assertEquals("task3", failed.get(0));
    }

    @Test
    public void answersAreReadAsTheCallbacksTypeAndErrorsKeepTheServersCode() throws Exception {
        List<BaseResponse<Map<String, Object>>> ok = new ArrayList<>();
        List<BaseResponse<Map<String, Object>>> errors = new ArrayList<>();
        RequestCallback<Map<String, Object>> callback = new RequestCallback<Map<String, Object>>() {
            @Override
            public void onSuccess(BaseResponse<Map<String, Object>> response) {
                ok.add(response);
            }

            @Override
            public void onError(BaseResponse<Map<String, Object>> response) {
                errors.add(response);
            }
        };
        EngineNetApi.getJobInfo("t1", "job7", callback);
        waitFor(() -> ok.size() == 1);
        assertEquals("job7", ok.get(0).getData().get("jobId"));
        assertEquals(40.0, ok.get(0).getData().get("progress"));

        EngineNetApi.getJobInfo("expired", "job7", callback);
        waitFor(() -> errors.size() == 1);
        assertEquals(401, errors.get(0).getCode());
        assertEquals("no session", errors.get(0).getMessage());
        assertNull(errors.get(0).getData());
    }

    /** The mall's category tree is asked for signed (MsAuth) with the credentials passed to the run. */
    @Test
    public void theMallsRequestsCarryASignatureTheServerAccepts() throws Exception {
        System.setProperty("veltatix.mall.secretId", "editor-id");
        System.setProperty("veltatix.mall.secretKey", "editor-key");
        Utils.init(RuntimeEnvironment.getApplication());
        List<Integer> codes = new ArrayList<>();
        EngineNetApi.getMaterialCategoryList(null, "1", "2", new RequestCallback<Object>() {
            @Override
            public void onSuccess(BaseResponse<Object> response) {
                codes.add(response.getCode());
            }

            @Override
            public void onError(BaseResponse<Object> response) {
                codes.add(response.getCode());
            }
        });
        waitFor(() -> !codes.isEmpty());
        assertEquals(0, (int) codes.get(0));
    }

    /** The server's check: the canonical request of what arrived, signed with the key chain of the secret. */
    private static boolean signedWith(String secretKey, HttpExchange exchange) {
        try {
            Headers headers = exchange.getRequestHeaders();
            Matcher auth = Pattern.compile("MS-HMAC-SHA256 Credential=editor-id,SignedHeaders=(.*),Signature=(.*)")
                    .matcher(String.valueOf(headers.getFirst("Authorization")));
            if (!auth.matches()) {
                return false;
            }
            StringJoiner lines = new StringJoiner("\n");
            for (String name : auth.group(1).split(";")) {
                lines.add(name + ":" + headers.getFirst(name));
            }
            TreeMap<String, String> params = new TreeMap<>();
            for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
                String[] kv = pair.split("=", 2);
                params.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
            }
            StringJoiner query = new StringJoiner("&");
            for (Map.Entry<String, String> param : params.entrySet()) {
                query.add(param.getKey() + "=" + URLEncoder.encode(param.getValue(), "UTF-8"));
            }
            String canonical = exchange.getRequestMethod() + "\n" + query + "\n" + lines + "\n" + auth.group(1) + "\n" + sha256Hex("");
            byte[] key = ("MS" + secretKey).getBytes(StandardCharsets.UTF_8);
            for (String part : new String[]{headers.getFirst("X-MS-Timestamp"), headers.getFirst("X-MS-Nonce"), "ms_request", sha256Hex(canonical)}) {
                Mac mac = Mac.getInstance("HmacSHA256");
                mac.init(new SecretKeySpec(key, "HmacSHA256"));
                key = mac.doFinal(part.getBytes(StandardCharsets.UTF_8));
            }
            return hex(key).equals(auth.group(2));
        } catch (Exception e) {
            return false;
        }
    }

    private static String sha256Hex(String text) throws Exception {
        return hex(MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8)));
    }

    private static String hex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
