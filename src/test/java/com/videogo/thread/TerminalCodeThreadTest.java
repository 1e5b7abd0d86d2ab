package com.videogo.thread;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.oblatix.talvitro.cloudapi.CloudApiServer;
import com.oblatix.talvitro.cloudapi.CloudStore;
import com.tencent.mmkv.MMKV;
import com.videogo.util.GlobalVariable;
import com.videogo.util.LocalInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The trusted-terminal check code: the thread asks the cloud to send it and tells its screen how it went. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TerminalCodeThreadTest {
    private CloudApiServer cloud;
    private Activity screen;
    private final List<Message> told = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        cloud = CloudApiServer.shared();
        // another test's own cloud may have pointed the setting elsewhere
        System.setProperty(LocalInfo.CLOUD_ADDRESS_PROPERTY, cloud.address());
        Application app = RuntimeEnvironment.getApplication();
        MMKV.initialize(app);
        LocalInfo.init(app, LocalInfo.MAIN_PROCESS);
        GlobalVariable.PRIVACY_POLICY_AGREE.set(true);
        screen = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        GlobalVariable.PRIVACY_POLICY_AGREE.set(false);
    }

    private void askForTheBindingCode(String userName) throws Exception {
        LocalInfo.getInstance().setUserName(userName);
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                told.add(Message.obtain(msg));
            }
        };
        TerminalCodeThread thread = new TerminalCodeThread(screen, handler, 0);
        thread.start();
        thread.join(30000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theCodeForBindingThisPhoneIsSent() throws Exception {
        cloud.store().createAccount("runner", "13900000011", null, CloudStore.md5("pw"));

        askForTheBindingCode("13900000011");

        assertEquals(TerminalCodeThread.TERMINAL_CODE_SUCCESS, told.get(0).what);
        assertEquals("TERMINAL_BIND", cloud.store().lastCode("13900000011").bizType);
    }

    @Test
    public void anUnknownAccountIsReportedWithTheServersCode() throws Exception {
        askForTheBindingCode("13900000012");

        assertEquals(TerminalCodeThread.TERMINAL_CODE_FAILURE, told.get(0).what);
        assertEquals(101013, told.get(0).arg1);
    }
}
