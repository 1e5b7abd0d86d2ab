package com.videogo.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.oblatix.talvitro.cloudapi.CloudApiServer;
import com.oblatix.talvitro.cloudapi.CloudStore;
import com.oblatix.xrouter.XRouter;
import com.pelrorex.device.SignedInProgram;
import com.pelrorex.device.WatchStandIn;
import com.pelrorex.device.view.info.DeviceQuestionFeedbackActivity;
import com.pelrorex.device.view.music.MusicFileDeleteActivity;
import com.pelrorex.home.view.HomeHealthActivity;
import com.pelrorex.home.view.bloodpress.BloodPressListActivity;
import com.pelrorex.home.view.common.CommonDayFragment;
import com.pelrorex.home.view.common.CommonDetailActivity;
import com.pelrorex.home.view.common.CommonDetailActivityTest;
import com.pelrorex.home.view.location.SecurityGuardActivity;
import com.pelrorex.home.view.location.SecurityGuardActivityTest;
import com.talvitro.cutsame.AkCutSameActivity;
import com.talvitro.cutsame.AkCutSameActivityTest;
import com.videogo.data.DataTestSupport;
import com.videogo.data.device.HealthDeviceRepository;
import com.videogo.data.health.BloodPressRepository;
import com.videogo.eventbus.AgreePolicyEvent;
import com.videogo.model.v3.device.HealthDeviceInfo;
import com.videogo.model.v3.health.MediaFileInfo;
import com.videogo.user.login.SignInScreensTest;
import com.videogo.util.DateTimeUtil;
import com.videogo.util.LocalInfo;
import com.videogo.xrouter.navigator.HomePageNavigator;
import com.videogo.xrouter.navigator.TalvitroAlbumNavigator;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

