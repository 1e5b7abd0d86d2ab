package com.veltatix.video.myvideo.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.documentfile.provider.DocumentFile;

import com.veltatix.video.base.bean.MediaData;
import com.veltatix.video.base.utils.CommonUtils;
import com.veltatix.video.base.utils.LogUtils;
import com.videogo.akdown.download.VideoDownloadTask;
import com.videogo.model.v3.talvitro.AlbumMediaInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * AlbumMediaInfo -> MediaData 转换器
 *
 * <p>负责把后台下发的 {@link AlbumMediaInfo} 列表转为编辑链使用的 {@link MediaData}，
 * 并根据素材来源与下载状态，决策素材真实可用的路径。
 *
 * <p><b>4 类素材的处理规则：</b>
 * <pre>
 *   source=0 设备素材
 *     - downloadMode == "wired"  && USB 已连接 → 拼 Content URI，本地化后使用
 *     - 其它情况（HTTP / USB 未连接 / 解析失败）→ 走 url 直读
 *
 *   source=1 本地导入
 *     - 直接用 path
 *
 *   source=2 本地拍摄
 *     - 直接用 path
 *
 *   source=3 云盘素材
 *     - 已有本地 path 时直接用 path
 *     - 否则按参数决定本地化或用 url 直读
 * </pre>
 *
 * <p>设计要点：
 * <ul>
 *   <li><b>纯静态类</b>：无状态，无需 new</li>
 *   <li><b>best-effort 解析</b>：单条素材解析失败时跳过该素材，不抛异常中断整批转换</li>
 * </ul>
 */
public final class AlbumMediaConverter {

    /** 日志 Tag */
    private static final String TAG = "AlbumMediaConverter";

    private AlbumMediaConverter() {
        // 工具类，禁止实例化
    }

    /**
     * 将 AlbumMediaInfo 列表转为 MediaData 列表（默认不对云盘公网素材做本地下载，直接使用 url）。
     *
     * <p>若需把云盘公网素材拉取到本地，请调用
     * {@link #convert(Context, List, String, boolean)} 并传 {@code true}。
     *
     * @param context       上下文
     * @param albumList     后台下发的素材列表；可 null / 空
     * @param deviceSerial  当前选中设备的序列号，用于拼 USB 路径
     * @return 转换后的 MediaData 列表，永不为 null
     */
    @NonNull
    public static ArrayList<MediaData> convert(@NonNull Context context,
                                               List<AlbumMediaInfo> albumList,
                                               String deviceSerial) {
        // Passes false, so cloud items without a local path are read from their url.
        return convert(context, albumList, deviceSerial, false);
    }

    /**
     * 解析单条素材的可用路径（4 类来源 + USB Content URI 解析），云盘公网素材不做本地下载。
     *
     * @param context       上下文
     * @param material      单条素材
     * @param deviceSerial  当前设备序列号（USB 拼接用，可 null）
     * @return 路径；本地化失败返回 ""
     */
    public static String resolveAlbumMediaPath(@NonNull Context context,
                                               @NonNull AlbumMediaInfo material,
                                               String deviceSerial) {
        // Passes false, matching the three-argument convert.
        return resolveAlbumMediaPath(context, material, deviceSerial, false);
    }

    /**
     * 将 AlbumMediaInfo 列表转为 MediaData 列表。
     *
     * @param context               上下文
     * @param albumList             后台下发的素材列表；可 null / 空
     * @param deviceSerial          当前设备序列号（USB 拼接用，可 null）
     * @param localizeCloudOnline   是否对 source=3 云盘且 path 为空/远程 HTTP 的素材执行公网拉取到本地
     * @return 转换后的 MediaData 列表，永不为 null
     */
    @NonNull
    public static ArrayList<MediaData> convert(@NonNull Context context,
                                               List<AlbumMediaInfo> albumList,
                                               String deviceSerial,
                                               boolean localizeCloudOnline) {
        ArrayList<MediaData> result = new ArrayList<>();
        // A null or empty list yields an empty, mutable list, never null.
        if (CommonUtils.isEmpty(albumList)) {
            LogUtils.iTag(TAG, "[convert] list 为空，deviceSerial=" + deviceSerial);
            return result;
        }
        int index = 0;
        for (AlbumMediaInfo material : albumList) {
            // Null entries are skipped but still advance index, so logged indexes match positions
            // in albumList.
            if (material == null) {
                LogUtils.wTag(TAG, "[convert] item[" + index + "] 为 null，跳过");
                index++;
                continue;
            }
            LogUtils.iTag(TAG, "[convert] item[" + index + "]"
                    + " fileId=" + material.getFileId()
                    + ", type=" + material.getType()
                    + ", source=" + material.getSource()
                    + ", name=" + material.getName()
                    + ", url=" + material.getUrl()
                    + ", urlUsb=" + material.getUrlUsb()
                    + ", path=" + material.getPath()
                    + ", downloadMode=" + material.getDownloadMode()
                    + ", duration=" + material.getDuration()
                    + ", w=" + material.getWidth()
                    + ", h=" + material.getHeight()
                    + ", rotation=" + material.getRotation());
            // An empty path drops the item, so the output can be shorter than the input.
            String mediaPath = resolveAlbumMediaPath(context, material, deviceSerial, localizeCloudOnline);
            if (TextUtils.isEmpty(mediaPath)) {
                LogUtils.wTag(TAG, "[convert] item[" + index + "] 解析路径为空，跳过 name=" + material.getName());
                index++;
                continue;
            }
            // 素材 type 为 0 时对应 MediaData 类型 1，否则为 2
            int mediaType = (material.getType() == 0)
                    ? MediaData.TYPE_VIDEO
                    : MediaData.TYPE_PHOTO;
            MediaData mediaData = new MediaData()
                    .setType(mediaType)
                    .setPath(mediaPath)
                    // 缩略图路径回填为已解析的 mediaPath
                    .setThumbPath(mediaPath)
                    .setDisplayName(material.getName());
            result.add(mediaData);
            LogUtils.iTag(TAG, "[convert] item[" + index + "] → mediaPath=" + mediaPath + ", mediaType=" + mediaType);
            index++;
        }
        // in minus out is the number of null or unresolvable items skipped.
        LogUtils.iTag(TAG, "[convert] in=" + albumList.size() + ", out=" + result.size()
                + ", deviceSerial=" + deviceSerial);
        return result;
    }

