/*
 * Builds intents that open the React Native pages of the device-adding flow, mostly in the
 * ModuleAddDevice and ModuleAssociate modules. As elsewhere, "biz" and "entry" pick the RN module
 * and page, and the other extras carry serials, codes and config under the keys the RN side reads.
 * Most methods start EZReactBizActivity directly, and startRNManualDeviceSerial uses
 * EZReactADDBizActivity. openToolAddSucPage adds a new-task flag and fills in a session ID from
 * LocalInfo. sendRNEventBluteethStateChangge launches nothing: it pushes a Bluetooth state event
 * to the running React context through EZReactContextManager.
 */
package com.videogo.reactnative.navigator;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.videogo.ezhybridnativesdk.EZReactContextManager;
import com.videogo.model.v3.reactnative.YSRNModulePakageInfo;
import com.videogo.reactnative.Loger;
import com.videogo.reactnative.activity.EZReactADDBizActivity;
import com.videogo.reactnative.activity.EZReactBizActivity;
import com.videogo.util.LocalInfo;

public class RNDeviceAddNavigator {
    /**
     * Opens the DevBettweenDetail page for one device, passed as "subSerial".
     */
    public static void openDevBettweenGuid(Context context, String devSerial) {
        Intent intent = new Intent(context, EZReactBizActivity.class);
        intent.putExtra("biz", "ModuleAddDevice");
        intent.putExtra("entry", "DevBettweenDetail");
        intent.putExtra("subSerial", devSerial);
        context.startActivity(intent);
    }

    public static void startRNManualDeviceSerial(Context context, boolean hidSubDevice) {
        // The only method here hosted by EZReactADDBizActivity.
        Intent intent = new Intent(context, EZReactADDBizActivity.class);
        intent.putExtra("biz", "ModuleAddDevice");
        intent.putExtra("entry", "searchDevicePage");
        // Converted to 1 or 0, so the page reads an int and not a boolean.
        intent.putExtra("hidSubDevice", hidSubDevice ? 1 : 0);
        context.startActivity(intent);
    }

    public static void startRNSelectDeviceModel(Context context, String deviceSerial) {
        Intent intent = new Intent(context, EZReactBizActivity.class);
        intent.putExtra("biz", "ModuleAddDevice");
        intent.putExtra("entry", "deviceTypeSelectPage");
        intent.putExtra("subSerial", deviceSerial);
        context.startActivity(intent);
    }

    public static void startRNSelectMeshNet(Context context, String deviceSerial) {
        Intent intent = new Intent(context, EZReactBizActivity.class);
        intent.putExtra("biz", "ModuleAddDevice");
        intent.putExtra("entry", "SelectMeshNet");
        intent.putExtra("subSerial", deviceSerial);
        context.startActivity(intent);
    }
    public static void openQrcodeScanHelp(Context context) {
        Intent intent = new Intent(context, EZReactBizActivity.class);
        intent.putExtra("biz", "ModuleAddDevice");
        // Entry values must match the RN route name character for character, so this string is
        // kept exactly as written.
        intent.putExtra("entry", "QrcodeScanHeplp");
        context.startActivity(intent);
    }

    public static void startRNDeleteDevGuidePage(Context context) {
        Intent intent = new Intent(context, EZReactBizActivity.class);
        intent.putExtra("biz", "ModuleAddDevice");
        intent.putExtra("entry", "deleteDevGuidePage");
        context.startActivity(intent);
    }

    public static void startRNTranDevGuidePage(Context context) {
        Intent intent = new Intent(context, EZReactBizActivity.class);
        intent.putExtra("biz", "ModuleAddDevice");
        intent.putExtra("entry", "tranDevGuidePage");
        context.startActivity(intent);
    }

    /**
     * Like most device pages here, the serial goes under "subSerial" and not "deviceSerial".
     */
    public static void openTearFilm(Context activity, String deviceSerial) {
        Intent intent = new Intent(activity, EZReactBizActivity.class);
        intent.putExtra("biz", "ModuleAddDevice");
        intent.putExtra("entry", "TearFilmPage");
        intent.putExtra("subSerial", deviceSerial);
        activity.startActivity(intent);
    }

    public static void openV2ChimeSuffix(Context activity, String deviceSerial) {
        Intent intent = new Intent(activity, EZReactBizActivity.class);
        intent.putExtra("biz", "ModuleAddDevice");
        intent.putExtra("entry", "V2ChimeSuffixGuide");
        intent.putExtra("subSerial", deviceSerial);
        activity.startActivity(intent);
    }
    /**
     * Opens the ScreenAuthAfterAdd page for a device that was just added.
     */
    public static void startRNAuthAdd(Context activity, String deviceSerial) {
        Intent intent = new Intent(activity, EZReactBizActivity.class);
        intent.putExtra("biz", "ModuleAddDevice");
        intent.putExtra("entry", "ScreenAuthAfterAdd");
        intent.putExtra("subSerial", deviceSerial);
        activity.startActivity(intent);
    }

