/*
 * Turns a JSON request from Flutter into a native screen navigation. parseParams reads "page_name"
 * and maps each known name to a number in a first switch. A second switch on that number reads
 * "page_params" in the shape that page needs: a serial string through optSerial, a MemberInfo
 * object, or a task object. It then navigates through XRouter navigators or ActivityUtil helpers.
 * Unknown names only log a warning, and any parsing or navigation exception is caught and logged,
 * so the caller never sees a failure.
 */
package com.pelrorex.flutter.util;

import android.app.Activity;

import com.oblatix.xrouter.XRouter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.videogo.eventbus.health.MemberSelectUpdateEvent;
import com.videogo.model.v3.member.MemberInfo;
import com.videogo.util.ActivityUtil;
import com.videogo.util.JsonUtils;
import com.videogo.util.LocalInfo;
import com.videogo.util.LogUtil;
import com.videogo.xrouter.navigator.TalvitroAlbumNavigator;
import com.videogo.xrouter.navigator.HealthDeviceNavigator;
import com.videogo.xrouter.navigator.HealthMemberNavigator;
import com.videogo.xrouter.navigator.PersonInfoNavigator;
import com.videogo.xrouter.navigator.TerminalMagNavigator;

import org.greenrobot.eventbus.EventBus;
import org.parceler.Parcels;

/**
 * Flutter页面调用工具类
 */
public class PageCallUtil {

    public static final String TAG = "PageCallHandler";

    /**
     * 启动首页成员tab
     * 
     * @param context           上下文
     * @param memberInfo        要在首页展示的成员
     */
    public static void goToHomeMemberTab(Activity context, MemberInfo memberInfo) {
        LogUtil.d(TAG, "goToHomeMemberTab memberInfo:" + memberInfo);
        // 更新首页界面展示指定的成员
        EventBus.getDefault().post(new MemberSelectUpdateEvent(memberInfo.getMemberId()));
        context.finish();
    }

    /**
     * 启动Flutter成员详情页面
     * 
     * @param context           上下文
     * @param memberInfo        成员信息
     */
    public static void goToMemberInfoDetailsActivity(Activity context, MemberInfo memberInfo) {
        // 校验登录状态
        if (LocalInfo.getInstance().getIsLogin()) {
            // Logged in: opens the member detail screen, with the MemberInfo wrapped by Parceler
            // for passing through the router.
            XRouter.getRouter().create(HealthMemberNavigator.class).toMemberInfoActivity(Parcels.wrap(memberInfo), false);
        } else {
            // Not logged in: opens the login screen instead, and the member is not used.
            ActivityUtil.goToLogin(context, true, "", false);
        }
    }

    /**
     * 取 page_params 字段中的设备序列号字符串；容错：缺字段 / null / 非基本类型 / 空白返回 null。
     */
    private static String optSerial(JsonObject pageParams) {
        // Despite the parameter name, this receives the whole request object and reads its
        // "page_params" member.
        JsonElement el = pageParams.get("page_params");
        // Only a JSON primitive is accepted, so an object or array returns null instead of
        // throwing from getAsString. For example, {"page_params":" ABC1 "} gives "ABC1",
        // {"page_params":123} gives "123", and {"page_params":"  "} or {"page_params":{}} gives
        // null.
        if (el == null || el.isJsonNull() || !el.isJsonPrimitive()) {
            return null;
        }
        String s = el.getAsString();
        return (s == null || s.trim().isEmpty()) ? null : s.trim();
    }