    /**
     * 解析单条素材的可用路径（4 类来源 + USB Content URI 解析）。
     *
     * @param context              上下文
     * @param material              单条素材
     * @param deviceSerial          当前设备序列号（USB 拼接用，可 null）
     * @param localizeCloudOnline   云盘公网素材是否拉取到本地文件
     * @return 路径；本地化失败返回 ""
     */
    public static String resolveAlbumMediaPath(@NonNull Context context,
                                               @NonNull AlbumMediaInfo material,
                                               String deviceSerial,
                                               boolean localizeCloudOnline) {
        String mediaPath = "";
        switch (material.getSource()) {
            case 0: {
                // 设备素材：USB 已连接 + 有线模式优先走 Content URI → 本地拷贝，其余走 url 直读
                Uri usbUri = buildUsbContentUri(context, material, deviceSerial);
                // A non-null URI already means wired mode, USB connected and file present. From
                // here on, failure is final with no url retry.
                if (usbUri != null) {
                    String localPath = UsbMaterialLocalizer.localize(context, usbUri, material.getName());
                    if (TextUtils.isEmpty(localPath)) {
                        // USB 本地化失败时放弃该素材，不回退到 url
                        LogUtils.eTag(TAG, "[resolvePath] 设备素材-USB本地化失败，放弃该素材 name=" + material.getName()
                                + ", uri=" + usbUri);
                        // Returns directly instead of breaking, so the path/url/urlUsb fallback
                        // below is skipped and convert drops this item.
                        return "";
                    } else {
                        LogUtils.iTag(TAG, "[resolvePath] 设备素材-USB已本地化 name=" + material.getName()
                                + ", local=" + localPath);
                        mediaPath = localPath;
                    }
                } else {
                    // The url may be empty. The fallback below then tries path and urlUsb.
                    mediaPath = material.getUrl();
                    LogUtils.iTag(TAG, "[resolvePath] 设备素材-HTTP模式 name=" + material.getName()
                            + ", downloadMode=" + material.getDownloadMode()
                            + ", url=" + material.getUrl()
                            + "（非有线模式、USB 未连接或解析失败）");
                }
                break;
            }
            case 1: // 本地导入
            case 2: // 本地拍摄
                mediaPath = material.getPath();
                LogUtils.iTag(TAG, "[resolvePath] 本地素材 source=" + material.getSource()
                        + ", name=" + material.getName()
                        + ", path=" + mediaPath);
                break;
            case 3: // 云盘素材
                // Path counts as local only when it is non-empty and not a remote HTTP URL. A path
                // holding an HTTP URL falls through to url handling.
                if (!TextUtils.isEmpty(material.getPath()) && !CloudMaterialLocalizer.isRemoteHttpUrl(material.getPath())) {
                    mediaPath = material.getPath();
                    LogUtils.iTag(TAG, "[resolvePath] 云盘素材已有本地路径 name="
                            + material.getName() + ", path=" + mediaPath);
                    break;
                }
                if (localizeCloudOnline) {
                    String localPath = CloudMaterialLocalizer.localize(context, material.getUrl());
                    if (TextUtils.isEmpty(localPath)) {
                        LogUtils.eTag(TAG, "[resolvePath] 云盘素材本地化失败，放弃该素材 name="
                                + material.getName() + ", url=" + material.getUrl());
                        // Returns directly like the USB failure above, so a failed cloud download
                        // is never replaced by the url or path fallback.
                        return "";
                    } else {
                        LogUtils.iTag(TAG, "[resolvePath] 云盘素材已本地化 name="
                                + material.getName() + ", local=" + localPath);
                        mediaPath = localPath;
                    }
                } else {
                    // 默认走公网直读
                    mediaPath = material.getUrl();
                    LogUtils.iTag(TAG, "[resolvePath] 云盘素材-公网直读 name=" + material.getName()
                            + ", url=" + mediaPath + "（依赖调用方已绑蜂窝）");
                }
                break;
            default:
                LogUtils.wTag(TAG, "[resolvePath] 未知 source=" + material.getSource() + ", name=" + material.getName());
                break;
        }
        // 兜底：主路径为空时依次取 path / url / urlUsb
        if (TextUtils.isEmpty(mediaPath)) {
            // For source 3 with an empty url, path may still hold a remote HTTP URL here and is
            // used as is.
            if (!TextUtils.isEmpty(material.getPath())) {
                mediaPath = material.getPath();
            } else if (!TextUtils.isEmpty(material.getUrl())) {
                mediaPath = material.getUrl();
            } else if (!TextUtils.isEmpty(material.getUrlUsb())) {
                mediaPath = material.getUrlUsb();
            }
            LogUtils.wTag(TAG, "[resolvePath] 主路径为空，兜底取 path/url/urlUsb → " + mediaPath);
        }
        return mediaPath;
    }

