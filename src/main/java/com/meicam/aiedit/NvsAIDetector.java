/*
 * Java front end to a native AI detection engine: init obtains a native handle, and most public
 * methods forward configuration, model loading, frame and file detection, highlight cutting,
 * deduplication and recording straight to native methods. Encoded H.264/HEVC frames take a
 * separate path: they are copied into a lazily created NvsAIDecodeProcessor, whose decode callback
 * resets the crop region and hands the raw image to nativeDetectAITags. Three callback slots
 * (detector, highlight cut, record) receive events through the public notify methods, most of
 * which post to a Handler. init must succeed before detection, and close releases the decoder and
 * callbacks before the native side.
 */
package com.meicam.aiedit;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

public class NvsAIDetector {
    /**
     * Tag shared by every log line in this class.
     */
    public static final String TAG = "MeicamAIParser";
    /**
     * Native handle returned by nativeInit; -1 before a successful init or when nativeInit reports
     * failure, and getInternalObject exposes it unchanged.
     */
    private long m_detector = -1;
    /**
     * Detector callback used by the notifyDetect* methods; instanceof checks decide whether the
     * extended hooks of AIDetectorCallbackClass or AIDetectorAnalyzeFrameCallbackClass can be
     * reached.
     */
    private AIDetectorCallback m_callback;
    /**
     * Highlight-cut callback read by notifyCutFinished, notifyCutCompleted and
     * notifyDeteleOriginAssets; close() sets it to null.
     */
    private AICutHightlightCallback m_highListCallback ;
    /**
     * Created on the first three-argument detectAITags call and reused afterwards; close() closes
     * and clears it, cancelAllTasks only stops it.
     */
    private NvsAIDecodeProcessor m_decodeProcessor = null;
    /**
     * Read inside the decode callback on every decoded frame, so toggling it affects frames still
     * in the queue.
     */
    private boolean m_saveYuvForDebug = false;
    /**
     * Set only by init(String); the decode callback compares it with the keys of mCarCropParamMap.
     */
    private String mCarType;
    /**
     * Filled with three CAR_TYPE_* entries by init(String); stays empty after plain init().
     */
    private HashMap<String,Rect> mCarCropParamMap = new HashMap<>();

    /**
     * Camera position names carried in NvsImage.cameraPosition and NvsDetectData.cameraPosition;
     * the decode callback tests for CAMERA_POSITION_DICARLOG.
     */
    public static final String CAMERA_POSITION_DEFAULT = "none";//fake camera name
    public static final String CAMERA_POSITION_DVR = "dvr";
    public static final String CAMERA_POSITION_DICARLOG = "dicarlog";
    public static final String CAMERA_POSITION_BACK = "back"; //Rearview camera name
    public static final String CAMERA_POSITION_FRONT = "front";//front camera name
    public static final String CAMERA_POSITION_LEFT = "left";//left camera name
    public static final String CAMERA_POSITION_RIGHT = "right";//right camera name
    public static final String CAMERA_POSITION_CDR = "cdr";//CDR camera name
    public static final String CAMERA_POSITION_INTERNAL = "internal";//camera name of internal car camera
    public static final String CAMERA_POSITION_UAV = "uav";//camera name of uav
    public static final String CAMERA_POSITION_PANO = "pano";//camera name of pano
    public static final String CAMERA_POSITION_OMS = "oms";//camera name of OMS
    public static final String CAMERA_POSITION_IMS = "ims";//camera name of IMS

    /**
     * Codes for NvsImage.format; the decode path copies the caller's format unchanged into the
     * submitted image.
     */
    public static final int Image_Format_TYPE_YUV = 0;
    public static final int Image_Format_TYPE_NV12 = 1;
    public static final int Image_Format_TYPE_NV21 = 2;
    public static final int Image_Format_TYPE_RGBA8 = 3;
    public static final int Image_Format_TYPE_BGRA8 = 4;

    /**
     * The only MIME types the three-argument detectAITags accepts; any other string makes it
     * return false before a decoder is created.
     */
    public static final String MIME_TYPE_H264 = "video/avc"; // H.264 Advanced Video
    public static final String MIME_TYPE_HEVC = "video/hevc"; // H.265/HEVC

    /**
     * Holds the buffer allocated by the latest encoded detectAITags call; each call replaces it,
     * and close() sets it to null.
     */
    private byte[] m_maxDecodeArray = null;

    /**
     * Values for NvsDetectData.parseMode; seekInterval in NvsDetectData is described as applying
     * to the seek mode.
     */
    public static final int File_Parse_Mode_Playback = 0;
    public static final int File_Parse_Mode_Seek = 1;

    /**
     * Values passed as parserModelType to initModel.
     */
    public static final int AI_PARSER_MODEL_FACE = 0;
    public static final int AI_PARSER_MODEL_FACE_ATTR = 1;
    public static final int AI_PARSER_MODEL_Expression = 2;
    public static final int AI_PARSER_MODEL_HandSmile = 3;
    public static final int AI_PARSER_MODEL_SKY_SEG = 4;
    public static final int AI_PARSER_MODEL_SKY_CLASS = 5;
    public static final int AI_PARSER_MODEL_ACTIVITY = 6;
    public static final int AI_PARSER_MODEL_OBJ_DET = 7;
    public static final int AI_PARSER_MODEL_SCENE = 8;
    public static final int AI_PARSER_MODEL_Aesthetic = 9;
    public static final int AI_PARSER_MODEL_HandGesture = 10;
    public static final int AI_PARSER_MODEL_Nio4 = 11;
    public static final int AI_PARSER_MODEL_SCENE_Side = 12;
    public static final int AI_PARSER_MODEL_MAIN_COLOR = 13;
    public static final int AI_PARSER_MODEL_OBJ_DET_INTERNAL = 14;

    public static final int AI_PARSER_ONLY_DETECT_KEY_FRAME_FRAME_SPACE = 1000000;
    /**
     * Sentinels meaning "no value"; the NvsVehicleInfo and NvsVehicleExtraInfo constructors preset
     * their numeric fields with them, and the decode log prints the float one when a frame has no
     * vehicle info.
     */
    public static final float Nv_Invalid_Value_Float = -1.1111112E09F;
    public static final int Nv_Invalid_Value_Int = -1111111111;

    /**
     * Values for NvsDetectData.detectMode, which defaults to Detect_Mode_Only.
     */
    public static final int Detect_Mode_Cut = 0;
    public static final int Detect_Mode_Only = 1;

    /**
     * Values for NvsVehicleInfo.videoCreateType; the constructor defaults it to the smart type.
     */
    public static final String Video_Create_Type_Free = "video_create_free";
    public static final String Video_Create_Type_Smart = "video_create_smart";
    public static final String Video_Create_Type_Common = "video_create_common";

    /**
     * Values for NvsVehicleInfo.imageErrorType; new instances start at Image_Error_Succ.
     */
    public static final int Image_Error_Succ = 0;
    public static final int Image_Error_Delay = 1;

