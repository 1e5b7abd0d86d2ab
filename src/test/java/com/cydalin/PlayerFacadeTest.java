package com.cydalin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cydalin.common.StreamLimitHelper;
import com.cydalin.data.datasource.impl.StreamTokenLocalDataSource;
import com.cydalin.param.DeviceParam;
import com.cydalin.param.model.PlayAccountInfo;
import com.cydalin.stream.StreamStatus;
import com.cydalin.param.model.PlayCloudStorageFile;
import com.cydalin.stream.controller.ICloudDownloadController;
import com.cydalin.stream.controller.IController;
import com.cydalin.stream.controller.IIntercomController;
import com.cydalin.stream.controller.ILocalDownloadController;
import com.cydalin.stream.controller.IPlayController;
import com.cydalin.stream.listener.LimitHandler;
import com.cydalin.stream.listener.PlayListener;
import com.cydalin.stream.source.IntercomSource;
import com.cydalin.stream.source.LivePlaySource;
import com.cydalin.stream.source.LocalDownloadSource;
import com.cydalin.stream.source.LocalPlaybackSource;
import com.cydalin.stream.source.internal.CloudDownloadSource;
import com.ez.player.EZMediaPlayer;
import com.sun.net.httpserver.HttpServer;
import com.videogo.data.DataTestSupport;
import com.videogo.playermidware.AkPlayerMidware;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.function.Predicate;

