/*
 * Wraps a native AI editing engine that recommends templates for a set of media files, matches
 * templates to clips, and evaluates caption and tag formulas. Call init() once NvsAIEditContext is
 * ready; it stores the native handle that getInternalObject exposes, and close() drops the
 * progress callback before releasing the native side. Most public methods forward their arguments
 * unchanged to a native counterpart. A few adapt the Java data first: they build video lists, wrap
 * plain paths in info records, or expand an asset folder into file paths. The nested Serializable
 * classes carry data both ways, and notifyMatchTemplateProgress turns a progress type and value
 * into a callback object.
 */
package com.meicam.aiedit;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class NvsAICutter {
    public static final String TAG = "MeicamAICutter";
    /**
     * Read by notifyMatchTemplateProgress on whatever thread calls it, and replaced or cleared by
     * setAIMatchTemplateCallback and close.
     */
    private MatchTemplateCallback m_MatchTemplateCallback;
    /**
     * The field initializer builds a Handler bound to the constructing thread's Looper, which
     * Android rejects with a RuntimeException on a thread without one. setAIMatchTemplateCallback
     * later replaces it with a main-looper Handler.
     */
    private Handler mMatchTemplateCallbackHandler = new Handler();

    /**
     * Holds -1 until init succeeds and again whenever nativeInit returns -1, so getInternalObject
     * reports -1 for an instance with no native engine.
     */
    private long m_cutter = -1;
    public static final int TEMPLATE_TYPE_NONE = -1;
    public static final int TEMPLATE_TYPE_MEMORY = 0;
    public static final int TEMPLATE_TYPE_PLACE = 1;
    public static final int TEMPLATE_TYPE_HUMAN = 2;
    public static final int TEMPLATE_TYPE_SKY = 3;
    public static final int MATCH_RESULT_SUCC = 0;
    public static final int MATCH_RESULT_VIDEO_DURATION_LESS = 1;
    public static final int MATCH_RESULT_TEMPLATE_LOSS = 2;
    public static final int MATCH_RESULT_INFODATA_READ_ERROR = 3;
    public static final int MATCH_RESULT_INPUT_VIDEO_COUNT_LESS_THAN_TEMPLATE = 4;
    public static final int CUT_HINT_NO_PROBLEM = 0;
    public static final int CUT_HINT_PREFER_LONGER_VIDEO = 1;
    public static final int CUT_HINT_PREFER_MORE_SKY = 2;
    public static final int CUT_HINT_PREFER_STABLE_STRAIGHT_DAYTIME = 3;


    /**
     * The recommandTemplate overloads that take no mode argument pass 0, which none of these
     * constants uses. Only the overload with an explicit recommoandMode can select one of them.
     */
    public static final int MATCH_MODE_SMART_RICH = 1;//以素材个数为输入，丰富素材
    public static final int MATCH_MODE_SMART_COMMON = 2;//以要求模板个数为输入，普通能满足匹配
    public static final int MATCH_MODE_INTELLIGENT = 3;//完全智能模式（兼顾AI配乐）
    public static final int MATCH_MODE_SMART_DUAL = 4;//智能模式(双机位)

    /**
     * Codes 0 through 13 form a contiguous range passed as the type argument of the static
     * setFloatParam and getFloatParam.
     */
    public static final int PARAM_TYPE_DISTANCE_THRESHOLD =0;
    public static final int PARAM_TYPE_SKY_RATIO_THRESHOLD =1;
    public static final int PARAM_TYPE_STEER_ANGLE_THRESHOLD =2;
    public static final int PARAM_TYPE_STEER_ANGLE_STABLE_THRESHOLD=3;
    public static final int PARAM_TYPE_SPEED_THRESHOLD=4;
    public static final int PARAM_TYPE_AR_SPEED_THRESHOLD=5;
    public static final int PARAM_TYPE_AR_STEER_ANGLE_THRESHOLD=6;
    public static final int PARAM_TYPE_AR_ACCELERATION_X_THRESHOLD =7;
    public static final int PARAM_TYPE_AR_ACCELERATION_Y_THRESHOLD =8;
    public static final int PARAM_TYPE_AR_ACCELERATION_Z_THRESHOLD =9;
    public static final int PARAM_TYPE_AR_STEER_ANGLE_JUMP_COUNT =10;
    public static final int PARAM_TYPE_AR_ACCELERATION_PRE_JUMP_COUNT=11;
    public static final int PARAM_TYPE_AR_ACCELERATION_POST_JUMP_COUNT =12;
    public static final int PARAM_TYPE_RANDOM_CHOOSE_RATIO =13;

    /**
     * Receives this instance itself, so native code keeps a reference to the Java object that owns
     * the returned handle.
     */
    private native long nativeInit(NvsAICutter aiCutter);
    private native void nativeClose();
    private native boolean nativeReadTemplates(ArrayList<String> strTemplates);
    private native ArrayList<String> nativeRecommandTemplate(NvsExtroMatchInfo matchInfo, ArrayList<NvsInfoDataInfo> fileList,
                                                              ArrayList<NvsVideoInfo> videoList, int templateCount, int recommendMode);
    private native ArrayList<String> nativeRecommandVideosForCutSame(String dstTemplate, ArrayList<String> fileList,
                                                                           ArrayList<NvsVideoInfo> videoList);
    private native boolean nativeCheckRecommandTemplate(ArrayList<String> srcList, ArrayList<NvsVideoInfo> srcLVideoList);
    private native NvsClipInfo nativeMatchTemplate(String templatePath, int templateType);
    private native ArrayList<NvsClipInfo> nativeMatchTemplateMemory(ArrayList<String> fileList, NvsMatchMemoryConfig memoryInfo);
    private native NvsClipInfo nativeDynamicMatchTemplateMemory(ArrayList<NvsInfoDataInfo> fileList, NvsMatchDynamicMemoryConfig memoryInfo);
    private native NvsClipInfo nativeMatchTemplateCutSameLongShort(String templatePath, String longVideoPath,
                                                                    ArrayList<String> shortVideoList);
    private native NvsClipInfo nativeMatchTemplateCutSame(String templatePath, ArrayList<String> fileList,
                                                           ArrayList<NvsVideoInfo> videoList);
    private native NvsClipInfo nativeMatchTemplateCutSameFixedSlot(String templatePath, ArrayList<NvsInfoDataInfo> fileDataInfoList);
    private native NvsClipInfo nativeReMatchTemplate(NvsClipInfo oldMatch);
    private native void nativeClearTemplates();
    private native NvsUnitClip nativeReplaceTemplateSlot(String templatePath, NvsInfoDataInfo fileDataInfo, int slotIndex);
    private native NvsUnitClip nativeAddHudEffectOnTemplateSlot(String templatePath, String assetPath, NvsInfoDataInfo fileDataInfo, int slotIndex);
    private native NvsClipInfo nativeCaptureSameTemplate(NvsCaptureSame captureSamePara);
    private native void nativeClearDisableIDs();
    private native boolean nativeSetDisableIDs(ArrayList<String> templateIDs);
    private static native void nativeSetFloatParam(int type,float val);
    private static native float nativeGetFloatParam(int type);

    private native void nativeSetAigcBlankAessts(String path, ArrayList<String> filePaths);

    private native void nativeSetPathsForFormula(ArrayList<String> filePaths);

    private native ArrayList<NvsFrameTag> nativeGetTagInfos(ArrayList<String> filePaths);

    private native ArrayList<NvsTimeStampValue> nativeGetFormulaValue(
            NvsAICutFormula formula, String strInfoJsonPath, long timelineDuration, long estimateItems);

    private native String nativeTransSolorDateToLunarDate(long mediaId);

    private native long nativeGetFestivalCN(NvsFestivalCNInfo aiFestivalInfo);
    /**
     * Returns false without touching native code when the shared context is not ready, and logs an
     * error. Otherwise the result depends only on whether nativeInit returned the -1 sentinel.
     */
    public boolean init() {
        if (!NvsAIEditContext.hasInitialized()) {
            Log.e(TAG, "AIEditContext hasn't been initialized!");
            return false;
        }

        m_cutter = nativeInit(this);
        if (m_cutter == -1)
            return false;
        return true;
    }

    public void close() {
        // The callback is cleared before the native release, so a later
        // notifyMatchTemplateProgress call finds no listener. m_cutter keeps its last value after
        // this.
        setAIMatchTemplateCallback(null);
        nativeClose();
    }

    public long getInternalObject() {
        return m_cutter;
    }

    /**
     * The boolean comes straight from native code; this layer adds no validation of the paths.
     */
    public boolean readTemplates(ArrayList<String> strTemplates) {
        return nativeReadTemplates(strTemplates);
    }

    public ArrayList<String> recommandTemplate(NvsExtroMatchInfo matchInfo, ArrayList<NvsInfoDataInfo> fileList) {
        // The list is filled only from file-less entries, so a call whose entries all have
        // filePath set sends an empty video list alongside the full fileList.
        ArrayList<NvsVideoInfo> videoList = new ArrayList<NvsVideoInfo>();
        if (fileList != null) {
            for (NvsInfoDataInfo file: fileList) {
                // Only entries with an empty filePath and a non-empty videoPath become video
                // entries; entries with a filePath reach native code through fileList alone. A
                // null filePath counts as empty, a null videoPath throws NullPointerException
                // here, and a null fileList yields an empty videoList.
                if ((file.filePath == null || file.filePath.isEmpty()) && !file.videoPath.isEmpty() ) {
                    NvsVideoInfo videoInfo = new NvsVideoInfo();
                    videoInfo.filePath = file.videoPath;
                    videoInfo.duration = file.videoDuration;
                    videoList.add(videoInfo);
                }
            }
        }
        // matchInfo is dereferenced here for templateCount, so a null matchInfo throws
        // NullPointerException before native code runs. The mode is fixed at 0.
        return nativeRecommandTemplate(matchInfo, fileList, videoList, matchInfo.templateCount, 0);
    }

    public ArrayList<String> recommandVideosForCutSame(String dstTemplate, ArrayList<String> fileList,
                                                       ArrayList<NvsVideoInfo> videoList) {
        return nativeRecommandVideosForCutSame(dstTemplate, fileList, videoList);
    }

    public ArrayList<String> recommandTemplate(NvsExtroMatchInfo matchInfo, ArrayList<NvsInfoDataInfo> fileList, int templateCount, int recommoandMode) {
        // Unlike the two-argument overload, this one does not derive video entries from videoPath
        // fields; native code always gets an empty video list. The caller's templateCount and mode
        // go through unchanged.
        ArrayList<NvsVideoInfo> videoList = new ArrayList<NvsVideoInfo>();
        return nativeRecommandTemplate(matchInfo, fileList, videoList, templateCount, recommoandMode);
    }

    public ArrayList<String> recommandTemplate(NvsExtroMatchInfo matchInfo, ArrayList<NvsInfoDataInfo> fileList, int templateCount) {
        // Same as the four-argument overload with mode 0, and again with an empty video list
        // rather than one built from videoPath.
        ArrayList<NvsVideoInfo> videoList = new ArrayList<NvsVideoInfo>();
        return nativeRecommandTemplate(matchInfo, fileList, videoList, templateCount, 0);
    }

    public ArrayList<String> recommandTemplate(NvsExtroMatchInfo matchInfo, ArrayList<String> fileList,
                                               ArrayList<NvsVideoInfo> videoList, int templateCount) {
        // Each path becomes an info record with only filePath set. The other fields keep their
        // declared defaults: null strings, zero longs and a 1x1 asset size. A null fileList gives
        // an empty record list, and videoList is passed through as given.
        ArrayList<NvsInfoDataInfo> infoDataList = new ArrayList<NvsInfoDataInfo>();
        if (fileList != null) {
            for (String file: fileList) {
                NvsInfoDataInfo infoData = new NvsInfoDataInfo();
                infoData.filePath = file;
                infoDataList.add(infoData);
            }
        }
        return nativeRecommandTemplate(matchInfo, infoDataList, videoList, templateCount, 0);
    }

    public interface MatchTemplateCallback {
        void onMatchTemplateProgress(NvsMatchTemplateProgress progress);
    }

    /**
     * Builds a fresh progress object for each call and invokes the listener on the calling thread;
     * it is not posted to mMatchTemplateCallbackHandler. For example, type "match" with progress
     * 40 reaches the listener as an object with those two fields.
     */
    public void notifyMatchTemplateProgress(String type,int progress) {
        // The field is copied to a local first, so a concurrent clear between the null check and
        // the call cannot leave callback null when it is invoked.
        MatchTemplateCallback callback = m_MatchTemplateCallback;
        if(callback!=null)
        {
            NvsMatchTemplateProgress inf=new NvsMatchTemplateProgress();
            inf.type = type;
            inf.progress = progress;
            callback.onMatchTemplateProgress(inf);
        }

    }

    /**
     * Passing null removes the listener. Each call also swaps in a new Handler on the main looper,
     * whatever the argument.
     */
    public void setAIMatchTemplateCallback(MatchTemplateCallback callback){
        m_MatchTemplateCallback=callback;
        mMatchTemplateCallbackHandler = new Handler(Looper.getMainLooper());
    }
    public boolean checkRecommandTemplate(ArrayList<String> srcList, ArrayList<NvsVideoInfo> srcLVideoList)
    {
        return nativeCheckRecommandTemplate(srcList,srcLVideoList);
    }
    public NvsClipInfo matchTemplate(String templatePath) {
        // The one-argument form always matches as TEMPLATE_TYPE_MEMORY; use the two-argument
        // overload for the place, human or sky types.
        return nativeMatchTemplate(templatePath, TEMPLATE_TYPE_MEMORY);
    }

    public ArrayList<NvsClipInfo> matchTemplateMemory(ArrayList<String> fileList, NvsMatchMemoryConfig memoryInfo) {
        return nativeMatchTemplateMemory(fileList, memoryInfo);
    }

    public NvsClipInfo matchDynamicTemplateMemory(ArrayList<NvsInfoDataInfo> fileList, NvsMatchDynamicMemoryConfig memoryInfo) {
        return nativeDynamicMatchTemplateMemory(fileList, memoryInfo);
    }
    /**
     * Arguments go positionally to the native templatePath, longVideoPath and shortVideoList
     * parameters, in that order.
     */
    public NvsClipInfo matchTemplateCutSame(String infoJsonLong, String infoJsonShort, ArrayList<String> fileList) {
        return nativeMatchTemplateCutSameLongShort(infoJsonLong, infoJsonShort, fileList);
    }

    public NvsClipInfo matchTemplateCutSame(String templatePath, ArrayList<String> fileList,ArrayList<NvsVideoInfo> videoList) {
        return nativeMatchTemplateCutSame(templatePath, fileList, videoList);
    }

    /**
     * This overload takes info records instead of separate path and video lists and goes to the
     * fixed-slot native variant.
     */
    public NvsClipInfo matchTemplateCutSame(String templatePath, ArrayList<NvsInfoDataInfo> fileDataInfoList) {
        return nativeMatchTemplateCutSameFixedSlot(templatePath, fileDataInfoList);
    }

    public NvsClipInfo matchTemplate(String templatePath, int templateType) {
        return nativeMatchTemplate(templatePath, templateType);
    }

    /**
     * Takes a result from an earlier match and returns the native engine's new NvsClipInfo for it.
     */
    public NvsClipInfo reMatchTemplate(NvsClipInfo oldMatch) {
        return nativeReMatchTemplate(oldMatch);
    }

    /**
     * slotIndex selects the slot in the template at templatePath that fileDataInfo is placed into.
     * The native result comes back as a single NvsUnitClip.
     */
    public NvsUnitClip replaceTemplateSlot(String templatePath, NvsInfoDataInfo fileDataInfo, int slotIndex) {
        return nativeReplaceTemplateSlot(templatePath, fileDataInfo, slotIndex);
    }

    public NvsUnitClip addHudEffectOnTemplateSlot(String templatePath, String assertPath, NvsInfoDataInfo fileDataInfo, int slotIndex) {
        return nativeAddHudEffectOnTemplateSlot(templatePath, assertPath, fileDataInfo, slotIndex);
    }

    public NvsClipInfo captureSameTemplate(NvsCaptureSame captureSamePara) {
        return nativeCaptureSameTemplate(captureSamePara);
    }

    public void clearTemplates() {
        nativeClearTemplates();
    }

    public void clearDisableIDs() {
        nativeClearDisableIDs();
    }

    /**
     * Clearing goes through clearDisableIDs; this call returns the native success flag for the
     * given ID list.
     */
    public boolean setDisableIDs(ArrayList<String> templateIDs) {
        return nativeSetDisableIDs(templateIDs);
    }

    /**
     * Static, so it needs neither an instance nor init() and never reads m_cutter. Values set here
     * are not scoped to any one cutter object.
     */
    public static void setFloatParam(int type,float val) {
        nativeSetFloatParam(type,val);
    }

    public static float getFloatParam(int type) {
        return nativeGetFloatParam(type);
    }
    /**
     * 设置空镜视频素材，暂时可用于aigc 模板商串视频
     * @param path
     */
    public void setAigcBlankAessts(String path) {
        // Receives full paths built from the original, still-prefixed path, for example
        // "assets:/blank/a.mp4".
        ArrayList<String> aessts = new ArrayList<>();
        // Strips the scheme to get a folder relative to the asset root. For example,
        // "assets:/blank" becomes "blank", while a path without the prefix is used as is. A null
        // path throws NullPointerException here.
        String assetDir = path.replace("assets:/", "");
        // With no asset manager, the method returns early and native code is not told about any
        // blank assets at all, not even an empty list.
        if (NvsAIEditContext.getAssetManager() == null) {
            return;
        }
        try {
            String[] files = NvsAIEditContext.getAssetManager().list(assetDir);
            if (files != null) {
                for (String file : files) {
                    // Only names containing a dot are kept. For entries "a.mp4" and "sub", only
                    // "a.mp4" is added, giving "assets:/blank/a.mp4".
                    if (file.contains(".")) {
                        aessts.add(path + "/" + file);
                    }
                }
            }

        } catch (IOException e) {
            // After an IOException, execution continues and native code receives whatever was
            // collected, possibly an empty list.
            e.printStackTrace();
        }
        nativeSetAigcBlankAessts(path, aessts);
    }

    public void setPathsForFormula(ArrayList<String> filePaths) {
        nativeSetPathsForFormula(filePaths);
    }

    public ArrayList<NvsFrameTag> getTagInfos(ArrayList<String> filePaths) {
        return nativeGetTagInfos(filePaths);
    }

    /**
     * Returns the native result for the formula, the info JSON path, the timeline duration and the
     * estimated item count, all passed without checks.
     */
    public ArrayList<NvsTimeStampValue> getFormulaValue(NvsAICutFormula formula, String strInfoJsonPath, long timelineDuration, long estimateItems) {
        return nativeGetFormulaValue(formula, strInfoJsonPath, timelineDuration, estimateItems);
    }

    public String transSolorDateToLunarDate(long timeStamp)
    {
        // The timestamp is forwarded unchanged as the native mediaId argument.
        return nativeTransSolorDateToLunarDate(timeStamp);
    }

    public long getFestivalCN(NvsFestivalCNInfo festivalInfo) {
        return nativeGetFestivalCN(festivalInfo);
    }

    /**
     * recommandTemplate(matchInfo, fileList) reads filePath, videoPath and videoDuration from
     * these records; the path-list overload fills only filePath.
     */
    public static class NvsInfoDataInfo implements Serializable {
        public String filePath;
        public String videoPath;
        public String footageId;
        public long videoDuration;
        public long mediaBirthTimeStamp;
        public long start;
        public long end;
        /**
         * Width and height start at 1 rather than 0 for records the Java side creates.
         */
        public int assetWidth = 1;
        public int assetHeight = 1;
    }

    /**
     * A freshly constructed instance reports success with no cut hint until result or hint is
     * assigned.
     */
    public static class NvsClipInfo implements Serializable {
        public String id;
        public String memeryTimelineJson;
        public NvsAITag tag;
        public float score;
        /**
         * The outer list groups clips and each inner list holds NvsUnitClip entries, so a group is
         * a list of unit clips.
         */
        public ArrayList<ArrayList<NvsUnitClip>> clips;
        public int templateType;
        public String templateTypeDesc;
        public String templateLabel;
        public ArrayList<NvsTemplateCaption> captions;
        public HashMap<String, ArrayList<NvsTimeStampValue>> customFormulaValues;
        /**
         * Defaults to MATCH_RESULT_SUCC (0); the MATCH_RESULT_* constants give the other codes, 1
         * through 4.
         */
        public int result = MATCH_RESULT_SUCC;
        /**
         * Defaults to CUT_HINT_NO_PROBLEM (0); the CUT_HINT_* constants give codes 1 through 3.
         */
        public int hint = CUT_HINT_NO_PROBLEM;

        public void setCaptions(ArrayList<NvsTemplateCaption> captions) {
            this.captions = new ArrayList<>();
            this.captions = captions;
        }

        public void setClips(ArrayList<ArrayList<NvsUnitClip>> clips) {
            this.clips = new ArrayList<>();
            this.clips = clips;
        }

        public void setTag(NvsAITag tag) {
            this.tag = new NvsAITag();
            this.tag = tag;
        }

        public void setCustomFormulaValues(HashMap<String, ArrayList<NvsTimeStampValue>> customFormulaValues) {
            this.customFormulaValues = new HashMap<>();
            this.customFormulaValues = customFormulaValues;
        }
    }

    public static class NvsTemplateCaption implements Serializable {
        public String targetText;
        public String formulaText;
        public String defaultText;
        public String defaultID;
        public long inPoint;
        public int aiClipIndex;
        public long duration;
        public int groupIndex;
    }

    /**
     * replaceTemplateSlot and addHudEffectOnTemplateSlot return this type directly, and
     * NvsClipInfo holds it inside clips.
     */
    public static class NvsUnitClip implements Serializable {
        public String filePath;
        /**
         * start and end default to 0, and segable defaults to true, for instances created on the
         * Java side.
         */
        public long start = 0;
        public long end = 0;
        public boolean isAIGC = false;
        public int aigcType;
        public String aigcDesc;
        public int aigcAlign;

        public boolean isAigcBlank = false;
        public String aigcFilterId;
        public boolean segable = true;
        public boolean slotMatched = false;
        public long slotDuration = 0;
        public String footageId;
        public void setFormulaValues(HashMap<String, ArrayList<NvsTimeStampValue>> formulaValues) {
            this.formulaValues = new HashMap<>();
            this.formulaValues = formulaValues;
        }
        public HashMap<String, ArrayList<NvsTimeStampValue>> formulaValues;
    }

    public static class NvsAITag implements Serializable {
        public HashMap<String, String> tag;
        public String title;
        public String memoryTitle;
        public String userName;

        public void setTag(HashMap<String, String> tag) {
            this.tag = new HashMap<>();
            this.tag = tag;
        }
    }

    /**
     * recommandTemplate(matchInfo, fileList) builds these from records with an empty filePath,
     * copying videoPath into filePath and videoDuration into duration.
     */
    public static class NvsVideoInfo implements Serializable {
        public String filePath;
        public long duration;
    }

    public static class NvsExtroMatchInfo implements Serializable {
        /**
         * Used as the template count only by the two-argument recommandTemplate; the other
         * overloads take the count as a separate argument.
         */
        public int templateCount;
        public ArrayList<String> blankAssets;
        public ArrayList<String> preferNames;
        public String destTemplateRatio;
    }

    /**
     * notifyMatchTemplateProgress creates one per notification and sets both fields.
     */
    public static class NvsMatchTemplateProgress implements Serializable {
        public String type ;
        public int progress ;
    }

    /**
     * captureSameTemplate hands this whole object to native code.
     */
    public static class NvsCaptureSame implements Serializable {
        public String infoJsonPath;
        public ArrayList<NvsCaptureVideoInfo> videos;

        public void setCaptureVideoInfo(ArrayList<NvsCaptureVideoInfo> videos) {
            this.videos = new ArrayList<>();
            this.videos = videos;
        }
    }

    public static class NvsMatchDynamicMemoryConfig implements Serializable {
        public int memoryType;
        public long preferDateStart;
        public long preferDateEnd;
        public String defaultCity;
        public String eventForMemoryPath;
        public int countThresh;
    }

    public static class NvsMatchMemoryConfig implements Serializable {
        public int memoryType;
        public long preferDate;
        public String defaultCity;
    }

    public static class NvsAICutFormula implements Serializable {
        public String id;
        public String func;
        public String prefix;
        public String suffix;
        public ArrayList<String> args;
        public ArrayList<NvsAICutFormulaDiscreteMap> discreteMapFunc;
        public int shift = 0;
        public int keep = 0;
    }

    public static class NvsAICutFormulaDiscreteMap implements Serializable {
        public double minX;
        public double maxX;
        public String eval;
    }


    public static class NvsFrameTag implements Serializable {
        public String filePath;
        public ArrayList<NvsTimeStampValue> tags;
        public String prefer;

        public void setTags(ArrayList<NvsTimeStampValue> tags) {
            this.tags = new ArrayList<>();
            this.tags = tags;
        }
    }

    public static class NvsTimeStampValue implements Serializable {
        public long timeStamp;
        public String strValue;
        public float value;
    }

    public static class NvsCaptureVideoInfo implements Serializable {
        public String filePath;
        public String infodataPath;
        public long duration;
        public int captureIndex = -1;   // 录制顺序 从0开始
        public String camera;  // 前后双镜头摄像头ID信息
        public String captureType;
        public boolean isVideo = true;
    }

    /**
     * Unlike its sibling classes it does not implement Serializable. Its music path list starts
     * empty rather than null, so callers can add to it directly.
     */
    public static class NvsDynamicDescInfo {
        public String templateInfoPath;
        public ArrayList<String> musicInfoPaths = new ArrayList<String>();
    }

    /**
     * getFestivalCN hands this to native code and returns the native long result.
     */
    public static class NvsFestivalCNInfo implements Serializable  {
        public int festivalType;
        public int year;
    }

    //用来设置生成的月
    public static final int Memory_TYPE_Month = 0;
    /**
     * Together with the surrounding codes, this forms a contiguous range from 0 to 18, with -1 as
     * the empty value.
     */
    public static final int Memory_TYPE_Quarter = 1;
    //使用惯常居所
    public static final int Memory_TYPE_City = 2;
    //出行旅程
    public static final int Memory_TYPE_SelfDrive = 3;
    //同一地点
    public static final int Memory_TYPE_SamePlace = 4;
    //特殊事件
    public static final int Memory_TYPE_SpecialEvent = 5;
    //季节
    public static final int Memory_TYPE_Season = 6;
    //通用时间
    public static final int Memory_TYPE_TimeMemory = 7;
    //首个春节后寻找素材
    public static final int Memory_TYPE_Spring_CN = 8;
    //首个端午后寻找素材
    public static final int Memory_TYPE_Summer_CN = 9;
    //首个中秋后寻找素材
    public static final int Memory_TYPE_Autumn_CN = 10;
    //首个冬至后寻找素材
    public static final int Memory_TYPE_Winter_CN = 11;
    //今年年度
    public static final int Memory_TYPE_Year = 12;
    //近n年
    public static final int Memory_TYPE_LastYearToday = 13;
    //节日
    public static final int Memory_TYPE_Festival = 14;
    //高光时刻
    public static final int Memory_TYPE_JoyfulMoments = 15;
    //去往生活空间外的旅行
    public static final int Memory_TYPE_CrossJourney = 16;
    //生活空间内的一天
    public static final int Memory_TYPE_DailyCommute = 17;
    //纯情侣模板
    public static final int Memory_TYPE_GildedMoment = 18;
    //空Set
    public static final int Memory_TYPE_None = -1;



    /**
     * Festival codes run contiguously from 0 to 4 as plain ints.
     */
    public static final int FestivalCN_TYPE_LiChun = 0;
    public static final int FestivalCN_TYPE_LiXia = 1;
    public static final int FestivalCN_TYPE_LiQiu = 2;
    public static final int FestivalCN_TYPE_LiDong = 3;
    public static final int FestivalCN_TYPE_ChunJie = 4;
}
