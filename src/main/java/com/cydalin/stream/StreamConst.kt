package com.cydalin.stream

/**
 * Numeric codes grouped by prefix; each group is its own value space, so the same number means
 * different things in different groups. Sentinels differ by group: FEC_CORRECT_NULL,
 * SPEAKER_MODE_NONE, VIDEO_LEVEL_CUSTOM and STREAM_FETCH_TYPE_NONE are -1, while FEC_PLACE_NULL
 * and FOR_RENDER_NO are 0. PLAY_RATE codes do not follow speed order: slow rates use odd codes
 * (0.5 is 3, 0.0625 is 9), fast rates use even codes (2 is 2, 32 is 10). So never compare or step
 * rates by their code value. STREAM_ID_MAX is one past the last output id (E2 = 2), and
 * STREAM_ID_ALL is -1 outside that range. P2P versions are strings, not numbers, so they compare
 * as text. AUTO_DEFINITION_IMPROVE is 1 and REDUCE is 2, which is the reverse of declaration
 * order.
 */
object StreamConst {

    /** 码流类型：主码流 */
    const val MAIN_STREAM_TYPE = 1

    /** 码流类型：子码流 */
    const val SUB_STREAM_TYPE = 2

    /** 码流拉流方式：私有流 */
    const val STREAM_FETCH_TYPE_PRIVATE_STREAM = 0

    /** 码流拉流方式：P2P */
    const val STREAM_FETCH_TYPE_P2P = 1

    /** 码流拉流方式：内网直连 */
    const val STREAM_FETCH_TYPE_DIRECT_INNER = 2

    /** 码流拉流方式：外网直连 */
    const val STREAM_FETCH_TYPE_DIRECT_OUTER = 3

    /** 码流拉流方式：云回放 */
    const val STREAM_FETCH_TYPE_CLOUD_PLAYBACK = 4

    /** 码流拉流方式：云录像 */
    const val STREAM_FETCH_TYPE_CLOUD_RECORDING = 5

    /** 码流拉流方式：直连反向 */
    const val STREAM_FETCH_TYPE_DIRECT_REVERSE = 6

    /** 码流拉流方式：HC */
    const val STREAM_FETCH_TYPE_HCNETSDK = 7

    /** 码流拉流方式：ANTSDK代理直连 */
    const val STREAM_FETCH_TYPE_ANT_PROXY = 8

    /** 码流拉流方式：没有 */
    const val STREAM_FETCH_TYPE_NONE = -1

    /** 输出流 id：全部输出 */
    const val STREAM_ID_ALL = -1

    /** 输出流 id：输出流 0 */
    const val STREAM_ID_E0 = 0

    /** 输出流 id：输出流 1 */
    const val STREAM_ID_E1 = 1

    /** 输出流 id：输出流 2 */
    const val STREAM_ID_E2 = 2

    /** 输出流 id 最大值 */
    const val STREAM_ID_MAX = 3

    /** p2p 协议：V2 版本 */
    const val P2P_V2 = "1"

    /** p2p 协议：V2.1 版本 */
    const val P2P_V2_1 = "2"

    /** p2p 协议：V3 版本 实时视频安全性由设备 Key 加密保证 */
    const val P2P_V3_SEC = "3"

    /** p2p 协议：V3 版本 视频回放 */
    const val P2P_V3_PLAYBACK = "4"

    /** p2p 协议：V3 版本 双向对讲 */
    const val P2P_V3_TALK = "5"

    /** p2p 协议：V3 版本 文件下载 */
    const val P2P_V3_DOWNLOAD = "6"

    /** p2p 协议：支持反向连接的 V3 版本 */
    const val P2P_V3_1 = "7"

    /** p2p 协议：支持反向连接的 V3 版本 回放 */
    const val P2P_V3_1_PLAYBACK = "8"

    /** p2p 协议：支持反向连接的 V3 版本 下载 */
    const val P2P_V3_1_DOWNLOAD = "9"

