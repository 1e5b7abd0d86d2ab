package com.videogo.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.google.gson.JsonParser;
import com.oblatix.talvitro.cloudapi.CloudApiServer;
import com.oblatix.talvitro.cloudapi.CloudStore;
import com.videogo.data.configuration.GrayConfigRepository;
import com.videogo.data.device.HealthDeviceRepository;
import com.videogo.data.device.PrivacyRepository;
import com.videogo.data.device.RsaRepository;
import com.videogo.data.file.FileRepository;
import com.videogo.data.health.EcgRepository;
import com.videogo.data.health.RemoteLocationRepository;
import com.videogo.data.log.LogRepository;
import com.videogo.data.member.MemberRepository;
import com.videogo.data.msg.impl.ModelMsgRepository;
import com.videogo.data.questionfeedback.QuestionFeedbackRepository;
import com.videogo.data.reactnative.ReactNativeRepository;
import com.videogo.data.sport.DailyRepository;
import com.videogo.data.talvitro.AkTemplateRepository;
import com.videogo.data.talvitro.UserProfileLocalDataSource;
import com.videogo.data.talvitro.UserProfileRepository;
import com.videogo.data.unregister.UnregisterRepository;
import com.videogo.data.user.UserRepository;
import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.http.bean.v3.common.MsgTypeResp;
import com.videogo.http.bean.v3.health.EcgAbstractInfo;
import com.videogo.http.bean.v3.health.EcgUploadInfoResp;
import com.videogo.http.data.PaymentRepository;
import com.videogo.model.v3.configuration.GrayConfigType;
import com.videogo.model.v3.device.HealthDeviceInfo;
import com.videogo.model.v3.health.EcgLocalInfo;
import com.videogo.model.v3.member.MemberInfo;
import com.videogo.model.v3.sport.ExerciseDailyInfo;
import com.videogo.http.bean.v3.log.UserLog;
import com.videogo.http.bean.v3.talvitro.UserProfileInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;

