/*
 * Manages tagged video effects on an NvsVideoClip. Each effect is inserted at a position set by a
 * ranking list and labeled with attachments. It can later be found by those labels and removed
 * from whichever chain holds it. Insertion asks findFxIndex for the slot before the first
 * higher-ranked effect, adds the effect to the raw or normal chain, sets type-specific parameters,
 * and writes the type name and optional indicate string. Queries search the raw chain and then the
 * normal chain, and report which one matched so removal calls the right method. PROPERTY and MASK
 * never enter either chain; they share the clip's property fx, which is enabled on demand.
 */
package com.veltatix.mstemplate.manager.crop

import com.meicam.sdk.NvsFx
import com.meicam.sdk.NvsPointD
import com.meicam.sdk.NvsVideoClip
import com.meicam.sdk.NvsVideoFx
import kotlin.math.abs

/**
 * Videoclip存储FX标记
 */
const val videoClipFxTypeTag: String = "videoClipFxTypeTag"
/**
 * Attachment key holding the caller's itemIndicate, so several effects of one type can be told
 * apart; the key above holds the enum name.
 */
const val videoClipFxIndicateTag: String = "videoClipFxIndicateTag"

// ---------------------------begin 特效排序---------------------------------
/**
 * 目前查询功能只支持NvVideoClipFxType非.Property类型外的内建类型的查询
 */
private val videoClipRawFxTypes: List<NvVideoClipFxType> =
    listOf(
        NvVideoClipFxType.MATTING, // 老人抠图
        NvVideoClipFxType.SEGMENTATION, //旧版本的Segmentation
        NvVideoClipFxType.SEGMENTATION_BACKGROUND, //旧版本的特效抠图
        NvVideoClipFxType.FACE_EFFECT, //3D美颜
        NvVideoClipFxType.CROPPER_TRANS, //裁剪移动平台
        NvVideoClipFxType.CROPPER_MASK, //裁剪旋转平台-第一版本
        NvVideoClipFxType.CROPPER_TRANS_SCALE, //裁剪旋转平台-第二版本
        NvVideoClipFxType.COLOR_MATTING, //颜色抠图

        //下方不需要调整位置
        NvVideoClipFxType.NONE, //直接索引
        NvVideoClipFxType.FILTER, //直接索引
        NvVideoClipFxType.ADJUST, //直接索引
        NvVideoClipFxType.PLUGIN, //直接索引
        NvVideoClipFxType.ACTION_EFFECT, //时间特效-直接索引
        NvVideoClipFxType.MASK, // 蒙版(PROPERTY)
    )

/**
 * Ranking for the normal fx chain; its four types also end the raw list in the same relative
 * order.
 */
private val videoClipFxTypes: List<NvVideoClipFxType> =
    listOf(
        NvVideoClipFxType.NONE, //直接索引
        NvVideoClipFxType.FILTER, //直接索引
        NvVideoClipFxType.ADJUST, //直接索引
        NvVideoClipFxType.PLUGIN, //直接索引
    )

/**
 * 不可增加非内建的类型，如果需要则此方法需要对应修改获取类型方法
 */