    /** 播放速率：0 速率 */
    const val PLAY_RATE_0 = 1

    /** 播放速率：0.5 速率 */
    const val PLAY_RATE_1_2 = 3

    /** 播放速率：2 速率 */
    const val PLAY_RATE_2 = 2

    /** 播放速率：0.25 速率 */
    const val PLAY_RATE_1_4 = 5

    /** 播放速率：4 速率 */
    const val PLAY_RATE_4 = 4

    /** 播放速率：0.125 速率 */
    const val PLAY_RATE_1_8 = 7

    /** 播放速率：8 速率 */
    const val PLAY_RATE_8 = 6

    /** 播放速率：16 倍速 */
    const val PLAY_RATE_16 = 8

    /** 播放速率：0.0625 速率 */
    const val PLAY_RATE_1_16 = 9

    /** 播放速率：32 倍速 */
    const val PLAY_RATE_32 = 10

    /** 全双工对讲 */
    const val TALK_FULL_DUPLEX = 0x1

    /** 半双工对讲 */
    const val TALK_HALF_DUPLEX = 0x3

    /** 鱼眼矫正：4 个 PTZ，WallMount */
    const val FEC_CORRECT_4PTZ = 0

    /** 鱼眼矫正：180 度展开 */
    const val FEC_CORRECT_180 = 1

    /** 鱼眼矫正：360 度展开，WallMount */
    const val FEC_CORRECT_360 = 2

    /** 鱼眼矫正：LAT，WallMount */
    const val FEC_CORRECT_LAT = 3

    /** 鱼眼矫正：SEM，WallMount */
    const val FEC_CORRECT_SEM = 4

    /** 鱼眼矫正：CYC，WallMount */
    const val FEC_CORRECT_CYC = 5

    /** 鱼眼矫正：PLA，WallMount */
    const val FEC_CORRECT_PLA = 6

    /** 鱼眼矫正：CYC_SPL，WallMount */
    const val FEC_CORRECT_CYC_SPL = 7

    /** 鱼眼矫正：Arc，WallMount */
    const val FEC_CORRECT_ARC = 8

    /** 鱼眼矫正：Arc_vertical，WallMount */
    const val FEC_CORRECT_ARC_VERTICAL = 9

    /** 鱼眼矫正：Panoramic sphere，WallMount */
    const val FEC_CORRECT_PANOSPHERE = 10

    /** 鱼眼矫正：5PTZ，Sector，WallMount */
    const val FEC_CORRECT_5PTZ_SECTOR = 11

    /** 鱼眼矫正：模式 1 客户端容错 */
    const val FEC_CORRECT_ORIG_5PTZ_SECTOR = 12

    /** 鱼眼矫正：1PTZ，positioning，Desktop & WallMount */
    const val FEC_CORRECT_1PTZ_POSITIONING = 13

    /** 鱼眼矫正：PTZ，Wide Angle，Desktop & WallMount */
    const val FEC_CORRECT_WIDE_ANGLE = 14

    /** 鱼眼矫正：1PTZ，VR，Desktop & WallMount */
    const val FEC_CORRECT_VR = 15

    /** 鱼眼矫正：16:9以上的图像 横屏 保持垂直视角 */
    const val FEC_CORRECT_VERTICAL_AUTO_RATIO = 16

    /** 鱼眼矫正：16:9以上水平视角的图像  横屏 */
    const val FEC_CORRECT_HORIZONTAL_16_9_WITH_VR_16_9 = 17

    /** 鱼眼矫正：16:9以上水平视角的图像  横屏 16:9以下 原图显示 */
    const val FEC_CORRECT_HORIZONTAL_16_9_WITH_VR_16_9_AND_ORIG = 18

    /** 鱼眼矫正：错误值 */
    const val FEC_CORRECT_NULL = -1

    /** 安装方式：错误值 */
    const val FEC_PLACE_NULL = 0