    /**
     * Keys of mCarCropParamMap; a car type given to init(String) only matters in the decode
     * callback when it equals one of these.
     */
    public static final String CAR_TYPE_EMBED_GARAGE_90 = "embed_garage_90";
    public static final String CAR_TYPE_EMBED_GARAGE_30 = "embed_garage_30";
    public static final String CAR_TYPE_FLOAT_GARAGE = "float_garage";

    /**
     * Values for NvsVehicleInfo.uavCaptureType; new instances start at UAV_CAPTURE_TYPE_NONE.
     */
    public static final String UAV_CAPTURE_TYPE_NONE = "none";
    public static final String UAV_CAPTURE_TYPE_HOVER_UP = "hover_up"; //悬停向上
    public static final String UAV_CAPTURE_TYPE_HOVER_DOWN = "hover_down"; //悬停向下
    public static final String UAV_CAPTURE_TYPE_PULL_BACK = "pull_back"; //拉远
    public static final String UAV_CAPTURE_TYPE_LOOK_UP = "look_up"; //镜头向上
    public static final String UAV_CAPTURE_TYPE_LEFT = "left";
    public static final String UAV_CAPTURE_TYPE_RIGHT = "right";
    public static final String UAV_CAPTURE_TYPE_PROTAGONIST = "protagonist"; //无人机跟主角
    public static final String UAV_CAPTURE_TYPE_FORWARD_620 = "forward_620";
    public static final String UAV_CAPTURE_TYPE_CIRCLE = "circle";
    public static final String UAV_CAPTURE_TYPE_CIRCLE_FAR = "circle_far";
    public static final String UAV_CAPTURE_TYPE_CIRCLE_CLOSE = "circle_close";
    public static final String UAV_CAPTURE_TYPE_LEAD = "lead"; //引导
    public static final String UAV_CAPTURE_TYPE_LEAD_LEFT = "lead_left"; //引导居左
    public static final String UAV_CAPTURE_TYPE_LEAD_RIGHT = "lead_right";//引导居右
    public static final String UAV_CAPTURE_TYPE_APPROACH = "approach"; //靠近
    public static final String UAV_CAPTURE_TYPE_BEHIND = "behind";//尾随
    public static final String UAV_CAPTURE_TYPE_BEHIND_LEFT = "behind_left";//尾随居左
    public static final String UAV_CAPTURE_TYPE_BEHIND_RIGHT = "behind_right";//尾随居右
    public static final String UAV_CAPTURE_TYPE_CLOSE = "close";//贴近
    public static final String UAV_CAPTURE_TYPE_HEAD = "head";//模拟机头视角
    public static final String UAV_CAPTURE_TYPE_SKYWARD = "skyward";//模拟镜头向上视角

    /**
     * Element type of the list returned by getFormulaValue, pairing a time stamp with a string and
     * a float result.
     */
    public static class NvsTimeStampValue {
        public long timeStamp;
        public String strValue;
        public float value;
    };

    /**
     * Result type of detectAutoRecordResults: one file path with its list of auto-record spans.
     */
    public static class NvsFileAutoRecordInfos {
        public String filePath;
        public ArrayList<NvsAutoRecordInfo> recordInfos;
        /**
         * Ends up holding the caller's list itself rather than a copy, so later changes by the
         * caller show through recordInfos.
         */
        public void setInfos(ArrayList<NvsAutoRecordInfo> infos) {
            recordInfos = new ArrayList<>();
            recordInfos = infos;
        }
    }
    /**
     * Element type of NvsVehicleInfo.poi: a position string with a distance.
     */
    public static class NvsVehiclePOI {
        public String position;
        public float distance;
    }

    /**
     * Element type of NvsVehicleExtraInfo.effectInfos.
     */
    public static class NvsEffectInfo {
        public String effectType;
        public String effectID;
    };

    /**
     * Per-frame telemetry passed with images to detectAITags, in NvsDetectData.vehicleInfo lists,
     * and to getFormulaValue.
     */
    public static class NvsVehicleInfo {
        public String location;
        public ArrayList<NvsVehiclePOI> poi;
        public float speed;
        public float acceleration;
        public float accelerationX;
        public float accelerationY;
        public float accelerationZ;
        public float accelerationVertical; //
        public float steeringAngle; //方向盘转角
        public float frontWheelAngle; //前轮转角
        public float backWheelAngle; //后轮转角
        public float temperature;
        public float headingAngle; //航向角
        public float gyroscopeX;
        public float gyroscopeY;
        public float gyroscopeZ;
        public float acceleratorPosition; //油门
        public float brakePedalPosition; //刹车
        public String apiWeather;
        public String driveMode; //driving mode, (sport/smart/...)
        public String videoCreateType; //video_create_free/video_create_smart/video_create_common
        public int carType;
        public int turnState;
        public int gear; //档位
        public float longitude; // 经度信息
        public float latitude; //纬度信息
        public float mileage; //公里数
        public float cameraAngle;
        public float slope;//geography slope
        public int imageErrorType;//图片错误类型, Image_Error_Succ/Image_Error_Delay
        public float altitude; //海拔
        public float rotateSpeed;
        public float powerUsed; //车辆耗电量
        public float leftMileage; // 剩余里程
        public float leftMileagePercent; // 剩余电量百分比
        public float uavSpeed; //无人机在水平方向上的速度
        public float uavSpeedVertical; //无人机在垂直方向上的速度
        public float uavSpeedMax; //无人机在水平方向上的最大速度
        public float uavSpeedVerticalMax; //无人机在垂直方向上的最大速度
        public float uavDistance; // 无人机累计飞行距离
        public float uavDistanceVertical; // 无人机累计飞行高度
        public float uavDistanceVerticalMax; // 无人机最大飞行高度
        public float uavDuration; // 当前飞行时长
        public float uavAccelerationX;
        public float uavAccelerationY;
        public float uavAccelerationZ;
        public float uavPoseYaw; // 姿态角中的 yaw
        public float uavPosePitch; // 姿态角中的 pitch
        public float uavPoseRaw; // 姿态角中的 raw
        public float uavHeadingAngle; // 航向角
        public String uavCaptureType; //无人机拍摄方式， 参考UAV_CAPTURE_TYPE_XXX系列参数

        public float carPower; //汽车电量
        public long fakeDate;
        public String userName; //user name
        public String modelOfCar; //型号
        public String driver;
        public String codriver; // Co driver