fun NvsVideoClip.appendFx(
    type: NvVideoClipFxType,
    fxInfo: NvVideoClipFxInfo = NvVideoClipFxInfo(true, ""),
    itemIndicate: String? = null,
    trim: NvVideoClipFxTrimInfo? = null,
): NvsVideoFx? {
    // Membership in the raw ranking list decides which chain both the position search and the
    // insert below use.
    val isRawFx = videoClipRawFxTypes.contains(type)
    //为了保证同类型的特效是在NvsVideoClip属性顺序一致进行排列，例如：CROPPER_TRANS必在CROPPER_MASK之前，也就是CROPPER_TRANS的fx.index必小于CROPPER_MASK的fx.index。
    val index = findFxIndex(type, isRawFx)
    val builtinName = type.builtinName

    val fx: NvsVideoFx? = when (type) {
        NvVideoClipFxType.FACE_EFFECT -> {
            val faceFx = if (isRawFx) {
                insertRawBuiltinFx(builtinName, index)?.apply {
                    setBooleanVal("Single Buffer Mode", false)
                }
            } else {
                insertBuiltinFx(builtinName, index)
            }
            faceFx?.setIntVal("Forehead Height Warp Strategy", Int.MAX_VALUE)
            faceFx
        }
        NvVideoClipFxType.MATTING,
        NvVideoClipFxType.SEGMENTATION_BACKGROUND,
        NvVideoClipFxType.CROPPER_MASK -> {
            if (isRawFx) {
                insertRawBuiltinFx(builtinName, index)
            } else {
                insertBuiltinFx(builtinName, index)
            }
        }
        NvVideoClipFxType.SEGMENTATION -> {
            val segmentFx = if (isRawFx) {
                insertRawBuiltinFx(builtinName, index)
            } else {
                insertBuiltinFx(builtinName, index)
            }
            segmentFx?.setBooleanVal("Inverse Segment", true)
            segmentFx
        }
        NvVideoClipFxType.FILTER, NvVideoClipFxType.ADJUST -> {
            if (isRawFx) {
                if (fxInfo.isBuiltin) {
                    insertRawBuiltinFx(fxInfo.fx, index)
                } else {
                    insertRawPackagedFx(fxInfo.fx, index)
                }
            } else {
                if (fxInfo.isBuiltin) {
                    insertBuiltinFx(fxInfo.fx, index)
                } else {
                    insertPackagedFx(fxInfo.fx, index)
                }
            }
        }
        NvVideoClipFxType.ACTION_EFFECT -> {
            // Without trim info the time effect is not added and nothing is tagged.
            if (trim == null) {
                return null
            }
            // inPoint 1000000 and outPoint 3000000 give an effect that starts at 1000000 and lasts
            // 2000000.
            val duration = trim.outPoint - trim.inPoint
            if (isRawFx) {
                if (fxInfo.isBuiltin) {
                    insertRawBuiltinFx(fxInfo.fx, index, trim.inPoint, duration)
                } else {
                    insertRawPackagedFx(fxInfo.fx, index, trim.inPoint, duration)
                }
            } else {
                if (fxInfo.isBuiltin) {
                    insertBuiltinFx(fxInfo.fx, index, trim.inPoint, duration)
                } else {
                    insertPackagedFx(fxInfo.fx, index, trim.inPoint, duration)
                }
            }
        }
        NvVideoClipFxType.PLUGIN -> {
            if (isRawFx) {
                insertRawBuiltinFx(fxInfo.fx, index)?.apply {
                    setBooleanVal("Force Identical Position", true)
                }
            } else {
                insertBuiltinFx(fxInfo.fx, index)
            }
        }
        NvVideoClipFxType.COLOR_MATTING -> {
            val colorFx = if (isRawFx) {
                insertRawBuiltinFx(builtinName, index)
            } else {
                insertBuiltinFx(builtinName, index)
            }
            colorFx?.setBooleanVal("Spill Removal", true)
            colorFx?.setFloatVal("Spill Removal Intensity", 0.0)
            colorFx
        }
        NvVideoClipFxType.CROPPER_TRANS, NvVideoClipFxType.CROPPER_TRANS_SCALE -> {
            if (isRawFx) {
                insertRawBuiltinFx(builtinName, index)?.apply {
                    setBooleanVal("Is Normalized Coord", true)
                    if (type != NvVideoClipFxType.CROPPER_TRANS_SCALE) {
                        setBooleanVal("Force Identical Position", true)
                    }
                }
            } else {
                insertBuiltinFx(builtinName, index)
            }
        }
        // NONE adds nothing and returns null.
        NvVideoClipFxType.NONE -> {
            return null
        }
        NvVideoClipFxType.PROPERTY, NvVideoClipFxType.MASK -> {
            // Both types map to the shared property fx; the early return skips tagging, and
            // queries reach it through their own PROPERTY/MASK branch rather than by attachment.
            enablePropertyVideoFx(true)
            return propertyVideoFx
        }
        else -> null
    }

    // findFxIndex and queryFxInfo read these attachments; an effect without them counts as NONE
    // and cannot be found by type.
    fx?.addAttachment(type, itemIndicate)
    return fx
}

/**
 * The type tag is always written, the indicate tag only when given, so a later query with an
 * indicate will not match an effect tagged without one.
 */
private fun NvsFx.addAttachment(type: NvVideoClipFxType, itemIndicate: String?) {
    if (itemIndicate != null) {
        setAttachment(itemIndicate, videoClipFxIndicateTag)
    }
    setAttachment(type.name, videoClipFxTypeTag)
}

