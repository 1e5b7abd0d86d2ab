package com.meicam.sdk;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the editing SDK (not served): installs effect, caption, sticker, theme and
 * template packages by id. A package's id is its file name up to the first dot; the package's
 * content is not read.
 */
public class NvsAssetPackageManager {
    public static final int ASSET_PACKAGE_TYPE_VIDEOFX = 0;
    public static final int ASSET_PACKAGE_TYPE_VIDEOTRANSITION = 1;
    public static final int ASSET_PACKAGE_TYPE_CAPTIONSTYLE = 2;
    public static final int ASSET_PACKAGE_TYPE_ANIMATEDSTICKER = 3;
    public static final int ASSET_PACKAGE_TYPE_THEME = 4;
    public static final int ASSET_PACKAGE_TYPE_CAPTURESCENE = 5;
    public static final int ASSET_PACKAGE_TYPE_ARSCENE = 6;
    public static final int ASSET_PACKAGE_TYPE_COMPOUND_CAPTION = 7;
    public static final int ASSET_PACKAGE_TYPE_TEMPLATE = 19;
    public static final int TEMPLATE_FOOTAGE_TYPE_VIDEO_IMAGE = 0;
    public static final int TEMPLATE_FOOTAGE_TYPE_VIDEO = 1;
    public static final int TEMPLATE_FOOTAGE_TYPE_IMAGE = 2;
    public static final int TEMPLATE_FOOTAGE_TYPE_AUDIO = 3;

    public static final int ASSET_PACKAGE_MANAGER_ERROR_NO_ERROR = 0;
    public static final int ASSET_PACKAGE_MANAGER_ERROR_NAME = 1;
    public static final int ASSET_PACKAGE_MANAGER_ERROR_ALREADY_INSTALLED = 2;
    public static final int ASSET_PACKAGE_MANAGER_ERROR_IMPROPER_STATUS = 4;

    public static final int ASSET_PACKAGE_STATUS_NOTINSTALLED = 0;
    public static final int ASSET_PACKAGE_STATUS_READY = 2;

    private final Map<String, Integer> installed = new HashMap<>();
    private final Map<String, Integer> versions = new HashMap<>();
    private final Map<String, Integer> templateAspectRatios = new HashMap<>();
    private AssetPackageManagerCallback callback;

    public void setCallbackInterface(AssetPackageManagerCallback callback) {
        this.callback = callback;
    }

    public String getAssetPackageIdFromAssetPackageFilePath(String assetPackageFilePath) {
        if (assetPackageFilePath == null) {
            return "";
        }
        String name = new File(assetPackageFilePath).getName();
        int dot = name.indexOf('.');
        return dot < 0 ? name : name.substring(0, dot);
    }

    /**
     * Installs a package; the id is written into packageId. An id already installed gives
     * ASSET_PACKAGE_MANAGER_ERROR_ALREADY_INSTALLED.
     */
    public int installAssetPackage(String assetPackageFilePath, String licenseFilePath, int assetPackageType,
                                   boolean synchonized, StringBuilder packageId) {
        String id = getAssetPackageIdFromAssetPackageFilePath(assetPackageFilePath);
        if (id.isEmpty()) {
            return ASSET_PACKAGE_MANAGER_ERROR_NAME;
        }
        if (packageId != null) {
            packageId.setLength(0);
            packageId.append(id);
        }
        int result;
        if (installed.containsKey(id)) {
            result = ASSET_PACKAGE_MANAGER_ERROR_ALREADY_INSTALLED;
        } else {
            installed.put(id, assetPackageType);
            versions.put(id, 1);
            result = ASSET_PACKAGE_MANAGER_ERROR_NO_ERROR;
        }
        if (!synchonized && callback != null) {
            callback.onFinishAssetPackageInstallation(id, assetPackageFilePath, assetPackageType, result);
        }
        return result;
    }