/**
 * Screens of the parts as the program (HealthApplication from the manifest) opens them for a user signed in
 * through its login, by the routes and intents of the app: their buttons' words and start states, a metric
 * day's range and list, the safety guard's event rows.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class ProgramScreensTest {
    private CloudApiServer cloud;
    private Activity host;
    private SignedInProgram program;

    @Before
    public void setUp() throws Exception {
        cloud = DataTestSupport.startProgram();
        // the screen on top, from which the routes start theirs
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stop() {
        if (program != null) {
            program.stop();
        }
    }

    /**
     * Without a camera of the user's, the AI cut-same export asks what to do instead, each button by its word; the
     * watch's feedback page names its Submit, which waits until the user lets the watch's logs go with the question,
     * that log box, the question box and their descriptions.
     */
    @Test
    public void theSaveDialogAndTheFeedbackPageNameTheirButtonsAndSubmitFollowsTheLogBox() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        // a task's template and video, each a program stream's pack header
        byte[] pack = {0, 0, 1, (byte) 0xBA};
        cloud.store().catalogs.put("task-template/50", AkCutSameActivityTest.list(AkCutSameActivityTest.template("tpl-lake",
                cloud.address() + cloud.store().saveFile("tpl-lake.zip", pack))));
        cloud.store().catalogs.put("template-video/50/tpl-lake", AkCutSameActivityTest.list(AkCutSameActivityTest.video(
                cloud.address() + cloud.store().saveFile("l0.ps", pack))));
        DataTestSupport.signIn(cloud);
        XRouter.getRouter().create(TalvitroAlbumNavigator.class).toAkCutSameActivity(50L, "Lake", "");
        AkCutSameActivity screen = SignInScreensTest.next(AkCutSameActivity.class);
        SignedInProgram.await(() -> screen.timeline != null);

        screen.downloadButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog save = ShadowDialog.getLatestDialog();
        assertEquals("Back", ((TextView) save.findViewById(com.talvitro.album.R.id.btn_back)).getText().toString());
        assertEquals("Save preview", ((TextView) save.findViewById(com.talvitro.album.R.id.btn_save_preview)).getText().toString());

        // the feedback page as the watch's About page starts it
        HealthDeviceInfo watch = new HealthDeviceInfo();
        watch.setDeviceSerial("WA1S00962");
        DeviceQuestionFeedbackActivity question = Robolectric.buildActivity(DeviceQuestionFeedbackActivity.class,
                new Intent(host, DeviceQuestionFeedbackActivity.class).putExtra("intent_data", watch)).setup().get();
        Button submit = question.findViewById(com.pelrorex.device.R.id.btn_commit);
        CheckBox logs = question.findViewById(com.pelrorex.device.R.id.cb_upload_log_setting);
        assertEquals("Submit", submit.getText().toString());
        assertEquals("Upload the watch's log", logs.getText().toString());
        assertEquals("What happened, and when?", ((TextView) question.findViewById(com.pelrorex.device.R.id.et_question_desc)).getHint().toString());
        assertEquals("Describe the problem with the watch", ((TextView) question.findViewById(com.pelrorex.device.R.id.tv_question_desc)).getText().toString());
        assertEquals("The log goes with your question and helps find the problem",
                ((TextView) question.findViewById(com.pelrorex.device.R.id.tv_upload_log_desc)).getText().toString());
        assertFalse(submit.isEnabled());
        logs.setChecked(true);
        assertTrue(submit.isEnabled());
        logs.setChecked(false);
        assertFalse(submit.isEnabled());
    }

    /**
     * A member's blood-pressure day ("/homepage/CommonDetailActivity"): without readings the no-data word and no list;
     * with two, its averages, its range from low to high, no load-error page, and "All records" opening the list of the
     * day's readings that the page hands on.
     */
    @Test
    public void theDayShowsTheAverageAndRangeOfTheStoredReadingsAndListsThem() throws Exception {
        program = SignedInProgram.signIn(cloud);
        String member = program.memberId();
        long dayStart = DateTimeUtil.beginDate(new Date()).getTime();
        // the day before any reading: the no-data word, no list
        XRouter.getRouter().create(HomePageNavigator.class).toHealthDataDetailsDetailsActivity(9, member, System.currentTimeMillis());
        CommonDetailActivity empty = SignInScreensTest.next(CommonDetailActivity.class);
        SignedInProgram.await(() -> CommonDetailActivityTest.page(empty, CommonDayFragment.class, dayStart) != null);
        View none = CommonDetailActivityTest.page(empty, CommonDayFragment.class, dayStart);
        assertTrue(none.findViewById(com.pelrorex.home.R.id.day_chart_no_data).isShown());
        assertEquals("--", ((TextView) none.findViewById(com.pelrorex.home.R.id.day_chart_no_data)).getText().toString());
        assertFalse(none.findViewById(com.pelrorex.home.R.id.day_total_list).isShown());

        BloodPressRepository.saveInfoList(Arrays.asList(CommonDetailActivityTest.reading(member, "bp-1", dayStart + 60_000L, 120, 80),
                CommonDetailActivityTest.reading(member, "bp-2", dayStart + 120_000L, 130, 90))).local();

        XRouter.getRouter().create(HomePageNavigator.class).toHealthDataDetailsDetailsActivity(9, member, System.currentTimeMillis());
        CommonDetailActivity detail = SignInScreensTest.next(CommonDetailActivity.class);
        // the pager's page of today
        SignedInProgram.await(() -> CommonDetailActivityTest.page(detail, CommonDayFragment.class, dayStart) != null
                && "125".contentEquals(((TextView) CommonDetailActivityTest.page(detail, CommonDayFragment.class, dayStart)
                .findViewById(com.pelrorex.home.R.id.systolic_avg_value)).getText()));
        View day = CommonDetailActivityTest.page(detail, CommonDayFragment.class, dayStart);
        assertEquals("85", ((TextView) day.findViewById(com.pelrorex.home.R.id.diastolic_avg_value)).getText().toString());
        // the day's range, low to high
        assertEquals("120-130", ((TextView) day.findViewById(com.pelrorex.home.R.id.systolic_range_value)).getText().toString());
        assertEquals("80-90", ((TextView) day.findViewById(com.pelrorex.home.R.id.diastolic_range_value)).getText().toString());
        // it loaded: no load-error page
        assertFalse(day.findViewById(com.pelrorex.home.R.id.btn_retry).isShown());

        // the day's list of readings
        assertEquals("All records", ((TextView) day.findViewById(com.pelrorex.home.R.id.day_total_list)).getText().toString());
        day.findViewById(com.pelrorex.home.R.id.day_total_list).performClick();
        BloodPressListActivity list = SignInScreensTest.next(BloodPressListActivity.class);
        RecyclerView readings = list.findViewById(com.pelrorex.home.R.id.history_rv);
        SignedInProgram.await(() -> readings.getAdapter() != null && readings.getAdapter().getItemCount() == 2);
        readings.measure(0, 0);
        readings.layout(0, 0, 1000, 2000);
        // the day's readings, the latest first
        assertEquals("130/90", ((TextView) readings.getChildAt(0).findViewById(com.pelrorex.home.R.id.item_value)).getText().toString());
        assertEquals("120/80", ((TextView) readings.getChildAt(1).findViewById(com.pelrorex.home.R.id.item_value)).getText().toString());
    }

    /**
     * The safety guard that the location card's event row opens lists the watch's two safe-zone events, both rows on
     * screen; the watch's music delete page opened with no song picked has Delete disabled.
     */
    @Test
    public void bothZoneEventsStandInTheGuardsListAndDeleteWaitsForAPick() throws Exception {
        // the agreement, stored once the program had started, as the app tells its parts of it (AcceptPrivacyUtil): the
        // map SDK starts (the program's start may have passed it by before the agreement was stored)
        EventBus.getDefault().post(new AgreePolicyEvent());
        SignedInProgram.await(() -> LocalInfo.IS_BAIDU_INIT_FINISH);
        program = SignedInProgram.signIn(cloud);
        String member = program.memberId();
        WatchStandIn watch = program.boundWatch("00:11:22:33:55:12", "WA1000789", "CS-WA1-3A");
        CloudStore.Device inCloud = cloud.store().devices.get("WA1000789");
        inCloud.properties.add("global/0/LocationMgr/LocateCfg", JsonParser.parseString("{\"enabled\":true}"));
        SecurityGuardActivityTest.reports(inCloud, "30.2557", "120.1447");
        // the watch left its safe zones "School" and, a minute earlier, "Park"
        for (String area : new String[]{"School", "Park"}) {
            JsonObject alarm = new JsonObject();
            alarm.addProperty("alarmType", 10261);
            alarm.addProperty("alarmStartTime", System.currentTimeMillis() - ("School".equals(area) ? 60_000L : 120_000L));
            alarm.addProperty("customerInfo", "{\"areaName\":\"" + area + "\",\"latitude\":\"30.2557\",\"longtitude\":\"120.1447\","
                    + "\"coorType\":\"BD09\",\"centerLatitude\":\"30.2500\",\"centerLongtitude\":\"120.1400\","
                    + "\"centerRadius\":\"200\",\"status\":\"1\",\"deviation\":30}");
            cloud.store().postMessage("WA1000789", 99, "Safe zone").add("ext", alarm);
        }
        HealthDeviceRepository.saveDeviceList(HealthDeviceRepository.getUserDevices("").remote()).local();

        // the dashboard by an explicit intent, as nothing in the tree starts it
        HomeHealthActivity home = Robolectric.buildActivity(HomeHealthActivity.class,
                new Intent(program.app, HomeHealthActivity.class)).setup().get();
        SignedInProgram.await(() -> SecurityGuardActivityTest.card(home, member) != null
                && SecurityGuardActivityTest.card(home, member).findViewById(com.pelrorex.home.R.id.ll_location_msg).isShown());
        SecurityGuardActivityTest.card(home, member).findViewById(com.pelrorex.home.R.id.ll_location_msg).performClick();
        SecurityGuardActivity guard = SignInScreensTest.next(SecurityGuardActivity.class);
        RecyclerView events = guard.findViewById(com.pelrorex.home.R.id.rv_msg);
        // each row takes its content's height, so both events stand in the list together
        SignedInProgram.await(() -> SecurityGuardActivityTest.eventRow(events, "School") != null
                && SecurityGuardActivityTest.eventRow(events, "Park") != null);

        // the delete page as the music page's Delete opens it, with the watch's song
        program.linkWatch(watch);
        HealthDeviceInfo info = new HealthDeviceInfo();
        info.setDeviceSerial(watch.serial);
        info.setBleAddress(watch.device.getAddress());
        MusicFileDeleteActivity delete = Robolectric.buildActivity(MusicFileDeleteActivity.class,
                new Intent(program.app, MusicFileDeleteActivity.class).putExtra("intent_device", info)
                        .putParcelableArrayListExtra("intent_sub_data", new ArrayList<>(Arrays.asList(new MediaFileInfo("river.mp3", "River")))))
                .setup().get();
        Button deleteButton = delete.findViewById(com.pelrorex.device.R.id.btn_delete);
        assertFalse(deleteButton.isEnabled());
        assertEquals("Delete", deleteButton.getText().toString());
    }
}