        /**
         * Presets nearly every numeric reading to the invalid sentinels, so an unset reading
         * differs from a real zero; carType is not assigned and stays 0, and fakeDate is set to 0.
         */
        public NvsVehicleInfo() {
            location=null;
            speed= Nv_Invalid_Value_Float;
            acceleration=Nv_Invalid_Value_Float;
            accelerationVertical=Nv_Invalid_Value_Float;
            steeringAngle=Nv_Invalid_Value_Float;
            frontWheelAngle=Nv_Invalid_Value_Float;
            temperature=Nv_Invalid_Value_Float;
            backWheelAngle=Nv_Invalid_Value_Float;
            headingAngle=Nv_Invalid_Value_Float;
            accelerationX=Nv_Invalid_Value_Float;
            accelerationY=Nv_Invalid_Value_Float;
            accelerationZ=Nv_Invalid_Value_Float;
            gyroscopeX=Nv_Invalid_Value_Float;
            gyroscopeY=Nv_Invalid_Value_Float;
            gyroscopeZ=Nv_Invalid_Value_Float;
            acceleratorPosition=Nv_Invalid_Value_Float;
            brakePedalPosition=Nv_Invalid_Value_Float;
            apiWeather=null;
            driveMode=null;
            videoCreateType=Video_Create_Type_Smart;
            turnState=Nv_Invalid_Value_Int;
            gear = Nv_Invalid_Value_Int;
            longitude=Nv_Invalid_Value_Float;
            latitude=Nv_Invalid_Value_Float;
            mileage=Nv_Invalid_Value_Float;
            cameraAngle = Nv_Invalid_Value_Float;
            slope = Nv_Invalid_Value_Float;
            imageErrorType = Image_Error_Succ;
            altitude = Nv_Invalid_Value_Float;
            rotateSpeed = Nv_Invalid_Value_Float;
            powerUsed = Nv_Invalid_Value_Float;
            leftMileage = Nv_Invalid_Value_Float;
            leftMileagePercent = Nv_Invalid_Value_Float;
            uavSpeed = Nv_Invalid_Value_Float;
            uavSpeedVertical = Nv_Invalid_Value_Float;
            uavSpeedMax = Nv_Invalid_Value_Float;
            uavSpeedVerticalMax = Nv_Invalid_Value_Float;
            uavDistance = Nv_Invalid_Value_Float;
            uavDistanceVertical = Nv_Invalid_Value_Float;
            uavDistanceVerticalMax = Nv_Invalid_Value_Float;
            uavDuration = Nv_Invalid_Value_Float;
            uavAccelerationX = Nv_Invalid_Value_Float;
            uavAccelerationY = Nv_Invalid_Value_Float;
            uavAccelerationZ = Nv_Invalid_Value_Float;
            uavPoseYaw = Nv_Invalid_Value_Float;
            uavPosePitch = Nv_Invalid_Value_Float;
            uavPoseRaw = Nv_Invalid_Value_Float;
            uavHeadingAngle = Nv_Invalid_Value_Float;
            uavCaptureType = UAV_CAPTURE_TYPE_NONE;
            carPower = Nv_Invalid_Value_Float;

            fakeDate = 0;
            userName=null;
            modelOfCar = null;
            driver=null;
            codriver=null;
        }
    };

    /**
     * Element type of NvsCutHighlightInfo.mediaProperties, tying a media file and its infodata
     * file to a birth time stamp and duration.
     */
    public static class NvsMediaProperty {
        public long mediaBirthTimeStamp;
        public long mediaDuration;
        public String mediaPath;
        public String infodataPath;
    };

    public static class NvsCarFrameInfo {
        public String activity;
        public String skycolor;
        public String time;
        public String sky;
        public String skytype;
        public String dface;
        public String moon;
        public String weather;
        public String placel1;
        public String placel2;
        public String airplanecloud;
        public String firecloud;
        public String rainbow;
        public String dclp;
    }

    /**
     * Frame handed to detection; in the encoded path the caller's data array holds the compressed
     * frame, and the decode callback later sets the target fields to the full decoded size.
     */
    public static class NvsImage {
        public byte[] data;    //此处的byte数组应预留够足够大的空间以容下width * height * 32bit
        public byte[] spsData; //NvsAIDecodeProcessor请求原始数据使用
        public byte[] ppsData; //NvsAIDecodeProcessor请求原始数据使用
        public int format;     //the format of image data, see Image_Format_TYPE_XXX
        public int width;
        public int height;
        public int realDataLength = 0; //NvsImage.data中实际使用的长度
        public long timeStamp;
        public long frameIndex;
        public String cameraPosition;
        public int targetWidth;//crop/裁切后的宽
        public int targetHeight;//crop/裁切后的高
        public int target_offset_x = 0;
        public int target_offset_y = 0;
    };

    /**
     * Per-model scheduling values passed to setModelExtraParam.
     */
    public static class NvsModelExtraParam {
        public int offset; //initialization value for interval, starts from 0
        public int interval; //frame to frame interval, for inference/model run
        public int sleep; //pause/sleep for the model
    };

    /**
     * Payload of AIRecordCallback.onMatchEventFinished, delivered through
     * notifyMatchEventFinished.
     */
    public static class NvsMatchEventRetInfo {
        public long timeStamp;
        public String eventName;
        public String channel;
        public String imageColor;
        public boolean record;
    }

    /**
     * Element type of the list given to AICutHightlightCallback.onDeleteOriginAssets.
     */
    public static class NvsMediaInfodataPath {
        public String mediaPath;
        public String infodataPath;
    }

    /**
     * Element type of NvsFileAutoRecordInfos.recordInfos: a start and end value with the event
     * that triggered the span.
     */
    public static class NvsAutoRecordInfo {
        public long startRecord;
        public long endRecord;
        public String eventName;
    }

    /**
     * Element type of NvsDetectData.trimInOutList.
     */
    public static class NvsDetectFileInOut {
        public long trimIn; //in 裁切的入点
        public long trimOut; //out 裁切的出点
    }

    /**
     * Describes one media file for detectMediaFiles, preDetectInfos, matchFrameHighlight and
     * deduplicateAssets; the list and extra-info fields start non-null, while the path fields
     * start null.
     */
    public static class NvsDetectData {
        public int detectMode = Detect_Mode_Only;       //0: for cut mode, 1: for only mode
        public String mediaPath = null;                 //detect media path
        public String mediaInfoPath = null;
        public int parseMode = File_Parse_Mode_Playback;// 0: playback mode, 1: seek mode
        public boolean parseKeyFrame = false;
        public int frameSpace = 1;
        public long seekInterval = 1000;                //seek interval for seek parse mode 1
        public long mediaBirthTimeStamp = 0;
        public long mediaDuration = 0;
        public String saveInfodataPath = null;          //infodata path
        public String cameraPosition = CAMERA_POSITION_DEFAULT;    //media require from which camera
        public ArrayList<NvsVehicleInfo> vehicleInfo = new ArrayList<>();
        public NvsVehicleExtraInfo vehicleExtraInfo = new NvsVehicleExtraInfo(); //extra car info to add
        public ArrayList<NvsDetectFileInOut> trimInOutList = new ArrayList<>(); //检测文件对应的in out列表
        public String saveMediaDir = null;
        public String saveInfodataDir = null;
        public boolean enableDuplication = false;       //if enable asset duplication

        /**
         * Both setters store the given reference as is, so a null argument replaces the default
         * non-null object with null.
         */
        public void setVehicleInfo(ArrayList<NvsVehicleInfo> infoList) {vehicleInfo = infoList;}
        public void setVehicleExtraInfo(NvsVehicleExtraInfo extraInfo) {vehicleExtraInfo = extraInfo;}
    }

