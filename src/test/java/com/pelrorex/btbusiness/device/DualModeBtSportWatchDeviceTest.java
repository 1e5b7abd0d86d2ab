package com.pelrorex.btbusiness.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.pelrorex.btbusiness.EZBluetoothDeviceManager;
import com.pelrorex.btprotocol.BluetoothBusinessManager;
import com.pelrorex.btprotocol.callback.EZBusinessBtConnectionListener;
import com.pelrorex.device.SignedInProgram;
import com.pelrorex.device.WatchStandIn;
import com.videogo.data.device.HealthDeviceRepository;
import com.videogo.eventbus.health.DeviceChangeEvent;
import com.videogo.model.v3.device.HealthDeviceInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicInteger;

/** The WA3 sport watch's dual link: BLE first, then the classic SPP link that carries its business. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DualModeBtSportWatchDeviceTest {
    private static final String SERIAL = "WA3000301";
    private static final String CLASSIC = "00:11:22:33:66:02";
    private static final String VERSION = "V1.4.7 build 241216";
    private SignedInProgram program;
    /** How many device records the program has stored (it tells its screens on the thread that stored them). */
    private final AtomicInteger stores = new AtomicInteger();
    /** SPP's CONNECTED events seen, and the stores counted when the link service went on after the second (-1: not yet). */
    private final AtomicInteger connected = new AtomicInteger();
    private final AtomicInteger storesAtResume = new AtomicInteger(-1);
    /** A slow link service: it comes to SPP's second CONNECTED event only once the watch's answer is stored. */
    private final EZBusinessBtConnectionListener slowService = (status, errorCode, address, device) -> {
        if (status == 2 && connected.incrementAndGet() == 2) {
            program.linkService().mWorkHandler.post(() -> {
                try {
                    for (long end = System.nanoTime() + 30_000_000_000L; !answerStored() && System.nanoTime() < end; ) {
                        Thread.sleep(5);
                    }
                } catch (InterruptedException ended) {
                    return;
                }
                storesAtResume.set(stores.get());
            });
        }
    };

    @Subscribe
    public void onDeviceChange(DeviceChangeEvent event) {
        stores.incrementAndGet();
    }

    @After
    public void stop() {
        BluetoothBusinessManager.INSTANCE.unregisterConnectionChangedListener(slowService);
        EventBus.getDefault().unregister(this);
        if (program != null) {
            program.stop();
        }
    }

    private static boolean answerStored() {
        HealthDeviceInfo row = HealthDeviceRepository.getDeviceInfo(SERIAL).local();
        return row != null && VERSION.equals(row.getVersion()) && CLASSIC.equals(row.getBtAddress());
    }

    /**
     * The link service connects the bound WA3 over BLE, asks its classic address there and opens SPP to it; the
     * version the watch answers over SPP is stored with that classic address, and stays stored when the link
     * service stamps its connect time after that.
     */
    @Test
    public void theWatchIsLinkedOverSppAndItsVersionAnsweredThereIsStoredWithTheClassicAddress() throws Exception {
        program = SignedInProgram.start();
        EventBus.getDefault().register(this);
        WatchStandIn watch = program.boundWatch("00:11:22:33:66:01", SERIAL, "AK-WA3");
        watch.classicSide(CLASSIC);
        watch.messageAnswers.put(2, in -> WatchStandIn.payload(2, 1, 4, 7, 24, 12, 16));
        // registered before the link service's own listener: it holds the service's work before that event
        BluetoothBusinessManager.INSTANCE.registerConnectionChangedListener(slowService);

        program.linkWatch(watch);
        assertTrue(EZBluetoothDeviceManager.INSTANCE().getBtDevice(watch.serial) instanceof DualModeBtSportWatchDevice);
        // the service's store at that event has landed
        SignedInProgram.await(() -> storesAtResume.get() >= 0 && stores.get() > storesAtResume.get());
        HealthDeviceInfo row = HealthDeviceRepository.getDeviceInfo(SERIAL).local();
        assertEquals(VERSION, row.getVersion());
        assertEquals(CLASSIC, row.getBtAddress());
    }
}