    public static void startRNFullScreenSuffixAdd(Context activity, String deviceSerial) {
        Intent intent = new Intent(activity, EZReactBizActivity.class);
        intent.putExtra("biz", "ModuleAddDevice");
        intent.putExtra("entry", "FullScreenSuffixGuide");
        intent.putExtra("subSerial", deviceSerial);
        activity.startActivity(intent);
    }

    public static void openDeviceAuth(Context activity, String deviceSerial) {
    }


    public static void openRNSetUpMesh(Context context, String serial) {
        Intent intent = new Intent(context, EZReactBizActivity.class);
        // Opens in the DeviceW3S module, not ModuleAddDevice, at its SetNetPassword page.
        intent.putExtra("biz", "DeviceW3S");
        intent.putExtra("entry", "SetNetPassword");
        intent.putExtra("subSerial", serial);
        context.startActivity(intent);
    }


    /**
     * Module and page come from loadParam and not from constants, so loadParam must be non-null.
     * Several keys are renamed on the way: version becomes "devVersion", deivceCategory becomes
     * "deviceCategory", and qrInfStr becomes "qrInfoStr".
     */
    public static void openSetupPage(Context context, YSRNModulePakageInfo loadParam, String serial, String deviceModel, String deivceCategory, String version, String deviceVerifyCode, String qrInfStr) {
        Intent intent = new Intent(context, EZReactBizActivity.class);
        intent.putExtra("biz", loadParam.getBiz());
        intent.putExtra("entry", loadParam.getEntry());
        intent.putExtra("subSerial", serial);
        intent.putExtra("deviceModel", deviceModel);
        intent.putExtra("deviceCategory", deivceCategory);
        intent.putExtra("devVersion", version);
        intent.putExtra("deviceVerifyCode", deviceVerifyCode);
        intent.putExtra("qrInfoStr", qrInfStr);
        context.startActivity(intent);
    }

    /**
     * The serial goes under "deviceSerial" here. Other keys are renamed too: validateCode becomes
     * "verifycode", qrCodeStr becomes "qrInfoStr", searchInfoStr becomes "searchInfos" and
     * configInfoStr becomes "configInfos".
     */
    public static void openSubDeviceAddPage(Context activity, String superDeviceSerial,
                                            String deviceSerial, String validateCode,
                                            String deviceType, String subType,
                                            boolean fromBatchAddDevice, String entryType,
                                            String qrCodeStr, String searchInfoStr, String configInfoStr) {
        Intent intent = new Intent(activity, EZReactBizActivity.class);
        intent.putExtra("biz", "ModuleAssociate");
        intent.putExtra("entry", "index");
        intent.putExtra("superDeviceSerial", superDeviceSerial);
        intent.putExtra("deviceSerial", deviceSerial);
        intent.putExtra("deviceType", deviceType);
        intent.putExtra("subType", subType);
        intent.putExtra("verifycode", validateCode);
        // Put as a boolean extra, unlike the 1/0 ints used elsewhere in this class.
        intent.putExtra("fromBatchAddDevice", fromBatchAddDevice);
        intent.putExtra("entryType", entryType);
        intent.putExtra("qrInfoStr", qrCodeStr);
        intent.putExtra("searchInfos", searchInfoStr);
        intent.putExtra("configInfos", configInfoStr);
        activity.startActivity(intent);
    }

    public static void openDeviceAPListPage(Context activity, String deviceSerial) {
        Intent intent = new Intent(activity, EZReactBizActivity.class);
        intent.putExtra("biz", "ModuleAddDevice");
        intent.putExtra("entry", "AddDeviceApList");
        intent.putExtra("subSerial", deviceSerial);
        activity.startActivity(intent);
    }

    /**
     * Targets ModuleSetting at AIAddLoading, although it belongs to the add flow.
     */
    public static void openAiIntelligent(Context activity, String deviceSerial) {
        Intent intent = new Intent(activity, EZReactBizActivity.class);
        intent.putExtra("biz", "ModuleSetting");
        intent.putExtra("entry", "AIAddLoading");
        intent.putExtra("subSerial", deviceSerial);
        activity.startActivity(intent);
    }

    /**
     * Same ModuleAssociate module and keys as openSubDeviceAddPage, but it starts at searchDevice
     * and sends no QR, search or config extras.
     */
    public static void openDetectorAddpage(Context activity, String superDeviceSerial,
                                           String deviceSerial, String validateCode,
                                           String deviceType, String subType,
                                           boolean fromBatchAddDevice, String entryType) {
        Intent intent = new Intent(activity, EZReactBizActivity.class);
        intent.putExtra("biz", "ModuleAssociate");
        intent.putExtra("entry", "searchDevice");
        intent.putExtra("superDeviceSerial", superDeviceSerial);
        intent.putExtra("deviceSerial", deviceSerial);
        intent.putExtra("deviceType", deviceType);
        intent.putExtra("subType", subType);
        intent.putExtra("verifycode", validateCode);
        intent.putExtra("fromBatchAddDevice", fromBatchAddDevice);
        intent.putExtra("entryType", entryType);
        activity.startActivity(intent);
    }

