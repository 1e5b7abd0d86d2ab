package com.oblanor.add.user;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;

import com.oblanor.add.R;
import com.oblanor.add.WatchBindManager;
import com.oblanor.add.device.guide.CommonDeviceBondSuccessActivity;
import com.oblatix.talvitro.cloudapi.CloudStore;
import com.pelrorex.btprotocol.model.BtPeripheralInfo;
import com.pelrorex.device.SignedInProgram;
import com.pelrorex.device.WatchStandIn;
import com.videogo.data.member.MemberRepository;
import com.videogo.data.user.UserRepository;
import com.videogo.eventbus.mixedevent.MainTabSwitchEvent;
import com.videogo.model.v3.member.MemberInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

/**
 * The wearer's profile after pairing (started by an explicit intent: nothing in the program names it). A member
 * with a member id comes in "intent_data" (one without counts as new and is filled in on the screen); saving the
 * profile binds the watch to that member and opens the success page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UserInfoEditActivityTest {
    private SignedInProgram program;
    private WatchStandIn watch;
    private CloudStore.Device device;
    private MemberInfo wearer;
    private String tab;

    @After
    public void endTheAddSession() {
        WatchBindManager.INSTANCE.setNowDevice(null);
        program.stop();
    }

    @Subscribe
    public void onTab(MainTabSwitchEvent event) {
        tab = event.getTab();
    }

    /** A linked watch in the add session and the profile screen of a family member with the whole profile. */
    private UserInfoEditActivity openTheWearersProfile(String address, String serial) throws Exception {
        program = SignedInProgram.start();
        UserRepository.getUserInfo().remote();
        watch = program.boundWatch(address, serial);
        device = program.cloud.store().devices.get(watch.serial);
        watch.secret = device.secret;
        program.linkWatch(watch);
        // the link service's own authentication of the watch is done
        SignedInProgram.await(() -> "V1.0.0 build 240101".equals(device.version));
        BtPeripheralInfo found = new BtPeripheralInfo();
        found.setName("Talvitro WA1");
        found.setAddress(watch.device.getAddress());
        found.setDeviceSerial(watch.serial);
        WatchBindManager.INSTANCE.setNowDevice(found);
        MemberInfo member = new MemberInfo();
        member.setId("");
        member.setMemberId("");
        member.setNickname("Grandpa");
        member.setPhone("13900000992");
        member.setGender(1);
        member.setBirthday(-86_400_000L);
        member.setHeight(172);
        member.setWeight(70);
        wearer = MemberRepository.saveInfo(member).remote();
        // the extra crosses a Parcel on its way through the system, as MemberInfo$$Parcelable
        Parcel parcel = Parcel.obtain();
        new Intent(program.app, UserInfoEditActivity.class).putExtra("intent_data", Parcels.wrap(wearer)).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent start = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return Robolectric.buildActivity(UserInfoEditActivity.class, start).setup().get();
    }

    @Test
    public void theSavedProfileBindsTheWatchToTheWearerAndTheSuccessPageSwitchesToTheDeviceTab() throws Exception {
        UserInfoEditActivity screen = openTheWearersProfile("00:11:22:33:55:92", "WA1000992");
        screen.findViewById(R.id.btn_confirm).performClick();

        Intent[] next = new Intent[1];
        SignedInProgram.await(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
        assertEquals(CommonDeviceBondSuccessActivity.class.getName(), next[0].getComponent().getClassName());
        // the cloud bound the watch to the wearer, and the watch got the wearer's profile (gender first)
        assertEquals(wearer.getMemberId(), device.memberId);
        assertEquals(wearer.getMemberId(), WatchBindManager.INSTANCE.getNowMember().getMemberId());
        SignedInProgram.await(() -> !watch.receivedWith(0x0010).isEmpty());
        byte[] sent = watch.receivedWith(0x0010).get(0);
        assertArrayEquals(new byte[]{1, 1, 1}, Arrays.copyOfRange(sent, 2, 5));

        EventBus.getDefault().register(this);
        try {
            CommonDeviceBondSuccessActivity success = Robolectric.buildActivity(CommonDeviceBondSuccessActivity.class, next[0]).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
            assertTrue(success.isFinishing());
            assertEquals("DEVICE", tab);
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void aWatchBoundToAnotherAccountIsRefusedAndTheProfileStaysForAnotherTry() throws Exception {
        UserInfoEditActivity screen = openTheWearersProfile("00:11:22:33:55:93", "WA1000993");
        String ownMember = device.memberId;
        device.ownerUserId = "another account";

        screen.findViewById(R.id.btn_confirm).performClick();

        String refused = screen.getString(R.string.common_error_server) + " (2,2003)";
        SignedInProgram.await(() -> refused.equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(screen.findViewById(R.id.btn_confirm).isEnabled());
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals(ownMember, device.memberId);
    }
}