fun NvsVideoClip.findFxIndex(type: NvVideoClipFxType, isRawFx: Boolean): Int {
    fun getClipFx(i: Int, isRaw: Boolean): NvsFx? =
        if (isRaw) getRawFxByIndex(i) else getFxByIndex(i)

    val fxTypes = if (isRawFx) videoClipRawFxTypes else videoClipFxTypes
    val count = if (isRawFx) rawFxCount else fxCount
    val typeIndex = fxTypes.indexOf(type)
    // A type missing from the chosen list is logged and gets the chain length, placing it last.
    if (typeIndex != -1) {
        for (i in 0 until count) {
            val oriFx = getClipFx(i, isRawFx)
            // Untagged or unrecognized effects rank as NONE, which is position 8 in the raw list
            // and 0 in the normal list.
            val oriType = oriFx?.getVideoClipFxType() ?: NvVideoClipFxType.NONE
            val oriTypeIndex = fxTypes.indexOf(oriType)
            // A strictly greater rank is required, so existing effects of the same type stay ahead
            // of the new one and equal types keep insertion order.
            if (oriTypeIndex > typeIndex) {
                //从更高权重的类型开始的位置
                return i
            }
        }
    } else {
        println("videoClipRawFxTypes not exit type:${type.name}")
    }
    // Reached for an empty chain or when no higher-ranked effect exists, so the effect is appended
    // at the end.
    return count
}

/**
 * Matches the stored type-name attachment against the enum names; a missing, non-string or unknown
 * value yields NONE.
 */
fun NvsFx.getVideoClipFxType(): NvVideoClipFxType {
    return (getAttachment(videoClipFxTypeTag) as? String)
        ?.let { attachment ->
            NvVideoClipFxType.values().find { it.name == attachment } ?: NvVideoClipFxType.NONE
        }
        ?: NvVideoClipFxType.NONE
}

fun getVideoClipFxTypes(): List<NvVideoClipFxType> {
    return videoClipFxTypes
}

fun getVideoClipRawFxTypes(): List<NvVideoClipFxType> {
    return videoClipRawFxTypes
}
// ------------------------------end 特效排序------------------------------------

// -----------------------------------begin 效果查询----------------------------------
/**
 * 特效查询
 *
 * fx是Property或者Mask，返回包含Property的FX对象
 *
 * 需要获取添加方式，使用[queryFxInfo]
 *
 * @param itemIndicate String? 查询对每一个Fx的标记，例如：flash,mirror等
 */
fun NvsVideoClip.queryFx(type: NvVideoClipFxType, itemIndicate: String? = null) =
    queryFxInfo(type, itemIndicate).first


/**
 * 特效查询
 * @param itemIndicate String? 查询对每一个Fx的标记，例如：flash,mirror等
 */
fun NvsVideoClip.queryFxInfo(
    type: NvVideoClipFxType,
    itemIndicate: String? = null,
): Pair<NvsVideoFx?, MeicamFxAddingMethodType> {

    if (type == NvVideoClipFxType.PROPERTY || type == NvVideoClipFxType.MASK) {
        //mask和property属于同一属性，使用property判断其Fx是否添加过，如果未添加则进行添加
        if (!isPropertyVideoFxEnabled()) {
            enablePropertyVideoFx(true)
        }
        // The PROPERTY method label tells removeFx to leave this effect in place.
        return Pair(propertyVideoFx, MeicamFxAddingMethodType.PROPERTY)
    }

    var fx: NvsVideoFx? = null
    // Starts true and is cleared only when the raw search fails; if neither chain matches, the
    // result is a null effect labeled NORMAL.
    var isRawFx = true
    for (i in 0 until rawFxCount) {
        //在Raw中查询
        val oriFx = getRawFxByIndex(i)
        if (oriFx != null && checkQueryFx(oriFx, type, itemIndicate)) {
            fx = oriFx
            break
        }
    }

    //在Raw中没有查询到，则在普通分支中查询
    if (fx == null) {
        isRawFx = false
        for (i in 0 until fxCount) {
            val oriFx = getFxByIndex(i)
            if (oriFx != null && checkQueryFx(oriFx, type, itemIndicate)) {
                fx = oriFx
                break
            }
        }
    }

    val methodType =
        if (isRawFx) MeicamFxAddingMethodType.RAW else MeicamFxAddingMethodType.NORMAL
    return Pair(fx, methodType)
}

/**
 * With no indicate, the first effect whose type tag matches is accepted whatever its indicate tag;
 * with one, both tags must match exactly.
 */