    public static void openToolAddSucPage(Context context, String deviceSerial, String devType, String verifyCode) {
        // Passes a null session ID, so the full overload uses the session ID stored in LocalInfo.
        openToolAddSucPage(context, deviceSerial, devType, verifyCode, null);
    }

    public static void openToolAddSucPage(Context context, String deviceSerial, String devType, String verifyCode, String sessionId) {
        Intent intent = new Intent(context, EZReactBizActivity.class);
        intent.putExtra("biz", "OpenTool");
        intent.putExtra("entry", "addSuccess");
        intent.putExtra("deviceSerial", deviceSerial);

        // Empty or null devType and verifyCode are left out, so the page sees these extras as
        // missing and not as empty strings.
        if (!TextUtils.isEmpty(devType)) {
            intent.putExtra("devType", devType);
        }
        if (!TextUtils.isEmpty(verifyCode)) {
            intent.putExtra("verifyCode", verifyCode);
        }
        // The passed session ID is used; when it is null or empty, it is taken from LocalInfo at launch time.
        intent.putExtra("sessionId", TextUtils.isEmpty(sessionId) ? LocalInfo.getInstance().getSessionID() : sessionId);
        // The new-task flag lets this launch from a context that is not an Activity, such as an
        // application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openDeviceOfflineHelp(Context activity, String deviceSerial) {
    }

    /**
     * Emits kHandRingDeviceBlueStatusChange with the state nested under data: state 12 gives
     * {data: {bleState: 12}}.
     */
    public static void sendRNEventBluteethStateChangge(int state) {
        // Logged through the error log at every call, with the event name as the tag.
        Loger.errorLog("kHandRingDeviceBlueStatusChange", "bluetooth state:" + state);
        WritableMap data = Arguments.createMap();
        data.putInt("bleState", state);
        WritableMap info = Arguments.createMap();
        info.putMap("data", data);
        EZReactContextManager.sendEvent("kHandRingDeviceBlueStatusChange", info);
    }

    public static void startRnDevicePet(Context context, String sn) {
        Intent intent = new Intent(context, EZReactBizActivity.class);
        intent.putExtra("biz", "DevicePet");
        intent.putExtra("entry", "petInfo");
        intent.putExtra("subSerial", sn);
        // fromKey is the string "add" here, so the pet page can tell this launch comes from the
        // add flow.
        intent.putExtra("fromKey", "add");
        context.startActivity(intent);
    }

    /**
     * Opens the AddMeshNVR page for the given serial.
     */
    public static void startRNAddMeshNVR(Context activity, String sn) {
        Intent intent = new Intent(activity, EZReactBizActivity.class);
        intent.putExtra("biz", "ModuleAddDevice");
        intent.putExtra("entry", "AddMeshNVR");
        intent.putExtra("subSerial", sn);
        activity.startActivity(intent);
    }

    public static void openC3aSensitiveSettingPage(Context activity, String deviceSerial) {
        Intent intent = new Intent(activity, EZReactBizActivity.class);
        intent.putExtra("biz", "ModuleDetectionSetting");
        intent.putExtra("entry", "C3aSensitiveSettingPage");
        intent.putExtra("subSerial", deviceSerial);
        // fromSetting is set to false on purpose, as a boolean extra.
        intent.putExtra("fromSetting", false);
        activity.startActivity(intent);
    }

    public static void startRnInstallV2ChimeRecommendationPage(Context context, String devSerial) {
        Intent intent = new Intent(context, EZReactBizActivity.class);
        intent.putExtra("biz", "ModuleAddDevice");
        intent.putExtra("entry", "V2ChimeAddPreGuide");
        intent.putExtra("subSerial", devSerial);
        context.startActivity(intent);
    }

    public static void startRnNetConfigErrorHelp(Context context, Bundle loadParam, boolean isSupportLan) {
        Intent intent = new Intent(context, EZReactBizActivity.class);
        intent.putExtra("biz", "ModuleAddDevice");
        intent.putExtra("entry", "index");
        // The whole Bundle is nested as one extra, "configParam", and not merged into the intent's
        // own extras.
        intent.putExtra("configParam", loadParam);
        // The key is spelled "isSupportLAN" and takes 1 or 0.
        intent.putExtra("isSupportLAN", isSupportLan ? 1 : 0);
        context.startActivity(intent);
    }

    /**
     * Needs an Activity and not just a Context. The channel goes under "channelNo" and isFromAdd
     * is always true.
     */
    public static void openC6WiFaceServiceDeal(Activity activity, String sn, int channNo) {
        Intent intent = new Intent(activity, EZReactBizActivity.class);
        intent.putExtra("biz", "DeviceFaceDistinguish");
        intent.putExtra("entry", "empty");
        intent.putExtra("subSerial", sn);
        intent.putExtra("channelNo", channNo);
        intent.putExtra("isFromAdd",true);
        activity.startActivity(intent);
    }
}