    public static void parseParams(Activity context, String fl_params) {
        try {
            // Throws for malformed JSON or a top level that is not an object; the outer handler
            // catches it.
            JsonObject host_param_first = JsonParser.parseString(fl_params).getAsJsonObject();

            // 获取页面名称以及跳转参数
            int page_name_value;
            // A missing "page_name" makes get return null, and getAsString then throws
            // NullPointerException, which the handler below catches.
            String page_name = host_param_first.get("page_name").getAsString();
            // Names must match exactly. For example, "Common.LoginPage" maps to 9, which opens the
            // login screen in the second switch.
            switch (page_name) {
                case "MineMoudle.AboutAppPage":
                    page_name_value = 13;
                    break;
                case "Share.HomeMemberTab":
                    page_name_value = 7;
                    break;
                case "DeviceWatch.MainSettingsPage":
                    page_name_value = 0;
                    break;
                case "Template.ZeroCutPreviewPage":
                    page_name_value = 15;
                    break;
                case "MineMoudle.PrivacySecurityPage":
                    page_name_value = 11;
                    break;
                case "Common.LoginPage":
                    page_name_value = 9;
                    break;
                case "DeviceWatch.AddPage":
                    page_name_value = 3;
                    break;
                case "DeviceWatch.DialManagementPage":
                    page_name_value = 4;
                    break;
                case "DeviceWatch.AuthSettingsPage":
                    page_name_value = 1;
                    break;
                case "MineMoudle.ProblemFeedbackPage":
                    page_name_value = 12;
                    break;
                case "Common.DeviceAddPage":
                    page_name_value = 8;
                    break;
                case "MineMoudle.AccountSecurityPage":
                    page_name_value = 10;
                    break;
                case "Common.MemberInfoPage":
                    page_name_value = 6;
                    break;
                case "DeviceWatch.UpgradePage":
                    page_name_value = 2;
                    break;
                case "DeviceWatch.ContactSettingsPage":
                    page_name_value = 5;
                    break;
                case "MineMoudle.MineInfoPage":
                    page_name_value = 14;
                    break;
                default:
                    // Any unmatched name becomes -1, which reaches the default branch of the
                    // second switch.
                    page_name_value = -1;
            }

            JsonObject page_params;
            MemberInfo memberInfo;
            switch (page_name_value) {
                case 0: //DeviceWatch 设置页（主入口本体）
                {
                    // Every serial-based watch page (cases 0, 1, 2, 4 and 5) logs and skips
                    // navigation when optSerial returns null. The break inside the braces leaves
                    // the switch.
                    String deviceSerialNumber = optSerial(host_param_first);
                    if (deviceSerialNumber == null) {
                        LogUtil.w(TAG, "watch main settings: invalid page_params");
                        break;
                    }
                    XRouter.getRouter().create(HealthDeviceNavigator.class).toWatchMainSettingsActivity(deviceSerialNumber);
                    break;
                }
                case 1: //DeviceWatch 授权页面
                {
                    String deviceSerialNumber = optSerial(host_param_first);
                    if (deviceSerialNumber == null) {
                        LogUtil.w(TAG, "watch auth settings: invalid page_params");
                        break;
                    }
                    XRouter.getRouter().create(HealthDeviceNavigator.class).toWatchAuthSettingsActivity(deviceSerialNumber);
                    break;
                }
                case 2: //DeviceWatch 更新页面（入参必填 serial）
                {
                    String deviceSerialNumber = optSerial(host_param_first);
                    if (deviceSerialNumber == null) {
                        LogUtil.w(TAG, "watch upgrade: invalid page_params");
                        break;
                    }
                    XRouter.getRouter().create(HealthDeviceNavigator.class).toDeviceUpgradeActivity(deviceSerialNumber);
                    break;
                }
                case 3: //添加设备Tab
                    // Uses the main-tab Activity from ActivityUtil rather than the calling
                    // context, and passes null where case 8 passes a parsed member.
                    ActivityUtil.goToDeviceAddPage(ActivityUtil.getMainTabActivity(), null);
                    break;
                case 4: //DeviceWatch 盘面管理
                {
                    String deviceSerialNumber = optSerial(host_param_first);
                    if (deviceSerialNumber == null) {
                        LogUtil.w(TAG, "watch dial manager: invalid page_params");
                        break;
                    }
                    XRouter.getRouter().create(HealthDeviceNavigator.class).toWatchDialManagerActivity(deviceSerialNumber);
                    break;
                }
                case 5: //DeviceWatch 常用联系人
                {
                    String deviceSerialNumber = optSerial(host_param_first);
                    if (deviceSerialNumber == null) {
                        LogUtil.w(TAG, "contact settings: invalid page_params");
                        break;
                    }
                    XRouter.getRouter().create(HealthDeviceNavigator.class).toWatchContactSettingsActivity(deviceSerialNumber);
                    break;
                }
                case 6: //成员详情
                    // Returns null when page_params is absent, which makes toString throw, and
                    // throws when page_params is not an object. Both are caught by the outer
                    // handler.
                    page_params = host_param_first.getAsJsonObject("page_params");
                    String info_json = page_params.toString();
                    // The member is rebuilt by turning the JSON object back into a string and
                    // parsing that string into MemberInfo with JsonUtils.
                    memberInfo = JsonUtils.fromJson(info_json, MemberInfo.class);
                    goToMemberInfoDetailsActivity(context, memberInfo);
                    break;
                case 7: //成员修改
                    page_params = host_param_first.getAsJsonObject("page_params");
                    // info_json was declared in case 6. All switch cases share one block scope, so
                    // cases 7 and 8 only reassign it.
                    info_json = page_params.toString();
                    memberInfo = JsonUtils.fromJson(info_json, MemberInfo.class);
                    goToHomeMemberTab(context, memberInfo);
                    break;
                case 8: //根据指定成员添加设备
                    page_params = host_param_first.getAsJsonObject("page_params");
                    info_json = page_params.toString();
                    memberInfo = JsonUtils.fromJson(info_json, MemberInfo.class);
                    ActivityUtil.goToDeviceAddPage(ActivityUtil.getMainTabActivity(), memberInfo);
                    break;
                case 9: //登录页面
                    // Opens the login screen regardless of the current login state.
                    ActivityUtil.goToLogin(context, true, "", false);
                    break;
                case 10: //账号信息
                    XRouter.getRouter().create(TerminalMagNavigator.class).toAccountSecurityActivity();
                    break;
                case 11: //隐私安全
                    XRouter.getRouter().create(PersonInfoNavigator.class).toPrivacySecurityActivity();
                    break;
                case 12: //问题反馈
                    XRouter.getRouter().create(PersonInfoNavigator.class).toQuestionFeedbackActivity();
                    break;
                case 13: //关于APP
                    XRouter.getRouter().create(PersonInfoNavigator.class).toAppAboutActivity();
                    break;
                case 14: //个人信息
                    XRouter.getRouter().create(PersonInfoNavigator.class).toTalvitroPersonalInfoActivity();
                    break;
                case 15: //0裁计划同款预览
                    JsonObject params = host_param_first.get("page_params").getAsJsonObject();
                    if (params != null) {
                        // taskId is required; if it is missing, get returns null, the call throws,
                        // and the outer handler catches it with no navigation. taskName and
                        // thumbnailUrl fall back to "" when absent or JSON null. For example,
                        // {"taskId":5} opens with 5, "" and "".
                        long taskId = params.get("taskId").getAsLong();
                        String taskName = params.has("taskName") && !params.get("taskName").isJsonNull()
                            ? params.get("taskName").getAsString() : "";
                        String thumbnailUrl = params.has("thumbnailUrl") && !params.get("thumbnailUrl").isJsonNull()
                            ? params.get("thumbnailUrl").getAsString() : "";
                        XRouter.getRouter().create(TalvitroAlbumNavigator.class).toAkCutSameActivity(taskId, taskName, thumbnailUrl);
                    }
                    break;
                default:
                    LogUtil.w(TAG, "no page found");
                    break;
            }
        } catch (Exception e) {
            // Every failure ends here: it is logged, its stack trace is printed, nothing is
            // rethrown, and no navigation follows the failing step.
            LogUtil.e(TAG, "params parsing exception");
            e.printStackTrace();
        }
    }
}