private fun checkQueryFx(oriFx: NvsVideoFx, type: NvVideoClipFxType, s: String?): Boolean {
    val fxType = oriFx.getAttachment(videoClipFxTypeTag) as? String
    if (s != null) {
        val indicate = oriFx.getAttachment(videoClipFxIndicateTag) as? String
        if (fxType != type.name || indicate != s) {
            return false
        }
    } else {
        if (fxType != type.name) {
            return false
        }
    }
    return true
}

/**
 * 特效删除
 * @param itemIndicate String? 删除对每一个Fx的标记，例如：flash,mirror等
 */
fun NvsVideoClip.removeFx(type: NvVideoClipFxType, itemIndicate: String? = null): Boolean {
    // The lookup decides both whether anything exists and which chain's remove method applies.
    val (fx, fxType) = queryFxInfo(type, itemIndicate)

    // Returns false only when nothing is found. MASK and PROPERTY results report true without
    // removing anything. Raw or normal effects return the result of the SDK remove call.
    return if (fx == null) {
        //不存在则直接返回
        false
    } else if (type == NvVideoClipFxType.MASK) {
        //Mask类型对应Property，只需要确认存在，无需删除操作
        true
    } else if (fxType == MeicamFxAddingMethodType.PROPERTY) {
        //属性直接开启，无需移除，否则影响Mask/属性的其他类型
        true
    } else if (fxType == MeicamFxAddingMethodType.RAW) {
        // fx.index is the position within the chain the effect was found in, matching this remove
        // call.
        removeRawFx(fx.index)
    } else {
        removeFx(fx.index)
    }
}
// ------------------------------end 效果查询---------------------------------------

/**
 * 设置裁剪有效矩形
 *
 * @param checkInit Boolean 是否检查裁剪为初始状态
 */
fun NvsVideoClip.setCropper(
    model: NvCropperModel,
    checkInit: Boolean = true,
    variantMode: Boolean = false,
) {
    // The crop effects are removed only when checkInit is set and the model reports its initial
    // state; with checkInit false the crop is always applied.
    val isValid = if (checkInit) model.isInitial() else false
    if (isValid) {
        removeFx(NvVideoClipFxType.CROPPER_MASK)
        removeFx(NvVideoClipFxType.CROPPER_TRANS)
        //还原模式
        if (!variantMode) {
            // In variant mode the raw process mode is left untouched in both branches.
            setRawFilterProcessesMode(NvsRawVideoProcessMode.NONE.value)
        }
    } else {
        //可变尺寸模式，兼容需要调整裁剪和缩放的处理逻辑
        if (!variantMode) {
            setRawFilterProcessesMode(NvsRawVideoProcessMode.VAR_SIZE_WITH_FILL_MODE_USED.value)
        }

        //调整裁剪大小和缩放大小
        setCropperTransform(model)

        var fx =
            queryFx(NvVideoClipFxType.CROPPER_MASK) ?: appendFx(NvVideoClipFxType.CROPPER_MASK)
        // Points 0 and 2 are read below as opposite corners, so regionPointArray needs at least
        // three points or the indexing throws.
        val array: ArrayList<NvsPointD> = arrayListOf<NvsPointD>().apply {
            model.regionPointArray.forEach {
                add(it)
            }
        }

        //cropAspectRatio param
        fx?.setAttachment(model.cropperRatio.value.toString(), "CropAspectRatioMode")

        // Bounds use the NDC coordinate system: left and top come from point 0, right and bottom
        // from point 2.
        fx?.setMenuVal("Coordinate System Type", "NDC")
        fx?.setFloatVal("Bounding Left", array[0].x)
        fx?.setFloatVal("Bounding Right", array[2].x)
        fx?.setFloatVal("Bounding Top", array[0].y)
        fx?.setFloatVal("Bounding Bottom", array[2].y)
    }

}

/**
 * 裁剪设置
 */
fun NvsVideoClip.setCropperTransform(model: NvCropperModel) {
    // Reuses an existing translation crop effect or appends one; if both give null, every setter
    // below is skipped.
    var fx = queryFx(NvVideoClipFxType.CROPPER_TRANS) ?: appendFx(NvVideoClipFxType.CROPPER_TRANS)

    fx?.setFloatVal("Trans X", model.transformX)
    fx?.setFloatVal("Trans Y", model.transformY)
    fx?.setFloatVal("Scale X", model.scaleX)
    // Only the vertical scale is forced non-negative: a scaleY of -1.5 is written as 1.5.
    fx?.setFloatVal("Scale Y", abs(model.scaleY))
    fx?.setFloatVal("Rotation", model.rotation)
}