    /**
     * Receiver of the notifyDetect* events; register it with setAIDetectorCallback.
     */
    public interface AIDetectorCallback {
        void onDetectStarted(String mediaPath, long taskId);
        void onDetectProgress(String mediaPath, float progress);
        void onDetectFinished(String mediaPath, String infodataPath);
        void onDetectError(int errorType);
        void onDetectCompleted();
    }

    /**
     * Delivered to onPreDetectInfoFinished and fed back as input through
     * NvsMatchFrameHighlightExtroInfo and NvsDeduplicationExtroInfo.
     */
    public static class NvsPreDetectInfo {
        public ArrayList<NvsFrameHighlightInfo> highlightInfos;
        public String filePath;
        public String imageHash;
        public String videoFileMd5;
    }

    public static class NvsDeduplicationInfo {
        public String filePath;
        public float aesScore;
    }

    public static class NvsFrameHighlightInfo {
        public String eventName;
        public long timeStamp;
        public float eventScore;
        public float aesScore;
    }

    public static class NvsMatchFrameHighlightInfo {
        public String filePath;
        public ArrayList<NvsFrameHighlightInfo> highlightInfos;
    }

    /**
     * Adds three no-op hooks to the detector adapter; notifyPreDetectInfo,
     * notifyMatchFrameHighlight and notifyDeduplication reach a callback only when it is an
     * instance of this class.
     */
    public static abstract class AIDetectorAnalyzeFrameCallbackClass extends AIDetectorCallbackClass {
        public void onMatchFrameHighlightFinished(ArrayList<NvsMatchFrameHighlightInfo> infos) {}
        public void onPreDetectInfoFinished(NvsPreDetectInfo info) {}
        public void onDeduplicationFinished(ArrayList<NvsDeduplicationInfo> infos) {}
    }

    /**
     * Static details added alongside vehicle frames and passed to stopRecord; the constructor
     * leaves carType at 0 and effectInfos null.
     */
    public static class NvsVehicleExtraInfo {
        public String userName;
        public String modelOfCar;
        public int carType;
        public float mileage;
        public float temperature;
        public String driver;
        public String codriver; // 副驾驶
        public ArrayList<NvsEffectInfo> effectInfos;

        public NvsVehicleExtraInfo() {
            userName = null;
            modelOfCar = null;
            mileage = Nv_Invalid_Value_Float;
            driver = null;
            codriver = null;
            temperature = Nv_Invalid_Value_Float;
        }
    }

    /**
     * Input to matchFrameHighlight carrying earlier pre-detect results.
     */
    public static class NvsMatchFrameHighlightExtroInfo {
        public ArrayList<NvsPreDetectInfo> preDetectInfos;
    }

    public static class NvsPreDetectExtroInfo {
    }

    /**
     * Input to deduplicateAssets; threshold defaults to 0.3 when the caller does not set it.
     */
    public static class NvsDeduplicationExtroInfo {
        public ArrayList<NvsPreDetectInfo> preDetectInfos;
        public float threshold = 0.3f;
    }

    /**
     * Output file naming options nested in NvsExtraParmConfig; by default the separator is "-" and
     * only the default name is used.
     */
    public static class NvsFileNameConfig {
        public String connector = "-";
        public boolean useDefaultName = true;
        public boolean useTimeStamp = false;
        public boolean useDuration = false;
        public String flagStr;
    }

    /**
     * Extra options for detectMediaFiles and cutHighlights; the constructor creates a
     * fileNameConfig, so a new instance never carries a null one.
     */
    public static class NvsExtraParmConfig {
        public boolean skipFilterHighlight = false;
        public NvsFileNameConfig fileNameConfig;
        public NvsExtraParmConfig() {
            fileNameConfig = new NvsFileNameConfig();
        }
    }

    /**
     * Input to cutHighlights: the media to cut and where to write media and infodata.
     */
    public static class NvsCutHighlightInfo {
        public ArrayList<NvsMediaProperty> mediaProperties;
        public String saveMediaDir;
        public String saveInfodataDir;
    }

    /**
     * Input to startRecord.
     */
    public static class NvsRecordInfo {
        public String camera; //mandatory
        public boolean isAutoRecord; //set false for manually triggering recording, set it true for detecting auto-record events when the start/end is not known yet
    }

    /**
     * Input to stopRecord; isCapturePic and lastFrameTimestamp default to false and 0.
     */
    public static class NvsSaveFile {
        public String camera;//mandatory, recording stream from which camera
        public String filePath;//mandatory
        public boolean isCapturePic = false;
        public long lastFrameTimestamp = 0;
    }

    /**
     * One range entry of NvsAICutFormula.discreteMapFunc, pairing an eval string with the interval
     * minX..maxX.
     */
    public static class NvsAICutFormulaDiscreteMap {
        public String eval;
        public double minX;
        public double maxX;
    }

    /**
     * Formula description evaluated by getFormulaValue against one NvsVehicleInfo; shift and keep
     * default to 0.
     */
    public static class NvsAICutFormula {
        public String id;
        public String func;
        public ArrayList<String> args;
        public int shift = 0;
        public int keep = 0;
        public ArrayList<NvsAICutFormulaDiscreteMap> discreteMapFunc;
        public String prefix;
        public String suffix;
    }

    /**
     * Static, so it is not tied to a detector instance or its handle.
     */
    public static ArrayList<NvsTimeStampValue> getFormulaValue(NvsAICutFormula formula, NvsVehicleInfo vehicleInfo) {
        return nativeGetFormulaValue(formula, vehicleInfo);
    }

    /**
     * Native entry points; each public wrapper below forwards to one of them.
     */
    private static native ArrayList<NvsTimeStampValue> nativeGetFormulaValue(NvsAICutFormula formula, NvsVehicleInfo vehicleInfo);
    //native private calls
    private native long nativeInit(NvsAIDetector detector, int flag);
    private native void nativeClose();
    private native boolean nativeInitModel(String modelPath, int parserModelType, NvsAIModelConfig cfg);
    private native boolean nativeDetectAITags(NvsImage image, NvsVehicleInfo vehicleInfo);
    private native boolean nativeSetMaxThreadCount(int maxThreadCount);
    private native void nativeResetEventClassList(ArrayList<Integer> objectList);
    private native boolean nativeDetectMediaFiles(ArrayList<NvsDetectData> detectArrs, NvsExtraParmConfig extraParm);
    private native boolean nativeCutHighlights(NvsCutHighlightInfo cutHightlightInfo, NvsExtraParmConfig extraParm);
    private native NvsFileAutoRecordInfos nativeDetectAutoRecordResults(String eventsCacheForwardFilter);
    private native boolean nativeSetModelRunCfg(NvsAIModelRunCfg modelRunCfg);
    private native void nativeSetModelExtraParam(int modelType, NvsModelExtraParam modelParam);
    private native void nativeSetRecordConfig(NvsRecordConfig recordCf);
    private native NvsRecordConfig nativeGetRecordConfig();
    private native void nativeSetLandmarkDatabasePath(String landmarkPath);
    private native void nativeSuspend();
    private native void nativeResume();
    private native void nativeStopTask();
    private native void nativeCancelTask(long taskId);
    private native void nativeCancelAllTasks();
    private native void nativeSetConfigPath(String configPath);
    private native void nativeSetModelStatus(int type, boolean status);
    private native void nativeStartRecord(NvsRecordInfo recordInfo);
    private native void nativeStopRecord(NvsSaveFile saveFile, NvsVehicleExtraInfo vehicleExtraInfo);
    private native boolean nativePreDetectInfos(ArrayList<NvsDetectData> detectDataList, NvsPreDetectExtroInfo preDetectExtroInfo);
    private native boolean nativeMatchFrameHighlight(ArrayList<NvsDetectData> detectDataList, NvsMatchFrameHighlightExtroInfo matchFrameHighlightExtroInfo);
    private native boolean nativeDeduplicateAssets(ArrayList<NvsDetectData> detectDataList, NvsDeduplicationExtroInfo deduplicationExtroInfo);
    private native void nativeSetDSPPath(String dspPath);
    private native void nativeSetParserFrameSpace(int frameSpace);
    private native void nativeSetParserSoftwareDecode(boolean isChoose);

