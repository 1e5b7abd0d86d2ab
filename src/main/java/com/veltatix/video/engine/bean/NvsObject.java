package com.veltatix.video.engine.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The base of the editor's model: wraps one object of the editing SDK and keeps the state the
 * editor set on it, so that it can be saved and restored.
 *
 * @param <T> the SDK object
 */
public class NvsObject<T> implements Cloneable, Serializable, com.veltatix.video.engine.interf.IKeyFrameProcessor<T> {
    private transient T object;
    private Map<String, Object> attachment = new HashMap<>();
    private String extraTag;
    /**
     * Set once when the object is made; copies keep it, so a copy can be matched to its source.
     */
    private String createTag = UUID.randomUUID().toString();
    private KeyFrameProcessor<T> keyFrameProcessor;

    public NvsObject(T object) {
        this.object = object;
    }

    public T getObject() {
        return object;
    }

    public void setObject(T object) {
        this.object = object;
    }

    public long getInPoint() {
        return 0;
    }

    public long getOutPoint() {
        return 0;
    }

    public String getCreateTag() {
        return createTag;
    }

    public void setCreateTag(String createTag) {
        this.createTag = createTag;
    }

    public boolean sameCreateTag(String createTag) {
        return TextUtils.equals(this.createTag, createTag);
    }

    public String getExtraTag() {
        return extraTag;
    }

    public void setExtraTag(String extraTag) {
        this.extraTag = extraTag;
    }

    public void setAttachment(String key, Object value) {
        attachment.put(key, value);
    }

    public Object getAttachment(String key) {
        return attachment.get(key);
    }

    public Map<String, Object> getAttachment() {
        return attachment;
    }

    /**
     * The key frames of this object, made on first use.
     */
    @Override
    public KeyFrameProcessor<T> keyFrameProcessor() {
        if (keyFrameProcessor == null) {
            keyFrameProcessor = new KeyFrameProcessor<>(this);
        }
        return keyFrameProcessor;
    }

    /**
     * Gives this object copies of the key frames of another.
     */
    public void copyKeyFrames(NvsObject<?> source) {
        Map<Long, MeicamKeyFrame> map = new HashMap<>();
        for (Map.Entry<Long, MeicamKeyFrame> entry : source.keyFrameProcessor().keyFrameMap.entrySet()) {
            map.put(entry.getKey(), entry.getValue().clone());
        }
        keyFrameProcessor().setKeyFrameMap(map);
    }

    /**
     * Sets the state kept here on the SDK object again, as after the object was rebuilt: here the
     * key frames.
     */
    public void loadData() {
        if (keyFrameProcessor != null) {
            for (MeicamKeyFrame keyFrame : keyFrameProcessor.keyFrameMap.values()) {
                if (object instanceof com.meicam.sdk.NvsFx) {
                    keyFrame.setObject((com.meicam.sdk.NvsFx) object);
                }
                keyFrame.bindToTimeline(true);
            }
            keyFrameProcessor.updateKeyFrameControlPoints();
        }
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
