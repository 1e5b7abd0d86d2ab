package com.pelrorex.home.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.soloader.SoLoader;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelrorex.device.SignedInProgram;
import com.pelrorex.home.R;
import com.pelrorex.home.view.bloodpress.HomeBloodPressCardView;
import com.pelrorex.home.view.multiuser.ShareFamilyHealthInfoFragment;
import com.pelrorex.home.view.multiuser.UserFamilyHealthInfoFragment;
import com.videogo.data.health.BloodPressRepository;
import com.videogo.eventbus.health.MemberSelectUpdateEvent;
import com.oblatix.talvitro.cloudapi.CloudStore;
import com.videogo.model.v3.health.BloodPressInfo;
import com.videogo.widget.health.recycleview.adapter.BaseQuickAdapter;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Constructor;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The health dashboard (HomeHealthActivity): a tab for each family member that the cloud lists, each member's page with its health cards. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomeHealthActivityTest {

    @Test
    public void eachFamilyMemberOfTheCloudHasATabAndTheMembersPageShowsItsLatestReading() throws Exception {
        SignedInProgram program = start();
        String member = program.memberId();
        JsonObject grandma = new JsonObject();
        grandma.addProperty("id", "m-grandma");
        grandma.addProperty("memberId", "m-grandma");
        grandma.addProperty("userId", program.account.userId);
        grandma.addProperty("role", 0);
        grandma.addProperty("nickname", "Nana");
        program.cloud.store().members.get(program.account.userId).add(grandma);
        BloodPressInfo reading = new BloodPressInfo();
        reading.setPid("bp-home-1");
        reading.setMemberId(member);
        reading.serial = "WBP1000002";
        reading.time = System.currentTimeMillis() - 60_000L;
        reading.systolic = 128;
        reading.diastolic = 84;
        reading.pulse = 70;
        reading.sync = 1;
        BloodPressRepository.saveInfoList(List.of(reading)).local();

        HomeHealthActivity home = Robolectric.buildActivity(HomeHealthActivity.class,
                new Intent(program.app, HomeHealthActivity.class)).setup().get();
        TabLayout tabs = home.findViewById(R.id.tab_health);
        SignedInProgram.await(() -> {
            HomeBloodPressCardView card = bloodPressCard(home, member);
            return tabs.getTabCount() == 2 && card != null && "128".contentEquals(card.getMViewBinding().systolicValue.getText());
        });
        assertEquals("84", bloodPressCard(home, member).getMViewBinding().diastolicValue.getText().toString());
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            names.add(((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.tvName)).getText().toString());
        }
        assertTrue(names.toString(), names.contains("Nana"));
        // the account's own member is "mine" (a title of more than 5 characters keeps 4 and "...")
        String mine = home.getString(R.string.member_tab_mine);
        assertTrue(names.toString(), names.contains(mine.length() > 5 ? mine.substring(0, 4) + "..." : mine));

        // a member page asks the dashboard to show a member: each tab, the last one too, is shown
        ViewPager2 pager = home.findViewById(R.id.view_pager_health);
        EventBus.getDefault().post(new MemberSelectUpdateEvent("m-grandma"));
        assertEquals(tab(tabs, "Nana").getPosition(), pager.getCurrentItem());
        EventBus.getDefault().post(new MemberSelectUpdateEvent(member));
        assertEquals(1 - tab(tabs, "Nana").getPosition(), pager.getCurrentItem());
    }

    @Test
    public void aMemberThatAnotherAccountSharesHasTheSharedPageWithTheOwnersLatestReading() throws Exception {
        SignedInProgram program = start();
        CloudStore store = program.cloud.store();
        String phone = "138" + (System.nanoTime() % 100_000_000L + 100_000_000L);
        CloudStore.Account owner = store.createAccount(phone, phone, null, CloudStore.md5("pw"));
        String grandpa = store.members.get(owner.userId).get(0).get("memberId").getAsString();
        store.members.get(owner.userId).get(0).addProperty("nickname", "Papa");
        // the owner shared the member's health list ("1") and the user accepted
        store.shares.add(JsonParser.parseString("{\"shareId\":\"s-home\",\"memberId\":\"" + grandpa
                + "\",\"fromUserId\":\"" + owner.userId + "\",\"toUserId\":\"" + program.account.userId
                + "\",\"shareState\":\"A\",\"sharePermission\":\"1\",\"ownerAccount\":\"" + phone + "\"}")
                .getAsJsonObject());
        // the owner's watch reported a blood pressure reading of the member
        Constructor<CloudStore.Record> record = CloudStore.Record.class.getDeclaredConstructor(String.class, String.class,
                String.class, String.class, String.class, long.class, JsonObject.class);
        record.setAccessible(true);
        synchronized (store) {
            store.records.add(record.newInstance(owner.userId, grandpa, "WA1000783", "BloodPressDetection",
                    "BloodPressDetection", System.currentTimeMillis() - 3_600_000L,
                    JsonParser.parseString("{\"values\":{\"systolic\":142,\"diastolic\":91,\"pulse\":66,\"tag\":0}}")
                            .getAsJsonObject()));
        }

        HomeHealthActivity home = Robolectric.buildActivity(HomeHealthActivity.class,
                new Intent(program.app, HomeHealthActivity.class)).setup().get();
        // the user opens the shared member's tab
        TabLayout tabs = home.findViewById(R.id.tab_health);
        SignedInProgram.await(() -> tab(tabs, "Papa") != null);
        tab(tabs, "Papa").select();
        SignedInProgram.await(() -> {
            // lets the pager's frames run: the page is resumed once it has settled
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return sharedReading(home, grandpa) != null;
        });
        assertEquals(142, sharedReading(home, grandpa).systolic);
        assertEquals(91, sharedReading(home, grandpa).diastolic);
    }

    private static TabLayout.Tab tab(TabLayout tabs, String name) {
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (name.contentEquals(((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.tvName)).getText())) {
                return tabs.getTabAt(i);
            }
        }
        return null;
    }

    /** The blood pressure row of the shared member's page, once its list holds one. */
    private static BloodPressInfo sharedReading(HomeHealthActivity home, String member) {
        View page = page(home, ShareFamilyHealthInfoFragment.class, member);
        if (page == null) {
            return null;
        }
        RecyclerView list = page.findViewById(R.id.health_recycler_View);
        for (Object row : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            if (row instanceof BloodPressInfo) {
                return (BloodPressInfo) row;
            }
        }
        return null;
    }

    private static SignedInProgram start() throws Exception {
        SignedInProgram program = SignedInProgram.start();
        // the images' library, as the program's start (ApplicationInitializer) sets it up; no native code here
        SoLoader.setInTestMode();
        Fresco.initialize(program.app);
        return program;
    }

    /** The shown view of the member's page of this kind. */
    private static View page(HomeHealthActivity home, Class<? extends Fragment> kind, String member) {
        for (Fragment page : home.getSupportFragmentManager().getFragments()) {
            if (kind.isInstance(page) && page.getView() != null
                    && member.equals(page.requireArguments().getString("intent_member_id"))) {
                return page.getView();
            }
        }
        return null;
    }

    /** The blood pressure card on the member's page, once the page is shown. */
    private static HomeBloodPressCardView bloodPressCard(HomeHealthActivity home, String member) {
        View page = page(home, UserFamilyHealthInfoFragment.class, member);
        return page == null ? null : find(page);
    }

    private static HomeBloodPressCardView find(View view) {
        if (view instanceof HomeBloodPressCardView) {
            return (HomeBloodPressCardView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            HomeBloodPressCardView card = find(((ViewGroup) view).getChildAt(i));
            if (card != null) {
                return card;
            }
        }
        return null;
    }
}