    /**
     * Face limits defaulting to at most 3 faces of at least 10 by 10; passed through
     * NvsAIModelRunCfg to setModelRunCfg.
     */
    public static class NvsFaceModelRunCfg {
        public int maxFaceCount;
        public int minFaceWidth;
        public int minFaceHeight;

        public NvsFaceModelRunCfg() {
            maxFaceCount = 3;
            minFaceWidth = 10;
            minFaceHeight = 10;
        }
    }

    /**
     * Wrapper for setModelRunCfg; the constructor creates a default face config so the field
     * starts non-null.
     */
    public static class NvsAIModelRunCfg {
        public NvsFaceModelRunCfg faceModelRunCfg;

        public NvsAIModelRunCfg() {
            faceModelRunCfg = new NvsFaceModelRunCfg();
        }
    }

    /**
     * Per-model settings; the two-argument initModel uses these defaults: offset 0, interval 1, 2
     * threads, flag 0.
     */
    public static class NvsAIModelConfig {
        public int offset = 0; //model parameter for detecting interval initialization offset, starts from 0,
        public int interval = 1; //model parameter for detecting interval , modle could skip some number of frames after each detection
        public int threadNum = 2; //default:2
        public int detectFlag = 0; //interface parameter for model detecting control
    }

    /**
     * Recording settings for setRecordConfig, returned by getRecordConfig; defaults are 300 and 5
     * for the intervals and 10 to 20 for the duration bounds.
     */
    public static class NvsRecordConfig {
        public int timeInterval = 300; //time interval between camera's record
        public int mileageInterval = 5; //mileage interval between camera's record
        public int recordMinDuration = 10;
        public int recordMaxDuration = 20;
    }

    /**
     * The native boolean result is dropped, so this method reports nothing to its caller.
     */
    public void detectMediaFiles(ArrayList<NvsDetectData> detectArrs, NvsExtraParmConfig extraParm) {
        nativeDetectMediaFiles(detectArrs, extraParm);
    }

    public void setRecordConfig(NvsRecordConfig recordCfg) {
        nativeSetRecordConfig(recordCfg);
    }

    public NvsRecordConfig getRecordConfig() {
        return nativeGetRecordConfig();
    }

    /**
     * Returns the native result directly; the pre-detect data itself is delivered through
     * notifyPreDetectInfo.
     */
    public boolean preDetectInfos(ArrayList<NvsDetectData> detectDataList, NvsPreDetectExtroInfo preDetectExtroInfo) {
        return nativePreDetectInfos(detectDataList, preDetectExtroInfo);
    }

    public boolean matchFrameHighlight(ArrayList<NvsDetectData> detectDataList, NvsMatchFrameHighlightExtroInfo matchFrameHighlightExtroInfo) {
        return nativeMatchFrameHighlight(detectDataList, matchFrameHighlightExtroInfo);
    }

    public boolean deduplicateAssets(ArrayList<NvsDetectData> detectDataList, NvsDeduplicationExtroInfo deduplicationExtroInfo) {
        return nativeDeduplicateAssets(detectDataList, deduplicationExtroInfo);
    }

    public void setDSPPath(String dspPath) {
        nativeSetDSPPath(dspPath);
    }

    /**
     * The native result is dropped; per-file and final outcomes come through notifyCutFinished and
     * notifyCutCompleted.
     */
    public void cutHighlights(NvsCutHighlightInfo cutHighlightInfos, NvsExtraParmConfig extraParm) {
        nativeCutHighlights(cutHighlightInfos, extraParm);
    }

    /**
     * The argument is forwarded unchanged as the native eventsCacheForwardFilter parameter.
     */
    public NvsFileAutoRecordInfos detectAutoRecordResults(String mp4Path) {
        return nativeDetectAutoRecordResults(mp4Path);
    }

    public boolean setModelRunCfg(NvsAIModelRunCfg modelRunCfg) {
        return nativeSetModelRunCfg(modelRunCfg);
    }

    public void setModelStatus(int type, boolean status) {
        nativeSetModelStatus(type, status);
    }


    /**
     * Does nothing; no native object exists until init is called.
     */
    public NvsAIDetector() {
    }

    /**
     * Fails early when NvsAIEditContext reports it is not initialized, leaving m_detector
     * unchanged; otherwise stores the new handle and succeeds unless it is -1.
     */
    public boolean init() {
        if (!NvsAIEditContext.hasInitialized()) {
            Log.e(TAG, "AIEditContext hasn't been initialized!");
            return false;
        }
        m_detector = nativeInit(this, 0);

        return m_detector != -1;
    }

    /**
     * Runs init() first and only on success records the car type and fills the crop map; carType
     * is stored even when it matches none of the three keys.
     */
    public boolean init(String carType) {
        if (!init()) {
            return false;
        }
        mCarType = carType;
        mCarCropParamMap.put(CAR_TYPE_EMBED_GARAGE_90,new Rect(0,0,1920,896));
        mCarCropParamMap.put(CAR_TYPE_EMBED_GARAGE_30,new Rect(0,0,1920,1080));
        mCarCropParamMap.put(CAR_TYPE_FLOAT_GARAGE,new Rect(0,0,1920,1080));
        return true;
    }

    /**
     * Uses a fresh NvsAIModelConfig with default values.
     */
    public boolean initModel(String modelPath, int parserModelType) {
        NvsAIModelConfig cfg = new NvsAIModelConfig();
        return nativeInitModel(modelPath, parserModelType, cfg);
    }

    public boolean initModel(String modelPath, int parserModelType, NvsAIModelConfig cfg) {
        return nativeInitModel(modelPath, parserModelType, cfg);
    }

