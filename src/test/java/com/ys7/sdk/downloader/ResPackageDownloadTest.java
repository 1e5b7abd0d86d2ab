package com.ys7.sdk.downloader;

import static com.pelrorex.device.SignedInProgram.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.sun.net.httpserver.HttpServer;
import com.tencent.mmkv.MMKV;
import com.videogo.reactnative.RNActivityUtils;
import com.videogo.util.GlobalVariable;
import com.videogo.util.LocalInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * A resource package's download, as the mini-program loader asks for it once the update query has
 * named a new version: the zip is fetched, its MD5 checked, unpacked, its files checked against
 * their listed MD5s, and it becomes the working version; a zip whose MD5 differs is fetched three
 * times and refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResPackageDownloadTest {
    private HttpServer server;
    private final AtomicInteger fetches = new AtomicInteger();
    private byte[] zip;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // as HealthApplication's start does before it starts the React Native host (which sets up the downloader)
        MMKV.initialize(app);
        LocalInfo.init(app, LocalInfo.MAIN_PROCESS);
        GlobalVariable.init(app);
        GlobalVariable.PRIVACY_POLICY_AGREE.set(true); // the user has agreed to the privacy policy
        // as in a new process: an earlier test's scan left this mark set, and this start's scan, which replaces the
        // packages that the update query filled in, would still be running
        ResDataManager.sScanComplete = false;
        RNActivityUtils.initReactContextManager(app);
        await(() -> ResManager.getApplication() == app && ResDataManager.sScanComplete);
        byte[] script = "console.log('club')".getBytes(StandardCharsets.UTF_8);
        zip = zip("meta.json", "{\"bid\":\"sportsclub\",\"version\":2,\"type\":\"uniapp\"}".getBytes(StandardCharsets.UTF_8),
                "md5s.json", ("{\"/index.js\":\"" + md5(script) + "\"}").getBytes(StandardCharsets.UTF_8),
                "index.js", script);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/res/sportsclub-2.zip", exchange -> {
            fetches.incrementAndGet();
            exchange.sendResponseHeaders(200, zip.length);
            exchange.getResponseBody().write(zip);
            exchange.close();
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void theNewVersionIsCheckedAndBecomesTheWorkingOne() throws Exception {
        List<Object> results = download(md5(zip));

        ResInfo info = (ResInfo) results.get(0);
        assertEquals(2, info.getVersionCode());
        assertEquals("console.log('club')", new String(Files.readAllBytes(new File(info.getWorkingDir(), "index.js").toPath()),
                StandardCharsets.UTF_8));
        assertEquals(1, fetches.get());
    }

    @Test
    public void aZipWhoseMd5DiffersIsFetchedThreeTimesAndRefused() throws Exception {
        List<Object> results = download(md5("another package".getBytes(StandardCharsets.UTF_8)));

        assertEquals("failed 3", results.get(0));
        assertEquals(3, fetches.get());
        assertFalse(ResFiles.getWorkingDir(RuntimeEnvironment.getApplication(), "uniapp", "sportsclub").exists());
    }

    @Test
    public void aPartLeftByAnInterruptedDownloadIsNotKeptWhenTheServerSendsTheWholeZip() throws Exception {
        File part = new File(ResFiles.getDownloadTarget(RuntimeEnvironment.getApplication(), "uniapp", "sportsclub", md5(zip))
                .getPath() + ".tmp");
        part.getParentFile().mkdirs();
        Files.write(part.toPath(), Arrays.copyOf(zip, 10));

        List<Object> results = download(md5(zip));

        assertEquals(2, ((ResInfo) results.get(0)).getVersionCode());
        assertEquals(1, fetches.get());
    }

    /** The update query's answer for the package, then the loader's download of it. */
    private List<Object> download(String hash) throws Exception {
        UpdateInfo update = new UpdateInfo();
        update.bid = "sportsclub";
        update.type = "uniapp";
        update.versionCode = 2;
        update.hash = hash;
        update.url = "http://127.0.0.1:" + server.getAddress().getPort() + "/res/sportsclub-2.zip";
        ResDataManager.updateResInfos(Collections.singletonList(update));
        List<Object> results = new ArrayList<>();
        ResManager.downloadRes("sportsclub", new Callback<ResInfo>() {
            @Override
            public void onFail(int code, String message) {
                results.add("failed " + code);
            }

            @Override
            public void onSuccess(ResInfo info) {
                results.add(info);
            }
        });
        await(() -> !results.isEmpty());
        return results;
    }

    private static byte[] zip(Object... entries) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            for (int i = 0; i < entries.length; i += 2) {
                zip.putNextEntry(new ZipEntry((String) entries[i]));
                zip.write((byte[]) entries[i + 1]);
                zip.closeEntry();
            }
        }
        return out.toByteArray();
    }

    private static String md5(byte[] bytes) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