/** The repository families as the screens call them, against the cloud stand-in: one job each. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CloudRepositoriesTest {
    private CloudApiServer cloud;
    private CloudStore.Account account;

    @Before
    public void setUp() throws Exception {
        cloud = DataTestSupport.start();
        account = DataTestSupport.signIn(cloud);
    }

    private String ownMemberId() {
        return cloud.store().members.get(account.userId).get(0).get("memberId").getAsString();
    }

    private CloudStore.Device boundWatch(String serial) {
        CloudStore.Device watch = cloud.store().addFactoryDevice(serial, "WATCH-A", "1.0.0");
        watch.ownerUserId = account.userId;
        watch.memberId = ownMemberId();
        return watch;
    }

    @Test
    public void theTerminalOfTheSignInIsListed() throws Exception {
        List<com.videogo.model.v3.user.Terminal> terminals = UserRepository.getTerminals(Integer.MAX_VALUE, 0).remote();
        assertEquals(1, terminals.size());
        assertEquals(com.videogo.util.LocalInfo.getInstance().getHardwareCode(), terminals.get(0).getSign());
    }

    @Test
    public void grayConfigIsReadFromTheCloudAndKeptLocally() throws Exception {
        cloud.store().grayConfig.put(GrayConfigType.PLAY_PROTOCOL.key, "1");
        assertEquals("1", GrayConfigRepository.getGrayConfig(GrayConfigType.PLAY_PROTOCOL).remote().getSwitchStatus());
        assertEquals("1", GrayConfigRepository.getGrayConfig(GrayConfigType.PLAY_PROTOCOL).local().getSwitchStatus());
    }

    @Test
    public void aWatchBoundInTheCloudIsListedAndRemoved() throws Exception {
        CloudStore.Device watch = boundWatch("W1" + account.userId.substring(0, 6));
        List<HealthDeviceInfo> devices = HealthDeviceRepository.getUserDevices(account.userId).remote();
        assertEquals(watch.serial, devices.get(0).getDeviceSerial());
        HealthDeviceRepository.removeDevice(devices.get(0)).get();
        assertNull(watch.ownerUserId);
    }

    @Test
    public void aNewFamilyMemberIsSavedInTheCloudAndListed() throws Exception {
        MemberInfo member = new MemberInfo();
        member.setNickname("Grandma");
        MemberRepository.saveInfo(member).remote();
        List<MemberInfo> members = MemberRepository.getAllInfo("").remote();
        assertEquals(2, members.size());
        assertEquals("Grandma", members.get(1).getNickname());
    }

    @Test
    public void aFamilyMemberIsDeletedInTheCloud() throws Exception {
        MemberInfo member = new MemberInfo();
        member.setNickname("Grandpa");
        MemberInfo saved = MemberRepository.saveInfo(member).remote();
        assertTrue(MemberRepository.deleteInfo(saved).remote());
        assertEquals(1, MemberRepository.getAllInfo("").remote().size());
    }

    @Test
    public void aWatchsReportedLocationAndMessagesAreRead() throws Exception {
        CloudStore.Device watch = boundWatch("W2" + account.userId.substring(0, 6));
        watch.properties.add("global/0/CustomizeLocation/UpLocationMsg", JsonParser.parseString(
                "{\"deviceSerial\":\"" + watch.serial + "\",\"hasLocationInfo\":true,\"Latitude\":\"30.2\"}"));
        assertEquals("30.2", RemoteLocationRepository.getRemoteLocationInfo(watch.serial).remote().latitude);
        String msgId = cloud.store().postMessage(watch.serial, 3, "SOS").get("msgId").getAsString();
        MsgTypeResp page = ModelMsgRepository.queryMsgList(watch.serial, 3, 10, Long.MAX_VALUE, "").remote();
        assertEquals("SOS", page.getMessage().get(0).getTitle());
        ModelMsgRepository.setMsgReadState(3, msgId).remote();
        assertEquals(1, cloud.store().messages.get(cloud.store().messages.size() - 1).get("state").getAsInt());
    }

    @Test
    public void privacyLabelsAndTheRsaServiceAnswerForTheAccount() throws Exception {
        assertTrue(PrivacyRepository.setPrivacyResult("health", 2).remote());
        assertEquals(2, PrivacyRepository.getPrivacyResult("health").remote().data.agreeLabel);

        String pem = RsaRepository.queryPublicKey(1, 0).remote().data.publicKey;
        PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(pem)));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        String sealed = Base64.getEncoder().encodeToString(cipher.doFinal("hello".getBytes(StandardCharsets.UTF_8)));
        assertEquals("hello", RsaRepository.decrypt(1, sealed).remote());
        Signature verify = Signature.getInstance("SHA256withRSA");
        verify.initVerify(key);
        verify.update("abc".getBytes(StandardCharsets.UTF_8));
        assertTrue(verify.verify(Base64.getDecoder().decode(RsaRepository.sign(1, "abc").remote())));
    }

    @Test
    public void theAccountIsDeletedWithTheCodeSentForIt() throws Exception {
        UnregisterRepository.checkUserStatus().remote();
        UnregisterRepository.getUnregisterCheckCode(account.phone, 1, "USER_DELETE").remote();
        UnregisterRepository.unregister(cloud.store().lastCode(account.phone).code).remote();
        assertFalse(cloud.store().accounts.containsKey(account.userId));
    }

    @Test
    public void feedbackLogsMayBeUploadedOnlyWhileAllowed() throws Exception {
        assertFalse(QuestionFeedbackRepository.goToAuth("app-1", 1).remote().isEmpty());
        assertEquals("127.0.0.1", QuestionFeedbackRepository.queryUploadInfo("app-1").remote().getAddress());
        assertTrue(QuestionFeedbackRepository.removeAuth("app-1").remote());
        try {
            QuestionFeedbackRepository.queryUploadInfo("app-1").remote();
            fail("the permission was withdrawn");
        } catch (VideoGoNetSDKException e) {
            assertEquals(102030, e.getErrorCode());
        }
    }

    @Test
    public void aPaymentResultIsReportedForTheAccount() throws Exception {
        PaymentRepository.reportPayResult("order-1", "trade-1", "vip", "unpaid", 0).remote();
        assertEquals("order-1", cloud.store().payReports.get(cloud.store().payReports.size() - 1)
                .get("tradeOrderNo").getAsString());
    }

    @Test
    public void anUploadedFileIsServedBack() throws Exception {
        String url = FileRepository.uploadFile("ecg".getBytes(StandardCharsets.UTF_8)).remote().getFileUrl();
        try (java.io.InputStream in = new URL(url).openStream()) {
            assertEquals("ecg", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    @Test
    public void aUserLogIsReportedWithTheUser() throws Exception {
        UserLog log = new UserLog();
        log.setAddress("Hangzhou");
        LogRepository.reportUserLog(log).remote();
        String last = cloud.store().userLogs.get(cloud.store().userLogs.size() - 1).toString();
        assertTrue(last, last.contains("Hangzhou") && last.contains(account.userId));
    }

    @Test
    public void theReactNativePackagesOfAParaTypeComeFromTheCloud() throws Exception {
        cloud.store().catalogs.put("rn-packages/health", JsonParser.parseString(
                "[{\"rnKey\":\"sleep\",\"biz\":\"health\",\"entry\":\"index\"}]"));
        assertEquals("sleep", ReactNativeRepository.getRnPakageConfigration("health").remote().get(0).getRnKey());
    }

    @Test
    public void theAlbumsTemplatesOfATaskComeFromTheCloud() throws Exception {
        cloud.store().catalogs.put("task-template/7", JsonParser.parseString("[{\"templateId\":\"t1\",\"templateName\":\"Trip\"}]"));
        assertEquals("Trip", AkTemplateRepository.getTemplateList(7).remote().get(0).getTemplateName());
        assertTrue(AkTemplateRepository.setTaskRead(7).remote());
    }

    @Test
    public void anEcgRecordIsUploadedAndListedAsAReport() throws Exception {
        EcgUploadInfoResp.EcgUploadInfo upload = EcgRepository.getUploadInfo("ecg").remote().data;
        HttpURLConnection put = (HttpURLConnection) new URL(upload.uploadUrl).openConnection();
        put.setRequestMethod("PUT");
        put.setDoOutput(true);
        put.getOutputStream().write("ecg-samples".getBytes(StandardCharsets.UTF_8));
        assertEquals(200, put.getResponseCode());
        EcgLocalInfo record = new EcgLocalInfo();
        record.setObjectId(upload.objectId);
        record.setMd5(CloudStore.md5("ecg-samples"));
        record.setTime(1700000000000L);
        record.setSerial("W4");
        String reportNo = EcgRepository.uploadRecord(ownMemberId(), record).remote().data.reportNo;
        List<EcgAbstractInfo> reports = EcgRepository.queryReportList(ownMemberId(), 0, 10, 0, Long.MAX_VALUE, 1).remote();
        assertEquals(reportNo, reports.get(0).reportNo);
    }

    @Test
    public void unsyncedSportDaysAreKeptInTheUsersDatabaseOldestFirst() throws Exception {
        ExerciseDailyInfo later = day("d2", 200, 0);
        DailyRepository.saveInfoList(Arrays.asList(later, day("d1", 100, 0), day("d0", 50, 1))).local();
        List<ExerciseDailyInfo> unsynced = DailyRepository.getNotSyncInfoListLimit("m1", "W3", 10).local();
        assertEquals(2, unsynced.size());
        assertEquals("d1", unsynced.get(0).getPid());
    }

    @Test
    public void theProfileSetInTheCloudIsKeptForTheMinePage() throws Exception {
        // a change before the profile was ever read makes the cached record
        assertTrue(UserProfileRepository.updateProfileBirth("1990-05-01").remote());
        assertEquals("1990-05-01", UserProfileLocalDataSource.getInstance().getUserProfile().birth);

        UserProfileRepository.updateProfileWeight(61.5f).remote();
        UserProfileRepository.getUserProfile().remote();
        UserProfileInfo cached = UserProfileLocalDataSource.getInstance().getUserProfile();
        assertEquals(account.userId, cached.userId);
        assertEquals("1990-05-01", cached.birth);
    }

    private static ExerciseDailyInfo day(String pid, long time, int sync) {
        ExerciseDailyInfo info = new ExerciseDailyInfo();
        info.setPid(pid);
        info.setMemberId("m1");
        info.setSerial("W3");
        info.setTime(time);
        info.setSync(sync);
        return info;
    }
}
