package com.veltatix.video.engine.constant;

import com.meicam.sdk.NvsStreamingContext;

import java.util.ArrayList;
import java.util.List;

/**
 * Names the editor gives the editing SDK: the key groups of the property effect, the beauty and
 * shape parameters, and the HDR settings chosen in the settings screen.
 */
public class NvsConstants {
    /**
     * The property effect's transform keys, kept in one key frame group.
     */
    public static final String[] EY_PROPERTY_CLIP_KEYS = {"Trans X", "Trans Y", "Scale X", "Scale Y", "Rotation"};
    public static final String[] EY_PROPERTY_MASK_KEYS = {"Mask Region Info", "Mask Feather Width", "Mask Inverse Region"};
    public static final String[] EY_PROPERTY_OPACITY_KEYS = {"Opacity"};

    /**
     * HDR settings of the settings screen: bit depth, preview mode, colour gain.
     */
    public static int sHdrBitDepth = 0;
    public static int sHdrPreviewMode = 0;
    public static float sHdrColorGain = 1.0f;

    private NvsConstants() {
    }

    /**
     * The beauty parameters of the AR scene effect: {type, name}.
     */
    public static List<String[]> getBeautyParam() {
        List<String[]> list = new ArrayList<>();
        list.add(new String[]{"float", "Beauty Strength"});
        list.add(new String[]{"float", "Beauty Whitening"});
        list.add(new String[]{"float", "Beauty Reddening"});
        list.add(new String[]{"float", "Default Sharpen Intensity"});
        return list;
    }

    /**
     * The shape parameters of the AR scene effect: {type, name}.
     */
    public static List<String[]> getShapeParam() {
        List<String[]> list = new ArrayList<>();
        list.add(new String[]{"float", "Face Mesh Face Width Degree"});
        list.add(new String[]{"float", "Face Mesh Eye Size Degree"});
        list.add(new String[]{"float", "Face Mesh Nose Width Degree"});
        list.add(new String[]{"float", "Face Mesh Mouth Size Degree"});
        list.add(new String[]{"float", "Face Mesh Chin Length Degree"});
        return list;
    }

    /**
     * The SDK's version as "major.minor.revision"; empty before the SDK is set up.
     */
    public static String getSDKVersion() {
        NvsStreamingContext context = NvsStreamingContext.getInstance();
        if (context == null) {
            return "";
        }
        NvsStreamingContext.SdkVersion version = context.getSdkVersion();
        return version.majorVersion + "." + version.minorVersion + "." + version.revisionNumber;
    }
}