    /**
     * Drops the buffer, detaches the record and cut callbacks, closes the decoder, then closes the
     * native object; the AIDetectorCallback and m_detector keep their values.
     */
    public void close() {
        m_maxDecodeArray = null;
        // Passing null for both sets the record callback and its handler to null, so later record
        // notifications do nothing.
        setAIRecordCallback(null, null);
        setAICutHightlightCallback(null);
        if (m_decodeProcessor != null) {
            m_decodeProcessor.Close();
            m_decodeProcessor = null;
        }
        nativeClose();
        Log.e(TAG, "NvsAIDetector close");
    }

    /**
     * Raw native handle; -1 before a successful init.
     */
    public long getInternalObject() {
        return m_detector;
    }

    /**
     * Synchronous raw path: the image goes straight to native detection with no MIME check and no
     * copy.
     */
    public boolean detectAITags(NvsImage image, NvsVehicleInfo vehicleInfo) {
            return nativeDetectAITags(image, vehicleInfo);
    }

    /**
     * Encoded path: checks the input, copies it into a new image, and queues it on the decoder;
     * returning true means only that the frame was queued, and detection runs later in the decode
     * callback.
     */
    public boolean detectAITags(NvsImage image, NvsVehicleInfo vehicleInfo, String mimeType) {

        if(image == null) {
            Log.e(TAG, "DetectAITags: input image is null!");
            return false;
        }

        if(mimeType == null || mimeType.isEmpty()){
            Log.e(TAG, "DetectAITags: input mimeType is null!");
            return false;
        }

        Log.e(TAG, "DetectAITags: input image mimeType: " + mimeType + " w: "+ image.width + "  h: " + image.height + " camera: " + image.cameraPosition);

        // For example "video/avc" passes, while any other string such as "video/mp4v-es" is logged
        // and rejected.
        if(mimeType.equals(MIME_TYPE_H264) || mimeType.equals(MIME_TYPE_HEVC)) {
            //
        } else {
            Log.e(TAG, "DetectAITags: input mimeType doesn't support: " + mimeType );
            return false;
        }

        // The decoder is built from the MIME type and size of the first accepted call; later calls
        // with a different type or size reuse that same processor.
        if(m_decodeProcessor == null) {
            m_decodeProcessor = new NvsAIDecodeProcessor(mimeType, image.width, image.height);
            if (!m_decodeProcessor.Init()) {
                Log.e(TAG, "DetectAITags: NvsAIDecodeProcessor init failed!");
            }

            // The callback turns each decoded frame into a detection request, using the vehicle
            // info that was queued with that frame.
            m_decodeProcessor.SetDecodeCallBack(new NvsAIDecodeProcessor.RawDataCallBack() {
                @Override
                public void onDecodeFinish(NvsAIDecodeProcessor.ImageData decodeData) {
                    if (decodeData != null && decodeData.image != null) {

                        // Resets the crop region to the whole decoded frame, e.g. a 1920x1080
                        // frame gets offset (0,0) and target 1920x1080.
                        decodeData.image.target_offset_x = 0;
                        decodeData.image.target_offset_y = 0;
                        decodeData.image.targetWidth = decodeData.image.width;
                        decodeData.image.targetHeight = decodeData.image.height;

                        // A null cameraPosition simply does not match the dicarlog camera.
                        if(CAMERA_POSITION_DICARLOG.equals(decodeData.image.cameraPosition) && (mCarType != null && ! mCarType.isEmpty()) && mCarCropParamMap.containsKey(mCarType)) {
                            Rect rect = mCarCropParamMap.get(mCarType);
                        }

                        // Speed falls back to the float sentinel when the frame was queued without
                        // vehicle info.
                        Log.e(TAG, "onDecodeFinish: input image: w="+ decodeData.image.width + " h=" + decodeData.image.height + " timeStamp=" + decodeData.image.timeStamp+" targetWidth="+ decodeData.image.targetWidth+" targetHeight="+ decodeData.image.targetHeight + " speed: " + (decodeData.vehicleInfo != null ? decodeData.vehicleInfo.speed : Nv_Invalid_Value_Float));

                        nativeDetectAITags(decodeData.image, decodeData.vehicleInfo);

                        // Writes the decoded data only while setSaveYuvForDebug(true) is in
                        // effect.
                        if (m_saveYuvForDebug)
                            m_decodeProcessor.SaveAsYUV(NvsAIEditContext.getContext(), decodeData.image.data);
                    }
                }
            });
        }

        if(m_decodeProcessor != null)
        {
            // Builds a new request carrying only data, length, format, size, frame index and
            // camera; spsData, ppsData and the target fields of the caller's image are not copied.
            NvsAIDecodeProcessor.ImageData imageData = new NvsAIDecodeProcessor.ImageData();
            imageData.vehicleInfo =vehicleInfo;
            imageData.image = new NvsImage();

            // Each call allocates its own buffer of the input's length.
            m_maxDecodeArray = new byte[image.data.length];
            imageData.image.data = m_maxDecodeArray;
            // Every submitted frame has its own array, so frames still waiting in the decode
            // queue are not overwritten by later calls.
            System.arraycopy(image.data,0 ,imageData.image.data,0 , image.data.length);
            // The length recorded is the full length of the caller's array, not the caller's
            // realDataLength.
            imageData.image.realDataLength = image.data.length;
            // The submission wall-clock time in milliseconds replaces the caller's timeStamp.
            imageData.image.timeStamp = System.currentTimeMillis();
            imageData.image.format = image.format;
            imageData.image.width = image.width;
            imageData.image.height = image.height;
            imageData.image.frameIndex = image.frameIndex;
            imageData.image.cameraPosition = image.cameraPosition;

            // Start is called before every PutEncodeData, including after cancelAllTasks has
            // stopped the processor.
            m_decodeProcessor.Start();
            m_decodeProcessor.PutEncodeData(imageData);
            return true;
        }
        else {
            Log.e(TAG, "DetectAITags: decodeProcessor create error!");
            return false;
        }
    }

    public boolean setMaxThreadCount(int maxThreadCount) {
        return nativeSetMaxThreadCount(maxThreadCount);
    }

    public void resetEventClassList(ArrayList<Integer> objectList) {
        nativeResetEventClassList(objectList);
    }