/**
 * Live play of a camera on the local network through the player facade (PlayerManager, its
 * controller and stream core) on the native player's stand-in, after the program's start set it up.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class PlayerFacadeTest {
    private HttpServer camera;
    /** The error codes the camera refuses its next live streams with, in order; then it plays. */
    private final Queue<Integer> refusals = new ConcurrentLinkedQueue<>();

    @Before
    public void setUp() throws Exception {
        // each test's program start sets the player layer up (not an earlier test's)
        AkPlayerMidware.initialized = false;
        DataTestSupport.startProgram();
        camera = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        camera.createContext("/live/1", exchange -> {
            // a refusal carries the device's error code, as the stand-in reads it
            Integer refusal = refusals.poll();
            byte[] body = refusal == null ? new byte[0] : String.valueOf(refusal).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(refusal == null ? 200 : 403, refusal == null ? 0 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        // the card's recording and a cloud clip, as their addresses give them
        for (String path : new String[]{"/playback/1", "/cloud/clip.mp4"}) {
            camera.createContext(path, exchange -> {
                byte[] body = ("video of " + path).getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            });
        }
        camera.start();
    }

    @After
    public void tearDown() {
        camera.stop(0);
    }

    private static DeviceParam device(String serial, int port) {
        DeviceParam device = new DeviceParam(serial);
        device.setDeviceLocalIp("127.0.0.1");
        device.setLocalCmdPort(port);
        return device;
    }

    private static StreamStatus await(IController<?> controller, Class<?> status) throws InterruptedException {
        return await(controller, status::isInstance);
    }

    private static StreamStatus await(IController<?> controller, Predicate<StreamStatus> status) throws InterruptedException {
        for (long end = System.nanoTime() + 30_000_000_000L; !status.test(controller.getStatus()) && System.nanoTime() < end; ) {
            // retries wait on the main looper's clock
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(20);
        }
        return controller.getStatus();
    }

    @Test
    public void aCameraOnTheLocalNetworkPlaysLivePausesAndStops() throws Exception {
        IPlayController controller = PlayerManager.play(new LivePlaySource(device("BC7654321", camera.getAddress().getPort()), null));
        controller.start();
        assertTrue(await(controller, StreamStatus.Doing.class) instanceof StreamStatus.Doing);

        controller.pause();
        assertTrue(await(controller, StreamStatus.Pause.class) instanceof StreamStatus.Pause);
        controller.stop();
        StreamStatus stopped = await(controller, StreamStatus.Stop.class);
        assertTrue(stopped instanceof StreamStatus.Stop && !((StreamStatus.Stop) stopped).getByError());
        controller.release();
    }

    /** An error the stream's retry table does not take (the camera does not answer) stops the play by that error. */
    @Test
    public void aCameraThatDoesNotAnswerStopsThePlayByItsError() throws Exception {
        HttpServer gone = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        int port = gone.getAddress().getPort();
        gone.stop(0);
        IPlayController controller = PlayerManager.play(new LivePlaySource(device("BC7654322", port), null));
        controller.start();

        // (a controller that has not started yet stands stopped, by no error)
        for (long end = System.nanoTime() + 30_000_000_000L; !(controller.getStatus() instanceof StreamStatus.Stop
                && ((StreamStatus.Stop) controller.getStatus()).getByError()) && System.nanoTime() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(20);
        }
        StreamStatus.Stop stopped = (StreamStatus.Stop) controller.getStatus();
        assertEquals(EZMediaPlayer.ERROR_SOURCE_UNREACHABLE, stopped.getErrorCode());
        controller.release();
    }

    /** The stops the page is told of. */
    private static List<StreamStatus.Stop> stopsReported(IPlayController controller) {
        List<StreamStatus.Stop> stops = new ArrayList<>();
        controller.setControllerListener(new PlayListener() {
            @Override
            public void onStatusChange(StreamStatus oldStatus, StreamStatus newStatus) {
                if (newStatus instanceof StreamStatus.Stop) stops.add((StreamStatus.Stop) newStatus);
            }
        });
        return stops;
    }

    private static StreamStatus.Stop awaitErrorStop(IController<?> controller) throws InterruptedException {
        return (StreamStatus.Stop) await(controller, status -> status instanceof StreamStatus.Stop && ((StreamStatus.Stop) status).getByError());
    }

    /**
     * A refusal by a stale token clears the account's stored tokens and restarts the stream once, which then
     * plays; code 8 restarts keeping them, and a second refusal in one start is reported to the page.
     */
    @Test
    public void aTokenRefusalRestartsTheStreamOnceClearingTheTokensUnlessItsCode8() throws Exception {
        PlayAccountInfo account = new PlayAccountInfo("retry-user", "session", true);
        new StreamTokenLocalDataSource(null).saveTokens(account, List.of("t1", "t2"));
        IPlayController controller = PlayerManager.play(new LivePlaySource(device("BC7654328", camera.getAddress().getPort()), null, 1, 0, account));
        List<StreamStatus.Stop> stops = stopsReported(controller);
        refusals.add(30008);
        controller.start();
        assertTrue(await(controller, StreamStatus.Doing.class) instanceof StreamStatus.Doing);
        assertTrue(refusals.isEmpty());
        assertNull(PlayerManager.getStreamToken(account, true));

        controller.stop();
        await(controller, StreamStatus.Stop.class);
        new StreamTokenLocalDataSource(null).saveTokens(account, List.of("t3"));
        refusals.addAll(List.of(8, 8));
        controller.start();
        assertEquals(8, awaitErrorStop(controller).getErrorCode());
        assertTrue(refusals.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(8, stops.get(stops.size() - 1).getErrorCode());
        assertEquals("t3", PlayerManager.getStreamToken(account, true));
        controller.release();
    }

    /** A device camera's refusal for its sign-in signs in to the device again and retries once; the next refusal stops the play by its code. */
    @Test
    public void aSignInRefusalSignsInAgainAndRetriesOnlyOnce() throws Exception {
        IPlayController controller = PlayerManager.play(new LivePlaySource(device("BC7654329", camera.getAddress().getPort()), null));
        refusals.addAll(List.of(50102, 50102));
        controller.start();
        assertEquals(50102, awaitErrorStop(controller).getErrorCode());
        assertTrue(refusals.isEmpty());
        controller.release();
    }

    /** A device's refusal for its link limit restarts the stream after a second only when the device is on the local network. */
    @Test
    public void aLinkLimitRefusalRestartsOnlyALocalDevicesStream() throws Exception {
        IPlayController remote = PlayerManager.play(new LivePlaySource(device("BC7654330", camera.getAddress().getPort()), null));
        refusals.add(50005);
        remote.start();
        assertEquals(50005, awaitErrorStop(remote).getErrorCode());
        remote.release();

        DeviceParam local = device("BC7654331", camera.getAddress().getPort());
        local.setLocal(true);
        IPlayController controller = PlayerManager.play(new LivePlaySource(local, null));
        refusals.add(50005);
        controller.start();
        assertTrue(await(controller, StreamStatus.Doing.class) instanceof StreamStatus.Doing);
        assertTrue(refusals.isEmpty());
        controller.release();
    }

    /** A battery camera keeps its live stream only its keep time: the page is warned a count-down before, then it stops by the limit. */
    @Test
    public void aBatteryCamerasLiveStreamStopsAtItsKeepTime() throws Exception {
        DeviceParam battery = device("BC7654327", camera.getAddress().getPort());
        battery.setBatteryKeepStreamTime(3);
        battery.setBatteryKeepStreamCountDownTime(1);
        IPlayController controller = PlayerManager.play(new LivePlaySource(battery, null));
        List<StreamStatus> warnedWhile = new ArrayList<>();
        controller.setControllerListener(new PlayListener() {
            @Override
            public void onStatusChange(StreamStatus oldStatus, StreamStatus newStatus) {
            }

            @Override
            public void onStreamLimit(boolean batteryLimit, int limitTime, int countDown, LimitHandler handler, boolean first, int index) {
                assertEquals(3, limitTime);
                warnedWhile.add(controller.getStatus());
            }
        });
        controller.start();
        assertTrue(await(controller, StreamStatus.Doing.class) instanceof StreamStatus.Doing);

        StreamStatus stopped = await(controller, status -> status instanceof StreamStatus.Stop && ((StreamStatus.Stop) status).getByError());
        assertEquals(StreamLimitHelper.STOP_BY_LIMIT, ((StreamStatus.Stop) stopped).getErrorCode());
        assertEquals(List.of(StreamStatus.Doing.INSTANCE), warnedWhile);
        controller.release();
    }

    private static boolean completed(StreamStatus status) {
        return status instanceof StreamStatus.Stop && ((StreamStatus.Stop) status).getByComplete();
    }

    @Test
    public void aStretchOfTheCardsRecordingPlaysToItsEnd() throws Exception {
        long stop = System.currentTimeMillis() - 60_000;
        IPlayController controller = PlayerManager.play(new LocalPlaybackSource(
                device("BC7654323", camera.getAddress().getPort()), null, 1, stop - 5_000, stop));
        controller.start();
        assertTrue(await(controller, StreamStatus.Doing.class) instanceof StreamStatus.Doing);
        assertTrue(completed(await(controller, PlayerFacadeTest::completed)));
        controller.release();
    }

    @Test
    public void aStretchOfTheCardsRecordingIsSavedToItsFile() throws Exception {
        File dest = new File(RuntimeEnvironment.getApplication().getCacheDir(), "card.mp4");
        ILocalDownloadController controller = PlayerManager.localDownload(new LocalDownloadSource(
                device("BC7654324", camera.getAddress().getPort()), null, 1, 1_000L, 6_000L, dest.getPath()));
        controller.start((String) null);
        assertTrue(completed(await(controller, PlayerFacadeTest::completed)));
        assertEquals("video of /playback/1", new String(Files.readAllBytes(dest.toPath()), StandardCharsets.UTF_8));
        controller.release();
    }

    @Test
    public void aCloudClipIsSavedToItsFile() throws Exception {
        File dest = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cloud.mp4");
        PlayCloudStorageFile clip = new PlayCloudStorageFile();
        clip.setStreamUrl("http://127.0.0.1:" + camera.getAddress().getPort() + "/cloud/clip.mp4");
        ICloudDownloadController controller = PlayerManager.cloudDownload(new CloudDownloadSource("BC7654325", 1, clip, dest.getPath(), null, null));
        controller.start((String) null);
        assertTrue(completed(await(controller, PlayerFacadeTest::completed)));
        assertEquals("video of /cloud/clip.mp4", new String(Files.readAllBytes(dest.toPath()), StandardCharsets.UTF_8));
        controller.release();
    }

    /** A recording saved on the phone is converted to an MP4 file beside it (the maker's converter's stand-in copies an MP4 stream). */
    @Test
    public void aLocalRecordingIsConvertedToMp4() throws Exception {
        File recording = new File(RuntimeEnvironment.getApplication().getCacheDir(), "record.tmp");
        byte[] stream = "\0\0\0\u0010ftypisom\0\0\u0002\0 recorded frames".getBytes(StandardCharsets.ISO_8859_1);
        Files.write(recording.toPath(), stream);
        File mp4 = new File(recording.getParent(), "record.mp4");

        assertEquals(0, PlayerManager.transToMp4(recording.getPath(), mp4.getPath(), true));
        assertArrayEquals(stream, Files.readAllBytes(mp4.toPath()));
        assertFalse(recording.exists());
    }

    /** A talk runs once the device answers on its local address, and stops by the user. */
    @Test
    public void aTalkWithACameraOnTheLocalNetworkRunsAndStops() throws Exception {
        IIntercomController controller = PlayerManager.intercom(new IntercomSource(device("BC7654326", camera.getAddress().getPort()), null));
        controller.start();
        assertTrue(await(controller, StreamStatus.Doing.class) instanceof StreamStatus.Doing);
        controller.stop();
        StreamStatus stopped = await(controller, StreamStatus.Stop.class);
        assertTrue(stopped instanceof StreamStatus.Stop && !((StreamStatus.Stop) stopped).getByError());
        controller.release();
    }
}
