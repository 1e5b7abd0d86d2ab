/*
 * Lists device categories, each carrying the code string used to look it up. getCategory turns a
 * code into a constant, and checkDeviceIsCamera decides from a category and a channel count
 * whether a device counts as a camera.
 */
package com.videogo.device;

import android.text.TextUtils;

public enum YSDeviceCategory {
    IPC("IPC"),//摄像头
    Detector("Detector"),
    DVR("DVR"),
    XVR("XVR"),
    AlarmBox("AlarmBox"),
    VideoBox("VideoBox"),//视频箱
    NVR("NVR"),//硬盘录像机
    DVRWifi("DVRWifi"),
    Router("Router"),//路由器
    RouterW3("RouterW3"),//路由器W3
    RouterW5("RouterW5"),//路由器W5
    RouterW5C("RouterW5C"),//路由器W5C
    Socket("Socket"),
    DoorLock("DoorLock"),//智能门锁
    BatteryCamera("BatteryCamera"),//电池摄像机
    CatEye("CatEye"),
    ChildRobot("ChildRobot"),//儿童陪护机器人
    AirDetector("AirDetector"),//空气盒子
    ICurtain("ICurtain"),
    PhoneDetector("PhoneDetector"),
    /**
     * The stored code differs from the constant name here and for several other constants, so
     * lookups must use the code, e.g. "BDoorBell", not the enum name.
     */
    DoorBell("BDoorBell"),
    IGateway("IGateWay"),//网关
    SecurityLamp("SecurityLamp"),
    Chime("DBChime"),
    Switch("Switch"),
    Watch("Watch"),
    Sport("Sport"),
    UnKnown("UnKnown"),
    WirelessDoorbell("Wireless Doorbell"),
    ScenePanel("ScenePanel"),//情景面板
    PetFeeder("PetFeeder"),//智能喂食器
    CarDvr("CarDvr"),//车载DVR
    Wristband("Wristband"),//手环
    VideoLock("VideoLock"),//视频锁
    Infrared("Infrared"),//红外遥控器
    V2Chime("V2Chime"),
    Screen("SCREEN"),//触屏设备
    SweepingRobot("SweepingRobot"),//扫地机器人
    AirFresh("AirFresh"),//新风系统设备
    AirConditioner("AirConditioner"),//智能空调
    ACControl("ACControl"),//空调控制
    AirControl("AirControl"),//风量控制
    FloorHeat("FloorHeat"),//地暖设备
    CurtainSwitch("CurtainSwitch"),//智能窗帘
    FreshAirSystem("FreshAirSystem"),//新风控制设备
    LightControl("LightControl"),//智能灯
    DeviceMusic("DeviceMusic"),//智能音箱
    COMMON("COMMON");

    private String category;

    YSDeviceCategory(String category) {
        this.category = category;
    }

    /**
     * IPC and BatteryCamera count as cameras whatever channelNum is; UnKnown counts only when
     * channelNum is below 1, so 0 gives true and 1 gives false; every other category gives false.
     * A null category passes the first check and then fails in the switch with
     * NullPointerException.
     */
    public static boolean checkDeviceIsCamera(int channelNum, YSDeviceCategory category) {
        if (category == UnKnown) {
            if (channelNum < 1)
                return true;
        } else {
            switch (category) {
                case IPC:
                case BatteryCamera:
                    return true;
            }
        }
        return false;
    }

    /**
     * Uses a case-sensitive exact match on the code and returns the first match in declaration
     * order; null, empty or unmatched input yields UnKnown, e.g. "SCREEN" returns Screen while
     * "Screen" returns UnKnown.
     */
    public static YSDeviceCategory getCategory(String category) {
        if (TextUtils.isEmpty(category))
            return UnKnown;
        for (YSDeviceCategory deviceCategory : YSDeviceCategory.values()) {
            if (category.equals(deviceCategory.category))
                return deviceCategory;
        }
        return UnKnown;
    }
}