    /** 安装方式：壁挂式 */
    const val FEC_PLACE_WALL = 1

    /** 安装方式：地面正装 */
    const val FEC_PLACE_FLOOR = 2

    /** 安装方式：吸顶式 */
    const val FEC_PLACE_CEILING = 3

    /** 是否原图上传：NULL */
    const val FOR_RENDER_NO = 0

    /** 是否原图上传：原图 */
    const val FOR_RENDER_ORIGINAL = 1

    /** 是否原图上传：实际视频 */
    const val FOR_RENDER_ACTUAL = 2

    /** 多屏模式：默认 */
    const val MULTI_DISPLAY_MODE_DEFAULT = 0

    /** 多屏模式：拼接屏 */
    const val MULTI_DISPLAY_MODE_STITCH = 1

    /** 多屏模式：融合屏 */
    const val MULTI_DISPLAY_MODE_FUSION = 2

    /** 音源模式：没有 */
    const val SPEAKER_MODE_NONE = -1

    /** 音源模式：耳机 */
    const val SPEAKER_MODE_HEADSET = 0

    /** 音源模式：扬声器 */
    const val SPEAKER_MODE_SPEAKER = 1

    /** 音源模式：蓝牙 */
    const val SPEAKER_MODE_BLUETOOTH = 2

    /** 播放流畅模式：流畅 */
    const val VIDEO_LEVEL_FLUENT = 0

    /** 播放流畅模式：平衡 */
    const val VIDEO_LEVEL_BALANCED = 1

    /** 播放流畅模式：高清 */
    const val VIDEO_LEVEL_HD = 2

    /** 播放流畅模式：超清 */
    const val VIDEO_LEVEL_SUPER_HD = 3

    /** 播放流畅模式：极清 */
    const val VIDEO_LEVEL_EXTREME_CLEAR = 4

    /** 播放流畅模式：3K 专业版 */
    const val VIDEO_LEVEL_3K = 5

    /** 播放流畅模式：4K 专业版 */
    const val VIDEO_LEVEL_4K = 6

    /** 播放流畅模式：自定义 */
    const val VIDEO_LEVEL_CUSTOM = -1

    /** 鱼眼查看重置：NULL */
    const val ZOOM_RESET_NULL = 0

    /** 鱼眼查看重置：初始化 */
    const val ZOOM_RESET_ORIGINAL = 1

    /** 鱼眼查看重置：充满 */
    const val ZOOM_RESET_FILL = 2

    /** 自动切换清晰度：降低 */
    const val AUTO_DEFINITION_REDUCE = 2

    /** 自动切换清晰度：提升 */
    const val AUTO_DEFINITION_IMPROVE = 1

    /** 通知快速回放的方式：默认 */
    const val FAST_PLAY_MODE_DEFAULT = 0

    /** 通知快速回放的方式：抽帧 */
    const val FAST_PLAY_MODE_EXTRACT_FRAME = 1

    /** 通知快速回放的方式：解码 */
    const val FAST_PLAY_MODE_FULL_FRAME = 2

    /** 切换倍率是否携带当前放大 */
    const val SWITCH_ZOOM_WITH_SENSOR = 1

    /**
     * Same option group as SWITCH_ZOOM_WITH_SENSOR; the values 1, 2 and 3 must stay distinct
     * within it.
     */
    const val SWITCH_ASSISTANT_VIEW_IGNORE_SUPER_EYE = 2

    /**
     * Third value of the SWITCH_* group, after 1 and 2.
     */
    const val SWITCH_PLAY_VIEW_SWITCH_KEEP_ZOOM = 3

    /**
     * 显示缩放类型FILL，画面充满去拉伸缩放，与显示分辨率长宽比可能会不相同。
     */
    const val DISPLAY_SCALE_TYPE_FILL = 0

    /**
     * 显示缩放类型FIT，画面按源分辨长宽比例缩放显示，画面完全可见。
     */
    const val DISPLAY_SCALE_TYPE_FIT = 1

}