    /**
     * 拼 USB Content URI（用于设备素材命中 USB 时）。
     *
     * <p>本方法负责：
     * <ol>
     *   <li>校验 downloadMode 为 "wired" 且 USB 已连接</li>
     *   <li>读出 urlUsb 相对路径（或从 url 的 path 部分取）</li>
     *   <li>调 {@link VideoDownloadTask.Companion#buildFileUriFromDirFixed(Context, String, String)}
     *       拿到 content://... URI</li>
     *   <li>用 DocumentFile 校验文件存在</li>
     * </ol>
     *
     * @return USB Content URI；不满足条件 / 不存在 / 出错 → null
     */
    public static Uri buildUsbContentUri(@NonNull Context context,
                                         @NonNull AlbumMediaInfo material,
                                         String deviceSerial) {
        // 前置守卫：只有 downloadMode == "wired" 才用 USB 路径
        if (!"wired".equals(material.getDownloadMode())) {
            LogUtils.iTag(TAG, "[VeltatixPlay/usb] 当前素材不是有线模式，跳过 USB name="
                    + material.getName() + ", downloadMode=" + material.getDownloadMode());
            return null;
        }
        if (!VideoDownloadTask.Companion.isUsbDeviceConnected(context)) {
            LogUtils.iTag(TAG, "[VeltatixPlay/usb] USB 未连接，跳过 USB 尝试，直接 HTTP name="
                    + material.getName());
            return null;
        }

        // Any exception while building or checking the URI returns null instead of propagating, so
        // the caller uses the url.
        try {
            // 拼 USB 子目录相对路径：优先用后台下发的 urlUsb，否则从 url 反推
            String subDirPath = null;
            if (!TextUtils.isEmpty(material.getUrlUsb())) {
                subDirPath = material.getUrlUsb();
                // 去掉开头 '/'，使用相对路径
                if (subDirPath.startsWith("/")) {
                    subDirPath = subDirPath.substring(1);
                }
            } else if (!TextUtils.isEmpty(material.getUrl()) && material.getUrl().startsWith("http")) {
                // 未提供 urlUsb 时，从 url 提取 path 部分作兜底
                android.net.Uri parsed = android.net.Uri.parse(material.getUrl());
                String path = parsed.getPath();
                // A path without a leading slash leaves subDirPath null and the method returns
                // null.
                if (path != null && path.startsWith("/")) {
                    subDirPath = path.substring(1);
                }
            }
            if (TextUtils.isEmpty(subDirPath)) {
                return null;
            }
            Uri fileUri = VideoDownloadTask.Companion.buildFileUriFromDirFixed(context, subDirPath, deviceSerial);
            if (fileUri == null) {
                return null;
            }
            // 校验文件是否存在
            DocumentFile df = DocumentFile.fromSingleUri(context, fileUri);
            // The URI is returned only if the document exists. Otherwise control falls through to
            // null.
            if (df != null && df.exists()) {
                return fileUri;
            }
            LogUtils.wTag(TAG, "[USB编辑] Content URI 文件不存在: " + fileUri);
        } catch (Exception e) {
            LogUtils.wTag(TAG, "[USB编辑] buildUsbContentUri 失败: " + e.getMessage());
        }
        return null;
    }
}
