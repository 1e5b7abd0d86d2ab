package com.cydalin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cydalin.param.DeviceParam;
import com.cydalin.stream.StreamStatus;
import com.cydalin.stream.controller.IPlayController;
import com.cydalin.stream.source.LivePlaySource;
import com.ez.player.EZMediaPlayer;
import com.sun.net.httpserver.HttpServer;
import com.videogo.data.DataTestSupport;
import com.videogo.playermidware.AkPlayerMidware;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.net.InetSocketAddress;
import java.time.Duration;

/**
 * Live play of a camera on the local network through the player facade (PlayerManager, its
 * controller and stream core) on the native player's stand-in, after the program's start set it up.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class PlayerFacadeTest {
    private HttpServer camera;

    @Before
    public void setUp() throws Exception {
        // each test's program start sets the player layer up (not an earlier test's)
        AkPlayerMidware.initialized = false;
        DataTestSupport.startProgram();
        camera = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        camera.createContext("/live/1", exchange -> {
            exchange.sendResponseHeaders(200, 0);
            exchange.close();
        });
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

    private static StreamStatus await(IPlayController controller, Class<?> status) throws InterruptedException {
        for (long end = System.nanoTime() + 30_000_000_000L; !status.isInstance(controller.getStatus()) && System.nanoTime() < end; ) {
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
}