    public int upgradeAssetPackage(String assetPackageFilePath, String licenseFilePath, int assetPackageType,
                                   boolean synchonized, StringBuilder packageId) {
        String id = getAssetPackageIdFromAssetPackageFilePath(assetPackageFilePath);
        if (!installed.containsKey(id)) {
            return ASSET_PACKAGE_MANAGER_ERROR_IMPROPER_STATUS;
        }
        if (packageId != null) {
            packageId.setLength(0);
            packageId.append(id);
        }
        int from = versions.get(id);
        versions.put(id, from + 1);
        if (!synchonized && callback != null) {
            callback.onFinishAssetPackageUpgrading(id, assetPackageFilePath, assetPackageType, ASSET_PACKAGE_MANAGER_ERROR_NO_ERROR);
        }
        return ASSET_PACKAGE_MANAGER_ERROR_NO_ERROR;
    }

    public int uninstallAssetPackage(String assetPackageId, int assetPackageType) {
        return installed.remove(assetPackageId) == null ? ASSET_PACKAGE_MANAGER_ERROR_IMPROPER_STATUS
                : ASSET_PACKAGE_MANAGER_ERROR_NO_ERROR;
    }

    public int getAssetPackageStatus(String assetPackageId, int assetPackageType) {
        return installed.containsKey(assetPackageId) ? ASSET_PACKAGE_STATUS_READY : ASSET_PACKAGE_STATUS_NOTINSTALLED;
    }

    public int getAssetPackageVersion(String assetPackageId, int assetPackageType) {
        Integer version = versions.get(assetPackageId);
        return version == null ? 0 : version;
    }

    public List<String> getAssetPackageListOfType(int assetPackageType) {
        List<String> ids = new ArrayList<>();
        for (Map.Entry<String, Integer> entry : installed.entrySet()) {
            if (entry.getValue() == assetPackageType) {
                ids.add(entry.getKey());
            }
        }
        return ids;
    }

    /**
     * The footage slots of an installed template; a template's content is not read here, so it
     * has none.
     */
    public List<NvsTemplateFootageDesc> getTemplateFootages(String templateId) {
        return new ArrayList<>();
    }

    /**
     * The template's captions that the user may replace; the template's content is not read here.
     */
    public List<NvsTemplateCaptionDesc> getTemplateCaptions(String templateId) {
        return new ArrayList<>();
    }

    public List<NvsTemplateCompoundCaptionDesc> getTemplateCompoundCaptions(String templateId) {
        return new ArrayList<>();
    }

    /**
     * Sets the aspect ratio a template's timeline is made in; kept per template.
     */
    public boolean changeTemplateAspectRatio(String templateId, int aspectRatio) {
        if (templateId == null || !installed.containsKey(templateId)) {
            return false;
        }
        templateAspectRatios.put(templateId, aspectRatio);
        return true;
    }

    public int getTemplateCurrentAspectRatio(String templateId) {
        Integer ratio = templateAspectRatios.get(templateId);
        return ratio == null ? 0 : ratio;
    }

    public static class NvsTemplateCaptionDesc {
        public String replaceId;
        public String text;
        public int clipIndex;
        public int trackIndex;
    }

    public static class NvsTemplateCompoundCaptionDesc {
        public String replaceId;
        public int clipIndex;
        public int trackIndex;
        public List<NvsTemplateCaptionDesc> subCaptions = new ArrayList<>();
    }

    public interface AssetPackageManagerCallback {
        void onFinishAssetPackageInstallation(String assetPackageId, String assetPackageFilePath, int assetPackageType, int error);

        void onFinishAssetPackageUpgrading(String assetPackageId, String assetPackageFilePath, int assetPackageType, int error);
    }

    public static class NvsTemplateFootageCorrespondingClipInfo {
        public int trackIndex;
        public int clipIndex;
        public long inpoint;
        public long outpoint;
        public long trimIn;
        public long trimOut;
        public boolean needReverse;
    }

    public static class NvsTemplateFootageDesc {
        public String id;
        public int type;
        public boolean canReplace = true;
        public List<NvsTemplateFootageCorrespondingClipInfo> correspondingClipInfos = new ArrayList<>();
    }
}