    /**
     * Delivered on mCallbackHandlerRecord when one is set, otherwise directly on the calling
     * thread.
     */
    public void notifyRemoveVideoGroup( ArrayList<String> arrayList) {
        if (m_recordCallback != null) {
            // Copies the callback into a final local so a posted runnable still calls the callback
            // that was registered when the event arrived.
            final AIRecordCallback callback = m_recordCallback;
            final ArrayList<String> videoGroup = arrayList;
            if (mCallbackHandlerRecord != null) {
                mCallbackHandlerRecord.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onRemoveVideoGroup(videoGroup);
                    }
                });
            } else {
                callback.onRemoveVideoGroup(videoGroup);
            }
        }
    }

    public static final int AI_EVENTCLASS_BOULEVARD = 0; //林荫大道
    public static final int AI_EVENTCLASS_SKY = 1;
    public static final int AI_EVENTCLASS_CLOUD = 2;
    public static final int AI_PARSER_FLAG_NONE = 0;

    /**
     * Created at construction on the main looper and never reassigned, so the detector and cut
     * notifications that post through it run on the main thread.
     */
    private Handler mCallbackHandler = new Handler(Looper.getMainLooper());


    /**
     * Runs onDetectCompleted on the main thread; the surrounding logs mark entry and the moments
     * before and after the callback.
     */
    public void notifyDetectCompleted() {
        Log.e(TAG,"NvsAIDetector.java: notifyDetectCompleted begin");
        if (m_callback != null) {
            final AIDetectorCallback callback = m_callback;
            if (mCallbackHandler != null) {
                mCallbackHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Log.e(TAG,"NvsAIDetector.java 0: notifyDetectCompleted before.");
                        callback.onDetectCompleted();
                        Log.e(TAG,"NvsAIDetector.java 0: notifyDetectCompleted after.");
                    }
                });
            } else {
                Log.e(TAG,"NvsAIDetector.java 1: notifyDetectCompleted before.");
                callback.onDetectCompleted();
                Log.e(TAG,"NvsAIDetector.java 1: notifyDetectCompleted after.");
            }
        }
    }

    /**
     * Captures the error type as final so the posted runnable sees the value passed in.
     */
    public void notifyDetectError(final int errorType) {
        if (m_callback != null) {
            final AIDetectorCallback callback = m_callback;
            if (mCallbackHandler != null) {
                mCallbackHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onDetectError(errorType);
                    }
                });
            } else {
                callback.onDetectError(errorType);
            }
        }
    }

    /**
     * Posts each progress value as its own runnable, so callbacks run in the order the values
     * arrived.
     */
    public void notifyDetectProgress(final String mediaPath, final float value) {
        if (m_callback != null) {
            final AIDetectorCallback callback = m_callback;
            if (mCallbackHandler != null) {
                mCallbackHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onDetectProgress(mediaPath, value);
                    }
                });
            } else {
                callback.onDetectProgress(mediaPath, value);
            }
        }
    }

    /**
     * Reached only by callbacks extending AIDetectorCallbackClass, and runs on the calling thread
     * rather than through mCallbackHandler.
     */
    public void notifyDetectErrorWithDetail(final int errorType, final NvsDetectErrorInfo detectErrorInfo) {
        if (m_callback != null && (m_callback instanceof AIDetectorCallbackClass)) {
            ((AIDetectorCallbackClass) m_callback).onDetectErrorWithDetail(errorType, detectErrorInfo);
        }
    }

    /**
     * The infoPath argument is delivered as the mediaPath parameter of onDetectStarted.
     */
    public void notifyDetectStarted(final String infoPath, final long detectId) {
        if (m_callback != null) {
            final AIDetectorCallback callback = m_callback;
            if (mCallbackHandler != null) {
                mCallbackHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onDetectStarted(infoPath, detectId);
                    }
                });
            } else {
                callback.onDetectStarted(infoPath, detectId);
            }
        }
    }

    /**
     * Posts onDetectFinished with the media path and its infodata path to the main thread.
     */
    public void notifyDetectFinished(final String mediaPath, final String infoPath) {
        if (m_callback != null) {
            final AIDetectorCallback callback = m_callback;
            if (mCallbackHandler != null) {
                mCallbackHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onDetectFinished(mediaPath, infoPath);
                    }
                });
            } else {
                callback.onDetectFinished(mediaPath, infoPath);
            }
        }
    }

    /**
     * Only callbacks extending AIDetectorAnalyzeFrameCallbackClass receive this, and it is posted
     * to the main thread.
     */
    public void notifyPreDetectInfo(final NvsPreDetectInfo preDetectInfo) {
        if (m_callback != null && (m_callback instanceof AIDetectorAnalyzeFrameCallbackClass)) {
            final AIDetectorCallback callback = m_callback;
            if (mCallbackHandler != null) {
                mCallbackHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ((AIDetectorAnalyzeFrameCallbackClass) callback).onPreDetectInfoFinished(preDetectInfo);
                    }
                });
            } else {
                ((AIDetectorAnalyzeFrameCallbackClass) callback).onPreDetectInfoFinished(preDetectInfo);
            }
        }
    }

    /**
     * Unlike notifyPreDetectInfo, this runs on the calling thread.
     */
    public void notifyMatchFrameHighlight(final ArrayList<NvsMatchFrameHighlightInfo> matchFrameHighlightInfos) {
        if (m_callback != null && (m_callback instanceof AIDetectorAnalyzeFrameCallbackClass)) {
            ((AIDetectorAnalyzeFrameCallbackClass) m_callback).onMatchFrameHighlightFinished(matchFrameHighlightInfos);
        }
    }

    /**
     * Same direct-call path as notifyMatchFrameHighlight, for deduplication results.
     */
    public void notifyDeduplication(final ArrayList<NvsDeduplicationInfo> deduplicationInfos) {
        if (m_callback != null && (m_callback instanceof AIDetectorAnalyzeFrameCallbackClass)) {
            ((AIDetectorAnalyzeFrameCallbackClass) m_callback).onDeduplicationFinished(deduplicationInfos);
        }
    }

    /**
     * Reads the cut callback once into a local, so a concurrent setAICutHightlightCallback cannot
     * change which callback gets the posted call.
     */
    public void notifyCutFinished(String originAssetPath, String mediaPath, int errorCode) {
        AICutHightlightCallback callback = m_highListCallback;
        final String mediaPathNew = originAssetPath;
        final String infoPath = mediaPath;
        final int errorCodeNew = errorCode;
        if (callback != null) {
            final AICutHightlightCallback callbackNew = callback;
            if (mCallbackHandler != null) {
                mCallbackHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callbackNew.onCutFinished(mediaPathNew, infoPath, errorCodeNew);
                    }
                });
            } else {
                callbackNew.onCutFinished(mediaPathNew, infoPath, errorCodeNew);
            }
        }
    }

    /**
     * Posts the completion value to the main thread when a cut callback is registered.
     */
    public void notifyCutCompleted(int value) {
        AICutHightlightCallback callback = m_highListCallback;
        final int result = value;
        if (callback != null) {
            final AICutHightlightCallback callbackNew = callback;
            if (mCallbackHandler != null) {
                mCallbackHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callbackNew.onCutCompleted(result);
                    }
                });
            } else {
                callbackNew.onCutCompleted(result);
            }
        }
    }

    /**
     * Forwards the list and the flag unchanged to onDeleteOriginAssets on the main thread.
     */
    public void notifyDeteleOriginAssets(ArrayList<NvsMediaInfodataPath> list, int isDeletePo) {
        AICutHightlightCallback callback = m_highListCallback;
        final ArrayList<NvsMediaInfodataPath> listNew = list;
        final int isDeletePoNew = isDeletePo;
        if (callback != null) {
            final AICutHightlightCallback callbackNew = callback;
            if (mCallbackHandler != null) {
                mCallbackHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callbackNew.onDeleteOriginAssets(listNew, isDeletePoNew);
                    }
                });
            } else {
                callbackNew.onDeleteOriginAssets(listNew, isDeletePoNew);
            }
        }
    }

    /**
     * Replaces any earlier callback; null turns off every notifyDetect* delivery.
     */
    public void setAIDetectorCallback(AIDetectorCallback callback) {
        m_callback = callback;
    }

    /**
     * Replaces the cut callback; null turns off the cut notifications.
     */
    public void setAICutHightlightCallback(AICutHightlightCallback callback) {
        m_highListCallback = callback;
    }

    /**
     * Record-side events, delivered through mCallbackHandlerRecord when it is set.
     */
    public interface AIRecordCallback {
        void onMatchEventFinished(NvsMatchEventRetInfo matchEventInfo);
        void onMatchEventInfo(String camera, String timeStampJump);
        void onRemoveVideoGroup(ArrayList<String> arrayList);
    }

    /**
     * Events for highlight cutting and for removing original assets.
     */
    public interface AICutHightlightCallback {
        void onCutFinished(String originAssetPath, String mediaPath, int errorCode);
        void onCutCompleted(int value);
        void onDeleteOriginAssets(ArrayList<NvsMediaInfodataPath> list, int isDeletePo);
    }

    /**
     * Detail payload for onDetectErrorWithDetail.
     */
    public static class NvsDetectErrorInfo {
        public String filePath;
    }

    /**
     * Adapter with empty bodies so clients override only the events they need;
     * onDetectErrorWithDetail exists only here and is reached through the instanceof check in
     * notifyDetectErrorWithDetail.
     */
    public static abstract class AIDetectorCallbackClass implements AIDetectorCallback {
        @Override
        public void onDetectStarted(String mediaPath, long taskId) {

        }

        @Override
        public void onDetectProgress(String mediaPath, float progress) {

        }

        @Override
        public void onDetectFinished(String mediaPath, String infodataPath) {

        }

        @Override
        public void onDetectError(int errorType) {

        }

        @Override
        public void onDetectCompleted() {

        }
        public void onDetectErrorWithDetail(int errorType, NvsDetectErrorInfo detectErrorInfo) {

        }
    }

    /**
     * Takes effect for frames decoded after the change.
     */
    public void setSaveYuvForDebug(boolean save) {
        m_saveYuvForDebug = save;
    }

    /**
     * The Handler binds to the Looper of the thread constructing this detector, or to the main
     * looper when that thread has none.
     */
    private Handler mCallbackHandlerRecord = new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());

    /**
     * A non-null callback with a null handler gets a main-looper handler; a null callback keeps
     * whatever handler is passed, and null for both clears both.
     */
    public void setAIRecordCallback(AIRecordCallback callback, Handler handler) {
        m_recordCallback = callback;
        mCallbackHandlerRecord = handler;

        if (callback != null && handler == null) {
            mCallbackHandlerRecord = new Handler(Looper.getMainLooper());
        }
    }

    /**
     * Unlike the two-argument form, any non-null callback always gets a fresh main-looper handler,
     * replacing the looper chosen at construction.
     */
    public void setAIRecordCallback(AIRecordCallback callback) {
        m_recordCallback = callback;

        if (callback == null) {
            mCallbackHandlerRecord = null;
        } else {
            mCallbackHandlerRecord = new Handler(Looper.getMainLooper());
        }
    }

    /**
     * Posts onMatchEventFinished through the record handler, or calls it directly when that
     * handler is null.
     */
    public void notifyMatchEventFinished(final NvsMatchEventRetInfo matchEventRetInfo) {
        if (m_recordCallback != null) {
            final AIRecordCallback callback = m_recordCallback;
            if (mCallbackHandlerRecord != null) {

                mCallbackHandlerRecord.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onMatchEventFinished(matchEventRetInfo);
                    }
                });
            } else {
                callback.onMatchEventFinished(matchEventRetInfo);
            }
        }
    }

    /**
     * The eventJson argument is delivered as the timeStampJump parameter of onMatchEventInfo.
     */
    public void notifyMatchEventInfo(final String cameraName, final String eventJson) {
        if (m_recordCallback != null) {
            final AIRecordCallback callback = m_recordCallback;
            if (mCallbackHandlerRecord != null) {
                mCallbackHandlerRecord.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onMatchEventInfo(cameraName, eventJson);
                    }
                });
            } else {
                callback.onMatchEventInfo(cameraName, eventJson);
            }
        }
    }

    /**
     * Record callback read by notifyMatchEventFinished, notifyMatchEventInfo and
     * notifyRemoveVideoGroup.
     */
    private AIRecordCallback m_recordCallback;

    public void setLandmarkDatabasePath(String path) {
        nativeSetLandmarkDatabasePath(path);
    }

    /**
     * suspend and resume only forward to the native side and do not touch the Java decoder.
     */
    public void suspend() {
        nativeSuspend();
    }

    public void resume() {
        nativeResume();
    }

    public void stopTask() {
        nativeStopTask();
    }

    /**
     * Cancels one task by the id that notifyDetectStarted reports as taskId.
     */
    public void cancelTask(long detectId) {
        nativeCancelTask(detectId);
    }

    /**
     * Stops the decoder first so no more decoded frames reach native detection, then cancels
     * native tasks; the processor is kept and restarted by the next encoded detectAITags call.
     */
    public void cancelAllTasks() {
        if(m_decodeProcessor!=null)
            m_decodeProcessor.Stop();

        nativeCancelAllTasks();
    }

    /**
     * Logs the call time in milliseconds before forwarding.
     */
    public void startRecord(NvsRecordInfo recordInfo) {
        Log.e(TAG, "This startRecord time: " + System.currentTimeMillis());
        nativeStartRecord(recordInfo);
    }

    /**
     * Passes null extra vehicle info to the native stop call.
     */
    public void stopRecord(NvsSaveFile file) {
        Log.e(TAG, "This stopRecord is duplicated: you may input NvsVehicleExtraInfo param.");
        nativeStopRecord(file, null);
    }

    /**
     * Logs the call time, then forwards the save target together with the extra vehicle details.
     */
    public void stopRecord(NvsSaveFile file, NvsVehicleExtraInfo vehicleExtraInfo) {
        Log.e(TAG, "This stopRecord time: " + System.currentTimeMillis());
        nativeStopRecord(file, vehicleExtraInfo);
    }

    /**
     * Forwards the per-model offset, interval and sleep values for the given type.
     */
    public void setModelExtraParam(int type, NvsModelExtraParam param) {
        nativeSetModelExtraParam(type, param);
    }

    public void setParserSoftwareDecode(boolean isChoose) {
        nativeSetParserSoftwareDecode(isChoose);
    }

    /**
     * Forwards the frame spacing directly to the native parser.
     */
    public void setParserFrameSpace(int frameSpace) {
        nativeSetParserFrameSpace(frameSpace);
    }
}
